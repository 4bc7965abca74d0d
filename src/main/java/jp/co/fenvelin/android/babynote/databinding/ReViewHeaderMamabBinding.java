/*
 * Binds the re_view_header_mamab layout: a ConstraintLayout root with a TextView nav_center, a
 * Button nav_left and a TextView nav_right. The inflate overloads create the views and then call
 * bind. bind looks up each id in turn and returns a binding with all three fields set. Otherwise
 * it throws NullPointerException with the name of the first id it did not find.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReViewHeaderMamabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView navCenter;

  @NonNull
  public final Button navLeft;

  @NonNull
  public final TextView navRight;

  private ReViewHeaderMamabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView navCenter, @NonNull Button navLeft, @NonNull TextView navRight) {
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
  public static ReViewHeaderMamabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReViewHeaderMamabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from the parent here; attaching is done separately below. Passing
    // attachToParent true with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.re_view_header_mamab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReViewHeaderMamabBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the code after the block name the failure. For example, a
    // layout lacking nav_left stops at the second step, so id holds R.id.nav_left and nav_right is
    // never searched.
    missingId: {
      id = R.id.nav_center;
      TextView navCenter = ViewBindings.findChildViewById(rootView, id);
      if (navCenter == null) {
        break missingId;
      }

      id = R.id.nav_left;
      // The typed assignment casts the found view to Button, so another class under this id throws
      // ClassCastException.
      Button navLeft = ViewBindings.findChildViewById(rootView, id);
      if (navLeft == null) {
        break missingId;
      }

      id = R.id.nav_right;
      TextView navRight = ViewBindings.findChildViewById(rootView, id);
      if (navRight == null) {
        break missingId;
      }

      // rootView has to be a ConstraintLayout, or this cast throws ClassCastException.
      return new ReViewHeaderMamabBinding((ConstraintLayout) rootView, navCenter, navLeft,
          navRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
