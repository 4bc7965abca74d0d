/*
 * Binds the views of the re_view_header_dialog_family layout into typed fields: a ConstraintLayout
 * root holding a TextView nav_center, a Button nav_left and a TextView nav_right. Both inflate
 * overloads end in bind. bind looks up each child by id and stops at the first one missing;
 * otherwise it builds the object through the private constructor, so an instance only exists with
 * every reference filled.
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

public final class ReViewHeaderDialogFamilyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView navCenter;

  @NonNull
  public final Button navLeft;

  @NonNull
  public final TextView navRight;

  private ReViewHeaderDialogFamilyBinding(@NonNull ConstraintLayout rootView,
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
  public static ReViewHeaderDialogFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReViewHeaderDialogFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it, and attaching is
    // always left to the next step. A true attachToParent with a null parent throws
    // NullPointerException on addView.
    View root = inflater.inflate(R.layout.re_view_header_dialog_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReViewHeaderDialogFamilyBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, so when a break leaves this block it names the view that
    // was missing. If several are missing, the first in this order (nav_center, nav_left,
    // nav_right) is reported.
    missingId: {
      id = R.id.nav_center;
      TextView navCenter = ViewBindings.findChildViewById(rootView, id);
      if (navCenter == null) {
        break missingId;
      }

      id = R.id.nav_left;
      // The generic lookup is typed by this variable, so a view with this id that is not a Button
      // fails with ClassCastException rather than returning null.
      Button navLeft = ViewBindings.findChildViewById(rootView, id);
      if (navLeft == null) {
        break missingId;
      }

      id = R.id.nav_right;
      TextView navRight = ViewBindings.findChildViewById(rootView, id);
      if (navRight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ReViewHeaderDialogFamilyBinding((ConstraintLayout) rootView, navCenter, navLeft,
          navRight);
    }
    // getResourceName gives the full package:type/entry name, so a missing nav_left is reported by
    // its id entry nav_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
