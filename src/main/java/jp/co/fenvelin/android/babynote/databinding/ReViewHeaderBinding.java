/*
 * Keeps a direct reference to the center text of a simple header layout. Both inflate overloads
 * create the layout and pass its root to bind, and ReRecommendFragmentBinding also calls bind on
 * its included header view. bind returns a binding only when nav_center is found and throws
 * otherwise.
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

public final class ReViewHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView navCenter;

  private ReViewHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView navCenter) {
    this.rootView = rootView;
    this.navCenter = navCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToParent true adds the root by hand and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.re_view_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReViewHeaderBinding bind(@NonNull View rootView) {
    // Set before the lookup so the code after the block can name the failed id, which here can
    // only be nav_center.
    int id;
    missingId: {
      id = R.id.nav_center;
      TextView navCenter = ViewBindings.findChildViewById(rootView, id);
      if (navCenter == null) {
        break missingId;
      }

      return new ReViewHeaderBinding((ConstraintLayout) rootView, navCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
