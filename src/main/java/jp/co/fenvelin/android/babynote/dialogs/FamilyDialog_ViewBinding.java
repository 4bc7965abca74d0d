/*
 * Connects the nav_left view of a FamilyDialog's layout to its clickNavLeft handler through a
 * debouncing click listener. unbind later detaches that listener and drops the stored view and the
 * dialog, so this binder keeps no references to either.
 */
package jp.co.fenvelin.android.babynote.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class FamilyDialog_ViewBinding implements Unbinder {
  private FamilyDialog target;

  private View view2131362226;

  public FamilyDialog_ViewBinding(final FamilyDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.nav_left, "method 'clickNavLeft'");
    view2131362226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNavLeft();
      }
    });
  }

  @Override
  public void unbind() {
    FamilyDialog target = this.target;
    // The target is nulled just below, so a second unbind hits this check and throws instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131362226.setOnClickListener(null);
    view2131362226 = null;
  }
}
