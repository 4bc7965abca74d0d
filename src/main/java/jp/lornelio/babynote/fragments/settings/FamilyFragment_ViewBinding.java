/*
 * Connects a FamilyFragment to its view tree by storing the nav_center TextView on the fragment
 * and making nav_left call clickNavLeft through a debouncing listener. unbind clears both, and
 * throws IllegalStateException if it is called again.
 */
package jp.lornelio.babynote.fragments.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public class FamilyFragment_ViewBinding implements Unbinder {
  private FamilyFragment target;

  /**
   * Kept only so unbind can remove the listener, since nav_left is not stored as a field on the
   * fragment.
   */
  private View navLeftView;

  public FamilyFragment_ViewBinding(final FamilyFragment target, View source) {
    this.target = target;

    View view;
    target.navCenter = Utils.findRequiredViewAsType(source, R.id.nav_center, "field 'navCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nav_left, "method 'clickNavLeft'");
    navLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNavLeft();
      }
    });
  }

  @Override
  public void unbind() {
    FamilyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navCenter = null;

    navLeftView.setOnClickListener(null);
    navLeftView = null;
  }
}
