/*
 * Binds the re_fragment_oneday_sub layout: inflate inflates it, and bind finds its two required
 * children and wraps them with the root in a binding. The ImageView lookup runs before the
 * ListView lookup. If either is missing, bind throws a NullPointerException naming the first
 * absent id.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReFragmentOnedaySubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final ListView list;

  private ReFragmentOnedaySubBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView banner,
      @NonNull ListView list) {
    this.rootView = rootView;
    this.banner = banner;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentOnedaySubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentOnedaySubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; attachment happens below, so bind gets the new
    // root rather than the parent.
    View root = inflater.inflate(R.layout.re_fragment_oneday_sub, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentOnedaySubBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported after the block.
    int id;
    missingId: {
      // If both banner and list are missing, only banner is named, since lookups stop at the first
      // null.
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ReFragmentOnedaySubBinding((ConstraintLayout) rootView, banner, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
