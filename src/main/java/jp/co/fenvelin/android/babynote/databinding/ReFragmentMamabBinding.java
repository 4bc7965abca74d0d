/*
 * Binds the re_fragment_mamab layout, which holds an included header and a PRWebView. The header
 * is exposed through ReViewHeaderMamabBinding. inflate loads the layout and passes the root to
 * bind. bind resolves the header first, binds its subtree, then finds webview before constructing
 * the holder.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.PRWebView;

public final class ReFragmentMamabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ReViewHeaderMamabBinding header;

  @NonNull
  public final PRWebView webview;

  private ReFragmentMamabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReViewHeaderMamabBinding header, @NonNull PRWebView webview) {
    this.rootView = rootView;
    this.header = header;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentMamabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentMamabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached. addView attaches it only when requested, and throws if
    // parent is null in that case.
    View root = inflater.inflate(R.layout.re_fragment_mamab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentMamabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // header is found as a plain View and then wrapped by the nested bind. An exception from
      // that call propagates unchanged, before webview is even looked up.
      View header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }
      ReViewHeaderMamabBinding binding_header = ReViewHeaderMamabBinding.bind(header);
      PRWebView webview = ViewBindings.findChildViewById(rootView, R.id.webview);
      if (webview == null) {
        id = R.id.webview;
        break missingId;
      }
      // Reached only when both header and webview were found. The cast requires the layout root to
      // be a ConstraintLayout.
      return new ReFragmentMamabBinding((ConstraintLayout) rootView, binding_header, webview);
    }
    // The stored id is converted into a package:id/name string. For example, a missing webview
    // yields a message ending in id/webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
