/*
 * Connects a PhotoFragment to its layout. The constructor finds the photo area and three buttons
 * under the given root view and stores the photo area on the fragment. Clicks on the buttons go to
 * clickCancel, clickRotate and clickOk. The button views are kept in fields so that unbind can
 * remove their listeners and clear every reference.
 */
package jp.lornelio.dekitayo.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public class PhotoFragment_ViewBinding implements Unbinder {
  private PhotoFragment target;

  private View viewCancel;

  private View viewRotate;

  private View viewOk;

  /**
   * Each lookup throws if the id is not under source, and the message names the field or method. A
   * layout missing any of the four views therefore fails here, not on first click.
   */
  public PhotoFragment_ViewBinding(final PhotoFragment target, View source) {
    this.target = target;

    View view;
    target.photoArea = Utils.findRequiredViewAsType(source, R.id.photoArea, "field 'photoArea'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'clickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.rotate, "method 'clickRotate'");
    viewRotate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRotate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'clickOk'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoFragment target = this.target;
    // The first call nulls target, so a second call fails here before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoArea = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewRotate.setOnClickListener(null);
    viewRotate = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
