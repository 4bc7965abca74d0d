/*
 * Keeps direct references to the three navigation views of an alarm screen header: a center text,
 * a left button and a right text. Both inflate overloads create the layout and pass its root to
 * bind, which resolves the views center, left, right and constructs the binding only when all are
 * present. Afterwards each field is non-null and fixed; a missing view makes bind throw instead.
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

public final class ReViewHeaderAlarmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView navCenter;

  @NonNull
  public final Button navLeft;

  @NonNull
  public final TextView navRight;

  private ReViewHeaderAlarmBinding(@NonNull ConstraintLayout rootView, @NonNull TextView navCenter,
      @NonNull Button navLeft, @NonNull TextView navRight) {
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
  public static ReViewHeaderAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReViewHeaderAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params. attachToParent true then adds it by hand, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.re_view_header_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReViewHeaderAlarmBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.nav_center;
      TextView navCenter = ViewBindings.findChildViewById(rootView, id);
      if (navCenter == null) {
        break missingId;
      }

      id = R.id.nav_left;
      Button navLeft = ViewBindings.findChildViewById(rootView, id);
      if (navLeft == null) {
        break missingId;
      }

      id = R.id.nav_right;
      TextView navRight = ViewBindings.findChildViewById(rootView, id);
      if (navRight == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and throws ClassCastException otherwise.
      return new ReViewHeaderAlarmBinding((ConstraintLayout) rootView, navCenter, navLeft, navRight);
    }
    // id holds the failed lookup: with nav_left and nav_right both absent, nav_left is named
    // because it is checked second and nav_right third.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
