/*
 * Binds the re_fragment_osusume_web layout to five required children: two ImageViews, a
 * LinearLayout, a LimitationView and a PRWebView. inflate inflates the layout without attaching
 * it, optionally adds the root to the parent, then calls bind. bind looks up each id in order and
 * throws a NullPointerException naming the first one absent. Otherwise it returns a binding whose
 * getRoot is the ConstraintLayout that was searched.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.LimitationView;
import jp.co.fenvelin.android.babynote.views.PRWebView;

public final class ReFragmentOsusumeWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView browserBack;

  @NonNull
  public final ImageView browserGo;

  @NonNull
  public final LinearLayout browserTool;

  @NonNull
  public final LimitationView limitationView;

  /**
   * Declared as PRWebView, so the view with this id must be that class or a subclass. The implicit
   * cast in bind throws otherwise.
   */
  @NonNull
  public final PRWebView webview;

  private ReFragmentOsusumeWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView browserBack, @NonNull ImageView browserGo,
      @NonNull LinearLayout browserTool, @NonNull LimitationView limitationView,
      @NonNull PRWebView webview) {
    this.rootView = rootView;
    this.browserBack = browserBack;
    this.browserGo = browserGo;
    this.browserTool = browserTool;
    this.limitationView = limitationView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentOsusumeWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentOsusumeWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the new root rather than the parent. The parent
    // still supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.re_fragment_osusume_web, parent, false);
    // Needs a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentOsusumeWebBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported after the block.
    int id;
    missingId: {
      // The first lookup in a fixed sequence. If browser_back and webview are both absent, the
      // exception names browser_back only.
      id = R.id.browser_back;
      ImageView browserBack = ViewBindings.findChildViewById(rootView, id);
      if (browserBack == null) {
        break missingId;
      }

      id = R.id.browser_go;
      ImageView browserGo = ViewBindings.findChildViewById(rootView, id);
      if (browserGo == null) {
        break missingId;
      }

      id = R.id.browser_tool;
      LinearLayout browserTool = ViewBindings.findChildViewById(rootView, id);
      if (browserTool == null) {
        break missingId;
      }

      id = R.id.limitation_view;
      // The lookup result is cast to LimitationView on assignment. A view of another class with
      // this id throws ClassCastException instead of failing the null check.
      LimitationView limitationView = ViewBindings.findChildViewById(rootView, id);
      if (limitationView == null) {
        break missingId;
      }

      id = R.id.webview;
      PRWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root itself must be a ConstraintLayout for
      // this cast to pass.
      return new ReFragmentOsusumeWebBinding((ConstraintLayout) rootView, browserBack, browserGo,
          browserTool, limitationView, webview);
    }
    // Reached only by a break. id then holds the failed resource, and getResourceName turns it
    // into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
