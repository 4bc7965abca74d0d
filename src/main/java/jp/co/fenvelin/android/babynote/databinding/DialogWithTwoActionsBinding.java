/*
 * Binds dialog_with_two_actions: a FrameLayout root with a negative TextView and a positive
 * ImageView. inflate builds the tree and passes its root to bind. bind looks both views up by id
 * and fails with the resource name of the first one that is missing.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class DialogWithTwoActionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView negative;

  @NonNull
  public final ImageView positive;

  private DialogWithTwoActionsBinding(@NonNull FrameLayout rootView, @NonNull TextView negative,
      @NonNull ImageView positive) {
    this.rootView = rootView;
    this.negative = negative;
    this.positive = positive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithTwoActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithTwoActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; attaching happens below. So
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_with_two_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithTwoActionsBinding bind(@NonNull View rootView) {
    int id;
    // negative is checked before positive, so when both are absent only negative is named in the
    // exception.
    missingId: {
      id = R.id.negative;
      TextView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      ImageView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      // Unlike the views found by id, the root is only cast, so it is its type, not its id, that
      // must match the layout.
      return new DialogWithTwoActionsBinding((FrameLayout) rootView, negative, positive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
