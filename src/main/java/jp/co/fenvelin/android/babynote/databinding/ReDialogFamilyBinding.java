/*
 * Binds the re_dialog_family layout: a ConstraintLayout root with a FrameLayout named familySub
 * and a header view wrapped in its own ReViewHeaderDialogFamilyBinding. bind looks up familySub
 * and then header, and returns a binding only when both exist. If either is absent, it throws with
 * the resource name of the first one missing.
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

public final class ReDialogFamilyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout familySub;

  /**
   * Nested binding made by passing the header view to ReViewHeaderDialogFamilyBinding.bind, so the
   * header's own children are reached through this field.
   */
  @NonNull
  public final ReViewHeaderDialogFamilyBinding header;

  private ReDialogFamilyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout familySub, @NonNull ReViewHeaderDialogFamilyBinding header) {
    this.rootView = rootView;
    this.familySub = familySub;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReDialogFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReDialogFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.re_dialog_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReDialogFamilyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.family_sub;
      FrameLayout familySub = ViewBindings.findChildViewById(rootView, id);
      if (familySub == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only after header is known to be non-null; a missing header is instead reported under
      // R.id.header by the code below.
      ReViewHeaderDialogFamilyBinding binding_header = ReViewHeaderDialogFamilyBinding.bind(header);

      return new ReDialogFamilyBinding((ConstraintLayout) rootView, familySub, binding_header);
    }
    // id still holds the ID whose lookup broke out of the block, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
