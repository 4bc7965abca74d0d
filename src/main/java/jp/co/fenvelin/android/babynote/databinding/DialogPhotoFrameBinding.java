/*
 * Maps the dialog_photo_frame layout onto nine public view fields, one of which, dialogRoot, is
 * the ConstraintLayout root itself. inflate creates the tree from the resource and passes the root
 * to bind. bind checks the required ids one at a time and either returns a binding with every
 * field set or throws NullPointerException naming the first missing id. All fields are final, so a
 * binding always refers to the tree it was built from, and a newly inflated tree needs a new
 * binding.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class DialogPhotoFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton bannerBtn;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout dialogRoot;

  @NonNull
  public final ConstraintLayout frame;

  @NonNull
  public final TextView otsukaresama;

  @NonNull
  public final ImageView photoFrameImage;

  @NonNull
  public final ImageButton shareBtn;

  @NonNull
  public final TextView shareDescription;

  private DialogPhotoFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton bannerBtn, @NonNull CardView cardView, @NonNull ImageView close,
      @NonNull ConstraintLayout dialogRoot, @NonNull ConstraintLayout frame,
      @NonNull TextView otsukaresama, @NonNull ImageView photoFrameImage,
      @NonNull ImageButton shareBtn, @NonNull TextView shareDescription) {
    this.rootView = rootView;
    this.bannerBtn = bannerBtn;
    this.cardView = cardView;
    this.close = close;
    this.dialogRoot = dialogRoot;
    this.frame = frame;
    this.otsukaresama = otsukaresama;
    this.photoFrameImage = photoFrameImage;
    this.shareBtn = shareBtn;
    this.shareDescription = shareDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only sets up layout params. The view is attached by hand afterward, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_photo_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoFrameBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: banner_btn, cardView, close, frame, otsukaresama,
    // photo_frame_image, share_btn, share_description. id is updated before each one, so a break
    // leaves id on the first that is absent; for example, if only close and share_btn are missing,
    // the message names close.
    missingId: {
      id = R.id.banner_btn;
      ImageButton bannerBtn = ViewBindings.findChildViewById(rootView, id);
      if (bannerBtn == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // dialogRoot is the root view, not a child, so it is cast rather than searched for. This
      // step does not change id, so it is never the id reported as missing.
      ConstraintLayout dialogRoot = (ConstraintLayout) rootView;

      id = R.id.frame;
      ConstraintLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.otsukaresama;
      TextView otsukaresama = ViewBindings.findChildViewById(rootView, id);
      if (otsukaresama == null) {
        break missingId;
      }

      id = R.id.photo_frame_image;
      ImageView photoFrameImage = ViewBindings.findChildViewById(rootView, id);
      if (photoFrameImage == null) {
        break missingId;
      }

      id = R.id.share_btn;
      ImageButton shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.share_description;
      TextView shareDescription = ViewBindings.findChildViewById(rootView, id);
      if (shareDescription == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as dialogRoot, so both fields refer to
      // the same ConstraintLayout.
      return new DialogPhotoFrameBinding((ConstraintLayout) rootView, bannerBtn, cardView, close,
          dialogRoot, frame, otsukaresama, photoFrameImage, shareBtn, shareDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
