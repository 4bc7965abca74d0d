/*
 * Gives typed access to the campaign dialog layout: three text views, a close image, a picture, an
 * inner ConstraintLayout and a spacer view, plus the root under a second name. The binding is
 * built only through inflate or bind. bind looks up seven views by id and reports the first one
 * that is missing. frameLayout2 is taken from the root instead of being looked up.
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

import jp.co.fenvelin.android.babynote.R;

public final class DDialogCampaignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView again;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * Holds the same object as rootView, so this field and getRoot return the one view.
   */
  @NonNull
  public final ConstraintLayout frameLayout2;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView insta;

  @NonNull
  public final View spacer;

  private DDialogCampaignBinding(@NonNull ConstraintLayout rootView, @NonNull TextView again,
      @NonNull ImageView close, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ConstraintLayout frameLayout2, @NonNull ImageView image, @NonNull TextView info,
      @NonNull TextView insta, @NonNull View spacer) {
    this.rootView = rootView;
    this.again = again;
    this.close = close;
    this.constraintLayout2 = constraintLayout2;
    this.frameLayout2 = frameLayout2;
    this.image = image;
    this.info = info;
    this.insta = insta;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the parent's layout params apply. Attaching is done by
    // hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.d_dialog_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogCampaignBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first miss, report its id.
    int id;
    missingId: {
      id = R.id.again;
      TextView again = rootView.findViewById(id);
      if (again == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      // frameLayout2 is the root view itself
      ConstraintLayout frameLayout2 = (ConstraintLayout) rootView;

      // frameLayout2 cannot be missing because it is the root, and id is left unchanged for it, so
      // a later miss still names the view that is actually absent.
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.insta;
      TextView insta = rootView.findViewById(id);
      if (insta == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      // The root is cast once more here, and a root that is not a ConstraintLayout throws
      // ClassCastException before any binding exists.
      return new DDialogCampaignBinding((ConstraintLayout) rootView, again, close, constraintLayout2,
          frameLayout2, image, info, insta, spacer);
    }
    // id is the first missing one. For example, if info is found but insta is not, id is
    // R.id.insta and its full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
