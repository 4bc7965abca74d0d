/*
 * Attaches an UpdateDialog's close and show views to clickClose and clickShow through debouncing
 * click listeners, keeping each view so unbind can detach it. unbind first clears the dialog
 * reference, which makes a second call fail, and then removes both listeners.
 */
package jp.lornelio.babynote.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  private View view2131362103;

  private View view2131362436;

  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'clickClose'");
    view2131362103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
    // If the show view is missing, findRequiredView throws here after close already has its
    // listener, and the constructor never returns a binder that could unbind it.
    view = Utils.findRequiredView(source, R.id.show, "method 'clickShow'");
    view2131362436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShow();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131362103.setOnClickListener(null);
    view2131362103 = null;
    view2131362436.setOnClickListener(null);
    view2131362436 = null;
  }
}
