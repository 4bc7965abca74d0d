/*
 * Binds a RecommendFragment to its layout. The navCenter title is stored in the fragment. The ok
 * and cancel buttons are only wired to clickOk and clickCancel, and are held here so that unbind
 * can remove their listeners. unbind clears the title field and both listeners, and throws if it
 * runs a second time.
 */
package jp.lornelio.babynote.fragments.invitations;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  private View okView;

  private View cancelView;

  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    View view;
    target.navCenter = Utils.findRequiredViewAsType(source, R.id.nav_center, "field 'navCenter'", TextView.class);
    // ok is bound by method only, so its view lives in okView alone and the fragment gets no field
    // for it.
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
    RecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navCenter = null;

    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
