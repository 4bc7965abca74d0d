/*
 * Connects a PresentFragment to its ok and cancel views. The constructor finds both views under
 * the given root, forwards their clicks to clickOk and clickCancel, and keeps the views so that
 * unbind can remove the listeners. unbind works once; a second call throws because the target is
 * already cleared.
 */
package jp.lornelio.babynote.ads;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class PresentFragment_ViewBinding implements Unbinder {
  private PresentFragment target;

  private View okView;

  private View cancelView;

  public PresentFragment_ViewBinding(final PresentFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks this id, so both views must be present.
    view = Utils.findRequiredView(source, R.id.ok, "method 'clickOk'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'clickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    PresentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops the views' references to the fragment.
    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
