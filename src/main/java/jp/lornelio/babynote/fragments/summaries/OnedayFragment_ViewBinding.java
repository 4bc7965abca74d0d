/*
 * Binds the one-day fragment's next, day and pager views from a source view, and sends clicks on
 * next and prev to clickNext and clickPrev. The prev view is not stored in the fragment, only
 * here, so that unbind can detach its listener.
 */
package jp.lornelio.babynote.fragments.summaries;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;
import jp.lornelio.babynote.views.DateViewPager;

public final class OnedayFragment_ViewBinding implements Unbinder {
  private OnedayFragment target;

  private View viewNext;

  private View viewPrev;

  public OnedayFragment_ViewBinding(final OnedayFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'clickNext'");
    target.next = view;
    viewNext = view;
    // Clicks are debounced, so a click that arrives before the previous one has been handled is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickNext();
      }
    });
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    // The pager comes from the id image.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.image, "field 'viewPager'", DateViewPager.class);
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
    OnedayFragment target = this.target;
    // target is cleared before the fields, so calling unbind twice throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;
    target.day = null;
    target.viewPager = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
    viewPrev.setOnClickListener(null);
    viewPrev = null;
  }
}
