/*
 * Hooks a CoronavirusConfirmDialog's setting and close views to its clickSetting and clickClose
 * methods. Each view uses a DebouncingOnClickListener, so rapid repeat taps are dropped. This
 * binder holds both views only so that unbind can remove their listeners and release them together
 * with the dialog reference.
 */
package jp.lornelio.babynote.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class CoronavirusConfirmDialog_ViewBinding implements Unbinder {
  private CoronavirusConfirmDialog target;

  private View view2131362050;

  private View view2131362103;

  public CoronavirusConfirmDialog_ViewBinding(final CoronavirusConfirmDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.setting, "method 'clickSetting'");
    view2131362050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'clickClose'");
    view2131362103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is nulled. The null check makes a repeated
    // unbind throw rather than reach views that were already released.
    CoronavirusConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131362050.setOnClickListener(null);
    view2131362050 = null;
    view2131362103.setOnClickListener(null);
    view2131362103 = null;
  }
}
