/*
 * Binds the item_celebration layout to typed fields: the inflate methods build the view tree and
 * hand its root to bind. bind finds the CelebrationImageView with id photo and keeps it, together
 * with the root, in an immutable instance. A layout without a photo view stops binding with a
 * NullPointerException naming that id.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.CelebrationImageView;

public final class ItemCelebrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CelebrationImageView photo;

  private ItemCelebrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CelebrationImageView photo) {
    this.rootView = rootView;
    this.photo = photo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCelebrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCelebrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params but still returns the new root;
    // attaching here would return parent instead, which bind would then search and cast.
    View root = inflater.inflate(R.layout.item_celebration, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCelebrationBinding bind(@NonNull View rootView) {
        CelebrationImageView photo;
        int id;
        missingId: {
        // id is set before each lookup so that, after the break, it names the view that was not
        // found.
        id = R.id.photo;
          photo = ViewBindings.findChildViewById(rootView, id);
          if (photo == null) {
              break missingId;
          }

          return new ItemCelebrationBinding((ConstraintLayout) rootView, photo);
            }
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
