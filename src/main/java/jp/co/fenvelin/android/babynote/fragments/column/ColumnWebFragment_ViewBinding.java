/*
 * Connects a ColumnWebFragment to its inflated layout. The constructor fills webView, browserBack
 * and browserGo from the source view and routes taps on the two buttons to clickBrowserBack and
 * clickBrowserGo. unbind undoes all of this and may be called only once.
 */
package jp.co.fenvelin.android.babynote.fragments.column;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.PRWebView;

/**
 * Binds the web view and the back and forward buttons of ColumnWebFragment, together with their click
 * handlers.
 */
public class ColumnWebFragment_ViewBinding implements Unbinder {
  private ColumnWebFragment target;

  /**
   * Kept apart from target.browserBack so unbind can still remove the listener after the target
   * fields are nulled.
   */
  private View viewBrowserBack;

  private View viewBrowserGo;

  public ColumnWebFragment_ViewBinding(final ColumnWebFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these views fails here rather than later.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", PRWebView.class);
    view = Utils.findRequiredView(source, R.id.browser_back, "field 'browserBack' and method 'clickBrowserBack'");
    target.browserBack = Utils.castView(view, R.id.browser_back, "field 'browserBack'", ImageView.class);
    viewBrowserBack = view;
    // The debouncing listener drops a tap that comes right after another, so a quick double tap
    // steps the history once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBrowserBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_go, "field 'browserGo' and method 'clickBrowserGo'");
    target.browserGo = Utils.castView(view, R.id.browser_go, "field 'browserGo'", ImageView.class);
    viewBrowserGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBrowserGo();
      }
    });
  }

  @Override
  public void unbind() {
    ColumnWebFragment target = this.target;
    // A second unbind throws here; target is cleared first, so that state is recorded before
    // anything else is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.browserBack = null;
    target.browserGo = null;

    viewBrowserBack.setOnClickListener(null);
    viewBrowserBack = null;
    viewBrowserGo.setOnClickListener(null);
    viewBrowserGo = null;
  }
}
