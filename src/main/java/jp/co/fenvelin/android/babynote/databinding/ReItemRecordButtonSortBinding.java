/*
 * Binds the re_item_record_button_sort layout to a ConstraintLayout root plus back, icon and name
 * fields. Callers either inflate the layout here or pass an already inflated tree to bind. Both
 * paths end in bind, which finds the three children and constructs a binding whose fields never
 * change.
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

public final class ReItemRecordButtonSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * back is declared as a plain View, so any view type with that ID is accepted; only its absence
   * fails bind.
   */
  @NonNull
  public final View back;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  private ReItemRecordButtonSortBinding(@NonNull ConstraintLayout rootView, @NonNull View back,
      @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.back = back;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReItemRecordButtonSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReItemRecordButtonSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the parent supplies layout params only; the following
    // addView needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.re_item_record_button_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReItemRecordButtonSortBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      // A binding is returned only when back, icon and name are all found; if back and name are
      // both missing, the exception reports back.
      View back = ViewBindings.findChildViewById(rootView, R.id.back);
      if (back == null) {
        id = R.id.back;
        break missingId;
      }

      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }

      TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
      if (name == null) {
        id = R.id.name;
        break missingId;
      }

      return new ReItemRecordButtonSortBinding((ConstraintLayout) rootView, back, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
