/*
 * Finds the calendar fragment's required views in a source view, stores them in its fields, and
 * sends clicks on the next and prev views to clickNext and clickPrev. The constructor does all of
 * the binding, and unbind undoes it; unbind may run only once per instance.
 */
package jp.lornelio.babynote.fragments.summaries;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.DateViewPagerView;

public final class CalendarFragment_ViewBinding implements Unbinder {
  private CalendarFragment target;

  private View viewNext;

  private View viewPrev;

  /**
   * Each lookup throws if its id is absent from source, so a layout missing any of these ids fails
   * here, not at first use.
   */
  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'clickNext'");
    target.next = view;
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickNext();
      }
    });
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.image, "field 'viewPager'", DateViewPagerView.class);
    view = Utils.findRequiredView(source, R.id.prev, "method 'clickPrev'");
    viewPrev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickPrev();
      }
    });
  }

  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    // Nulling target before anything else makes a second unbind throw instead of clearing the
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;
    target.day = null;
    target.viewPager = null;

    // Removing the listeners drops the link from each view back to the fragment.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewPrev.setOnClickListener(null);
    viewPrev = null;
  }
}
