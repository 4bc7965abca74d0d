/*
 * Binds the re_view_header_graph layout: a ConstraintLayout root with a TextView nav_center, an
 * ImageView nav_left and a TextView nav_right. inflate creates the views and then hands the root
 * to bind. bind resolves each id in turn and either returns a fully filled binding or throws
 * NullPointerException naming the first id it could not find.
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

public final class ReViewHeaderGraphBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView navCenter;

  @NonNull
  public final ImageView navLeft;

  @NonNull
  public final TextView navRight;

  private ReViewHeaderGraphBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView navCenter, @NonNull ImageView navLeft, @NonNull TextView navRight) {
    this.rootView = rootView;
    this.navCenter = navCenter;
    this.navLeft = navLeft;
    this.navRight = navRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReViewHeaderGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReViewHeaderGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the parent only supplies layout params here.
    // A true flag with a null parent fails on addView with NullPointerException.
    View root = inflater.inflate(R.layout.re_view_header_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReViewHeaderGraphBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so after a break the id variable still holds the
    // failing id. For example, if nav_center and nav_left resolve but nav_right does not, the
    // message names nav_right.
    missingId: {
      id = R.id.nav_center;
      TextView navCenter = ViewBindings.findChildViewById(rootView, id);
      if (navCenter == null) {
        break missingId;
      }

      id = R.id.nav_left;
      // The result is cast to ImageView on assignment, so a view of another class under nav_left
      // raises ClassCastException.
      ImageView navLeft = ViewBindings.findChildViewById(rootView, id);
      if (navLeft == null) {
        break missingId;
      }

      id = R.id.nav_right;
      TextView navRight = ViewBindings.findChildViewById(rootView, id);
      if (navRight == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ReViewHeaderGraphBinding((ConstraintLayout) rootView, navCenter, navLeft,
          navRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
