/*
 * Binds dialog_with_three_actions: a FrameLayout root that holds two TextViews, negative and
 * neutral, and an ImageView, positive. inflate builds the tree and passes its root to bind. bind
 * resolves all three by id or throws NullPointerException carrying the resource name of the first
 * id it could not find.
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

public final class DialogWithThreeActionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView neutral;

  @NonNull
  public final ImageView positive;

  private DialogWithThreeActionsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView negative, @NonNull TextView neutral, @NonNull ImageView positive) {
    this.rootView = rootView;
    this.negative = negative;
    this.neutral = neutral;
    this.positive = positive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithThreeActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithThreeActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. The view is attached by hand when asked, so
    // a null parent cannot be combined with attachToParent true.
    View root = inflater.inflate(R.layout.dialog_with_three_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithThreeActionsBinding bind(@NonNull View rootView) {
    int id;
    // Checks run negative, then neutral, then positive. A tree lacking both neutral and positive
    // reports neutral, because the search stops at the first gap.
    missingId: {
      id = R.id.negative;
      TextView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.neutral;
      TextView neutral = ViewBindings.findChildViewById(rootView, id);
      if (neutral == null) {
        break missingId;
      }

      id = R.id.positive;
      ImageView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded, so no field of the returned binding
      // is null.
      return new DialogWithThreeActionsBinding((FrameLayout) rootView, negative, neutral,
          positive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
