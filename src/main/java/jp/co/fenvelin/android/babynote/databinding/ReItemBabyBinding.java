/*
 * Gives typed access to the arrow, btn and label views of the re_item_baby layout on a
 * ConstraintLayout root. Bind looks these up under a given root and passes them to the private
 * constructor; the inflate overloads first build that root from the layout and then delegate to
 * bind.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReItemBabyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView btn;

  @NonNull
  public final TextView label;

  private ReItemBabyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView btn, @NonNull TextView label) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.btn = btn;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReItemBabyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReItemBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing false here means the parent only provides layout params; the root is added
    // separately below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.re_item_baby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReItemBabyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      ImageView arrow = ViewBindings.findChildViewById(rootView, R.id.arrow);
      if (arrow == null) {
        id = R.id.arrow;
        break missingId;
      }

      // findChildViewById is generic, so the type is checked at this assignment: a btn view that
      // is not an ImageView throws ClassCastException here, not the missing-ID exception.
      ImageView btn = ViewBindings.findChildViewById(rootView, R.id.btn);
      if (btn == null) {
        id = R.id.btn;
        break missingId;
      }

      TextView label = ViewBindings.findChildViewById(rootView, R.id.label);
      if (label == null) {
        id = R.id.label;
        break missingId;
      }

      return new ReItemBabyBinding((ConstraintLayout) rootView, arrow, btn, label);
    }
    // If both btn and label are missing, the message names btn only, because the lookups stop at
    // the first null in arrow, btn, label order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
