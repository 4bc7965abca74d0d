/*
 * Gives typed access to a menu layout of three text views: delete, edit and save. The binding is
 * made either by inflating the layout or by wrapping an existing root view. inflate always goes
 * through bind, and bind checks that every view exists before it builds the object.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.fenvelin.android.babynote.R;

public final class DDekitayoDetailMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView save;

  private DDekitayoDetailMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView delete,
      @NonNull TextView edit, @NonNull TextView save) {
    this.rootView = rootView;
    this.delete = delete;
    this.edit = edit;
    this.save = save;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDekitayoDetailMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDekitayoDetailMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets layout params from parent.
    // Attaching is done by hand afterwards, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.d_dekitayo_detail_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDekitayoDetailMenuBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first miss, report its id.
    int id;
    missingId: {
      id = R.id.delete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a root of any other type throws
      // ClassCastException.
      return new DDekitayoDetailMenuBinding((ConstraintLayout) rootView, delete, edit, save);
    }
    // id still holds the last id tried. For example, if delete was found but edit was not, id is
    // R.id.edit and the message ends with the full resource name, package:id/edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
