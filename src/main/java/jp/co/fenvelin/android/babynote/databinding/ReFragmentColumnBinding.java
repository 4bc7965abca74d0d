/*
 * Holds typed references into the re_fragment_column layout: a FrameLayout container, a header
 * wrapped in its own ReViewHeaderMamabBinding, and osusumeWeb. inflate creates the tree and passes
 * it to bind, which checks the children in order and throws naming the first absent ID. osusumeWeb
 * is not looked up as a child but is the root itself, so it and getRoot() return the same
 * ConstraintLayout.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReFragmentColumnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ReViewHeaderMamabBinding header;

  @NonNull
  public final ConstraintLayout osusumeWeb;

  private ReFragmentColumnBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull ReViewHeaderMamabBinding header,
      @NonNull ConstraintLayout osusumeWeb) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.osusumeWeb = osusumeWeb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the root is added to it by the
    // next line and not by the inflater.
    View root = inflater.inflate(R.layout.re_fragment_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentColumnBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Reached only once both IDs were found. The header subtree's own views are checked by
      // ReViewHeaderMamabBinding.bind, and anything that call throws passes straight out of this
      // method.
      ReViewHeaderMamabBinding binding_header = ReViewHeaderMamabBinding.bind(header);

      // No lookup is made here; the root is cast and reused, so the root view must be a
      // ConstraintLayout for both this line and the constructor call.
      ConstraintLayout osusumeWeb = (ConstraintLayout) rootView;

      return new ReFragmentColumnBinding((ConstraintLayout) rootView, container, binding_header,
          osusumeWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
