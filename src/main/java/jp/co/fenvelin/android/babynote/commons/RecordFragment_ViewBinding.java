/*
 * Wires two required views in a RecordFragment's layout to its click handlers and takes that
 * wiring down again. The constructor looks up each view under the given source view and keeps a
 * reference to it. It installs a Butter Knife DebouncingOnClickListener on each view that forwards
 * taps to the fragment. unbind then clears the fragment reference and each listener, and it can
 * run only once per instance.
 */
package jp.co.fenvelin.android.babynote.commons;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  private View view2131296379;

  private View view2131296399;

  public RecordFragment_ViewBinding(final RecordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the cancel view is absent, and the quoted text names the handler
    // in that error.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'clickCancel'");
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'clickSave'");
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, so clickSave receives the delete view itself.
        target.clickSave(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296379.setOnClickListener(null);
    view2131296379 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
  }
}
