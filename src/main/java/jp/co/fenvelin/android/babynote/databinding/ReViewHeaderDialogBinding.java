/*
 * Keeps direct references to a dialog header's center text and right image. Both inflate overloads
 * create the layout and pass its root to bind, which looks up nav_center then nav_right and
 * constructs the binding only when both exist. Afterwards both fields are non-null and fixed; a
 * missing view makes bind throw.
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

public final class ReViewHeaderDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView navCenter;

  /**
   * Read as an ImageView here, while the other header layouts in this package that have nav_right
   * read it as a TextView.
   */
  @NonNull
  public final ImageView navRight;

  private ReViewHeaderDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView navCenter,
      @NonNull ImageView navRight) {
    this.rootView = rootView;
    this.navCenter = navCenter;
    this.navRight = navRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReViewHeaderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReViewHeaderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root is returned. attachToParent true adds it by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.re_view_header_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReViewHeaderDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.nav_center;
      TextView navCenter = ViewBindings.findChildViewById(rootView, id);
      if (navCenter == null) {
        break missingId;
      }

      id = R.id.nav_right;
      ImageView navRight = ViewBindings.findChildViewById(rootView, id);
      if (navRight == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root.
      return new ReViewHeaderDialogBinding((ConstraintLayout) rootView, navCenter, navRight);
    }
    // With only nav_right missing, id is R.id.nav_right here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
