/*
 * Fills AdWebFragment's webview field with the layout's R.id.webview view, which must be a
 * PRWebView or the lookup throws. unbind clears the field.
 */
package jp.lornelio.babynote.ads;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.PRWebView;

/**
 * Binds the web view of AdWebFragment. There are no click handlers.
 */
public final class AdWebFragment_ViewBinding implements Unbinder {
  private AdWebFragment target;

  public AdWebFragment_ViewBinding(AdWebFragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", PRWebView.class);
  }

  @Override
  public void unbind() {
    AdWebFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
