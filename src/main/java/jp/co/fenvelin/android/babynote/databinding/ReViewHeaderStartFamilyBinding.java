/*
 * Binds the re_view_header_start_family layout, which has a ConstraintLayout root, a TextView
 * nav_center and a TextView nav_right, and no nav_left. inflate creates the views and then calls
 * bind. bind returns a binding with both fields set, or throws NullPointerException naming the
 * first id it could not find.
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
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReViewHeaderStartFamilyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView navCenter;

  @NonNull
  public final TextView navRight;

  /**
   * Both arguments are TextViews, so their order must match the call in bind; swapping them would
   * compile and bind each field to the other view.
   */
  private ReViewHeaderStartFamilyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView navCenter, @NonNull TextView navRight) {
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
  public static ReViewHeaderStartFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReViewHeaderStartFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the add is done below. A null parent with
    // attachToParent true throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.re_view_header_start_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReViewHeaderStartFamilyBinding bind(@NonNull View rootView) {
    int id;
    // The id is recorded before each search. If nav_center is missing, the break happens at once
    // and the message names nav_center; nav_right is reported only when nav_center was found.
    missingId: {
      id = R.id.nav_center;
      TextView navCenter = ViewBindings.findChildViewById(rootView, id);
      if (navCenter == null) {
        break missingId;
      }

      id = R.id.nav_right;
      TextView navRight = ViewBindings.findChildViewById(rootView, id);
      if (navRight == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type.
      return new ReViewHeaderStartFamilyBinding((ConstraintLayout) rootView, navCenter, navRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
