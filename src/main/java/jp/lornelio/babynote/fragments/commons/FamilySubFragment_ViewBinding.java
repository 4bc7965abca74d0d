/*
 * Connects the fragment's five view fields to views found by id in the inflated layout, and routes
 * clicks on the mode button to clickMode. unbind reverses this, clearing the fields and the
 * listener.
 */
package jp.lornelio.babynote.fragments.commons;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.FullDisplayListView;

public class FamilySubFragment_ViewBinding implements Unbinder {
  private FamilySubFragment target;

  /**
   * Holds the mode button so unbind can detach its click listener.
   */
  private View view7f090172;

  public FamilySubFragment_ViewBinding(final FamilySubFragment target, View source) {
    this.target = target;

    View view;
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", FullDisplayListView.class);
    target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", ViewPager.class);
    target.mamaPanel = Utils.findRequiredView(source, R.id.mamaPanel, "field 'mamaPanel'");
    target.familyPanel = Utils.findRequiredView(source, R.id.familyPanel, "field 'familyPanel'");
    view = Utils.findRequiredView(source, R.id.mode, "method 'clickMode'");
    view7f090172 = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of clicks calls clickMode
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMode();
      }
    });
  }

  @Override
  public void unbind() {
    FamilySubFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code = null;
    target.list = null;
    target.explain = null;
    target.mamaPanel = null;
    target.familyPanel = null;

    view7f090172.setOnClickListener(null);
    view7f090172 = null;
  }
}
