/*
 * Wraps the re_fragment_waiting view tree in typed final fields for its header, image and
 * presentGetButton. Both inflate overloads build the tree and pass the root to bind. Bind finds
 * each child, wraps the header view in its own ReViewHeaderStartFamilyBinding and calls the
 * private constructor. Bind also works alone on a tree inflated elsewhere, as long as the IDs and
 * types match.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReFragmentWaitingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view, built in bind from the child with ID header, so views
   * inside the header are reached through it instead of from this root.
   */
  @NonNull
  public final ReViewHeaderStartFamilyBinding header;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button presentGetButton;

  private ReFragmentWaitingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReViewHeaderStartFamilyBinding header, @NonNull ImageView image,
      @NonNull Button presentGetButton) {
    this.rootView = rootView;
    this.header = header;
    this.image = image;
    this.presentGetButton = presentGetButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the parent only supplies layout params, and is added
    // below when asked, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.re_fragment_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentWaitingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      View header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }
      // The header binding is created before the image and button are checked, so its own bind
      // runs even when one of those later children turns out to be missing.
      ReViewHeaderStartFamilyBinding binding_header = ReViewHeaderStartFamilyBinding.bind(header);

      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      Button presentGetButton = ViewBindings.findChildViewById(rootView, R.id.present_get_button);
      if (presentGetButton == null) {
        id = R.id.present_get_button;
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException rather than
      // with the missing-ID message.
      return new ReFragmentWaitingBinding((ConstraintLayout) rootView, binding_header, image,
          presentGetButton);
    }
    // Only reached by a break, since the success path returns inside the block; getResourceName
    // turns the int into a package:type/entry name, so a missing image is reported under its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
