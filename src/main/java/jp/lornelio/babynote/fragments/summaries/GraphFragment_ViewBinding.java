/*
 * Binds the graph fragment's views from a source view: next, day, the type group, term and the
 * pager go into its fields, and eight clickable views forward clicks to clickNext, clickPrev,
 * clickTerm or changeType. Each clickable view is also kept here so unbind can detach its
 * listener, and five type views share the changeType handler. The constructor does the binding,
 * and unbind reverses it once.
 */
package jp.lornelio.babynote.fragments.summaries;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;
import jp.lornelio.babynote.views.DateViewPager;

public final class GraphFragment_ViewBinding implements Unbinder {
  private GraphFragment target;

  private View viewNext;

  private View viewTerm;

  private View viewPrev;

  /**
   * The five type views are held only here and never in the fragment, so unbind can still reach
   * them to detach their listeners.
   */
  private View viewTypeAll;

  private View viewTypeJunyu;

  private View viewTypeOnennne;

  private View viewTypeOmutu;

  private View viewTypeOther;

  public GraphFragment_ViewBinding(final GraphFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'clickNext'");
    target.next = view;
    viewNext = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickNext();
      }
    });
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", RadioGroup.class);
    // term is both a field and a click source: the raw view is looked up once, then cast to
    // TextView, and the cast throws if the layout supplies some other view class.
    view = Utils.findRequiredView(source, R.id.term, "field 'term' and method 'clickTerm'");
    target.term = Utils.castView(view, R.id.term, "field 'term'", TextView.class);
    viewTerm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTerm();
      }
    });
    // The pager is looked up under the id image, not under an id matching the field name.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.image, "field 'viewPager'", DateViewPager.class);
    view = Utils.findRequiredView(source, R.id.prev, "method 'clickPrev'");
    viewPrev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickPrev();
      }
    });
    // changeType takes no argument, so each of the five type handlers makes the identical call,
    // and the call carries nothing about which view was tapped.
    view = Utils.findRequiredView(source, R.id.type_all, "method 'changeType'");
    viewTypeAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeType();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_junyu, "method 'changeType'");
    viewTypeJunyu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeType();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_onennne, "method 'changeType'");
    viewTypeOnennne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeType();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_omutu, "method 'changeType'");
    viewTypeOmutu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeType();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_other, "method 'changeType'");
    viewTypeOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeType();
      }
    });
  }

  @Override
  public void unbind() {
    GraphFragment target = this.target;
    // A second unbind throws here because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;
    target.day = null;
    target.type = null;
    target.term = null;
    target.viewPager = null;

    // Removing each listener breaks the link from the view back to the fragment, and the view
    // field is then dropped too.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewTerm.setOnClickListener(null);
    viewTerm = null;
    viewPrev.setOnClickListener(null);
    viewPrev = null;
    viewTypeAll.setOnClickListener(null);
    viewTypeAll = null;
    viewTypeJunyu.setOnClickListener(null);
    viewTypeJunyu = null;
    viewTypeOnennne.setOnClickListener(null);
    viewTypeOnennne = null;
    viewTypeOmutu.setOnClickListener(null);
    viewTypeOmutu = null;
    viewTypeOther.setOnClickListener(null);
    viewTypeOther = null;
  }
}
