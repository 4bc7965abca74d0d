/*
 * Binds the re_view_header_record_button_sort layout: a ConstraintLayout root with a TextView
 * nav_center, a Button nav_left and a TextView nav_right. inflate creates the hierarchy and passes
 * it to bind. bind resolves the three ids in a fixed order and builds the binding only when all
 * are present. A missing id makes it throw NullPointerException that carries that id's resource
 * name.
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

public final class ReViewHeaderRecordButtonSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView navCenter;

  @NonNull
  public final Button navLeft;

  @NonNull
  public final TextView navRight;

  private ReViewHeaderRecordButtonSortBinding(@NonNull ConstraintLayout rootView,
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
  public static ReViewHeaderRecordButtonSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReViewHeaderRecordButtonSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params, never to attach; the addView below does
    // that. A true flag with a null parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.re_view_header_record_button_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReViewHeaderRecordButtonSortBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a break leaves it pointing at the missing view.
    // When several are missing, the earliest in nav_center, nav_left, nav_right order is the one
    // reported.
    missingId: {
      id = R.id.nav_center;
      TextView navCenter = ViewBindings.findChildViewById(rootView, id);
      if (navCenter == null) {
        break missingId;
      }

      id = R.id.nav_left;
      // The result is cast to Button on assignment, and a differently typed view under nav_left
      // throws ClassCastException.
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
      return new ReViewHeaderRecordButtonSortBinding((ConstraintLayout) rootView, navCenter,
          navLeft, navRight);
    }
    // getResourceName returns the full package:type/entry form, so the message identifies the id
    // by its entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
