/*
 * Binds an OnedayDialog: the nav_center TextView becomes the dialog's title field, and a click on
 * nav_right calls clickNavLeft. unbind clears title and the listener, so the dialog's title is
 * null afterwards.
 */
package jp.lornelio.babynote.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class OnedayDialog_ViewBinding implements Unbinder {
  private OnedayDialog target;

  private View view2131362231;

  public OnedayDialog_ViewBinding(final OnedayDialog target, View source) {
    this.target = target;

    View view;
    // If nav_center is missing or is not a TextView, construction fails here, before any listener
    // is set.
    target.title = Utils.findRequiredViewAsType(source, R.id.nav_center, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nav_right, "method 'clickNavLeft'");
    view2131362231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNavLeft();
      }
    });
  }

  @Override
  public void unbind() {
    OnedayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    view2131362231.setOnClickListener(null);
    view2131362231 = null;
  }
}
