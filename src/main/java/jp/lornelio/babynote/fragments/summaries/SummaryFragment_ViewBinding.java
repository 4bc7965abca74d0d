/*
 * Binds the summary fragment's views from a source view: navLeft, prev, day, next, the default tab
 * and the summary canvas go into fields, and nine views get click handlers. prev and next call
 * clickPrev and clickNext, while all seven tab views call clickTab and pass in the tapped view,
 * which lets one handler tell the tabs apart. Each clickable view is kept in a field here so
 * unbind can remove its listener later.
 */
package jp.lornelio.babynote.fragments.summaries;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.SummaryViewPager;

public final class SummaryFragment_ViewBinding implements Unbinder {
  private SummaryFragment target;

  /**
   * Of these nine views, only prev, next and type_day are also stored in the fragment; the other
   * six are held here alone.
   */
  private View viewPrev;

  private View viewNext;

  private View viewTypeDay;

  private View viewTypeJyunyu;

  private View viewTypeOnennne;

  private View viewTypeOmutu;

  private View viewTypeNote;

  private View viewTypeAll;

  private View viewTypeCelebration;

  public SummaryFragment_ViewBinding(final SummaryFragment target, View source) {
    this.target = target;

    View view;
    // navLeft is only stored, never cast or given a listener, so any view class is accepted.
    target.navLeft = Utils.findRequiredView(source, R.id.nav_left, "field 'navLeft'");
    // Lookup and cast are separate steps because the same view serves as a TextView field and as a
    // click source; castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.prev, "field 'prev' and method 'clickPrev'");
    target.prev = Utils.castView(view, R.id.prev, "field 'prev'", TextView.class);
    viewPrev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickPrev();
      }
    });
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'clickNext'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickNext();
      }
    });
    // The type_day view is the tab held as defaultTab and cast to RadioButton, yet its handler
    // still goes through clickTab like every other tab.
    view = Utils.findRequiredView(source, R.id.type_day, "field 'defaultTab' and method 'clickTab'");
    target.defaultTab = Utils.castView(view, R.id.type_day, "field 'defaultTab'", RadioButton.class);
    viewTypeDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // clickedView is the tapped tab; unlike the prev and next handlers, this handler passes it
        // on.
        target.clickTab(clickedView);
      }
    });
    // A missing summary_canvas id, or a view there that is not a SummaryViewPager, throws here,
    // and the fields set before this line stay assigned.
    target.summaryCanvas = Utils.findRequiredViewAsType(source, R.id.summary_canvas, "field 'summaryCanvas'", SummaryViewPager.class);
    view = Utils.findRequiredView(source, R.id.type_jyunyu, "method 'clickTab'");
    viewTypeJyunyu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTab(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_onennne, "method 'clickTab'");
    viewTypeOnennne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTab(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_omutu, "method 'clickTab'");
    viewTypeOmutu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTab(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_note, "method 'clickTab'");
    viewTypeNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTab(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_all, "method 'clickTab'");
    viewTypeAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTab(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_celebration, "method 'clickTab'");
    viewTypeCelebration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTab(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SummaryFragment target = this.target;
    // Only one unbind per instance: target is nulled first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navLeft = null;
    target.prev = null;
    target.day = null;
    target.next = null;
    target.defaultTab = null;
    target.summaryCanvas = null;

    // Listeners are removed from all nine views, including the six the fragment never held, so
    // that none of them keeps the fragment reachable.
    viewPrev.setOnClickListener(null);
    viewPrev = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewTypeDay.setOnClickListener(null);
    viewTypeDay = null;
    viewTypeJyunyu.setOnClickListener(null);
    viewTypeJyunyu = null;
    viewTypeOnennne.setOnClickListener(null);
    viewTypeOnennne = null;
    viewTypeOmutu.setOnClickListener(null);
    viewTypeOmutu = null;
    viewTypeNote.setOnClickListener(null);
    viewTypeNote = null;
    viewTypeAll.setOnClickListener(null);
    viewTypeAll = null;
    viewTypeCelebration.setOnClickListener(null);
    viewTypeCelebration = null;
  }
}
