/*
 * Binds the re_dialog_praise layout, a ConstraintLayout root holding eight ImageViews, an inner
 * ConstraintLayout and a plain spacer View. Both inflate overloads create the view tree and pass
 * it to bind. bind finds each child by ID in field order and throws, naming the first one absent.
 * Only when all ten lookups succeed does it return a binding with every field set. The root itself
 * is exposed both as frameLayout2 and through getRoot.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReDialogPraiseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ads;

  @NonNull
  public final ImageView close;

  /**
   * Found by ID among the root's descendants, unlike frameLayout2, so it is a ConstraintLayout
   * inside the root rather than the root itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView delete;

  /**
   * Holds the root ConstraintLayout itself, set by a cast in bind rather than by a lookup, so it
   * is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout frameLayout2;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView insta;

  @NonNull
  public final ImageView line;

  @NonNull
  public final ImageView others;

  /**
   * A plain View; bind only checks that it exists.
   */
  @NonNull
  public final View spacer;

  @NonNull
  public final ImageView twitter;

  private ReDialogPraiseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ads,
      @NonNull ImageView close, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ImageView delete, @NonNull ConstraintLayout frameLayout2, @NonNull ImageView image,
      @NonNull ImageView insta, @NonNull ImageView line, @NonNull ImageView others,
      @NonNull View spacer, @NonNull ImageView twitter) {
    this.rootView = rootView;
    this.ads = ads;
    this.close = close;
    this.constraintLayout2 = constraintLayout2;
    this.delete = delete;
    this.frameLayout2 = frameLayout2;
    this.image = image;
    this.insta = insta;
    this.line = line;
    this.others = others;
    this.spacer = spacer;
    this.twitter = twitter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReDialogPraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReDialogPraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below on request, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.re_dialog_praise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReDialogPraiseBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks out here, leaving id at that view's ID. For example,
    // if ads, close and constraintLayout2 are found but delete is not, the message names
    // R.id.delete and the later lookups never run.
    missingId: {
      id = R.id.ads;
      ImageView ads = ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // Needs no update of id, since a cast cannot yield null; a root that is not a
      // ConstraintLayout fails here with ClassCastException instead.
      ConstraintLayout frameLayout2 = (ConstraintLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.insta;
      ImageView insta = ViewBindings.findChildViewById(rootView, id);
      if (insta == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.others;
      ImageView others = ViewBindings.findChildViewById(rootView, id);
      if (others == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.twitter;
      ImageView twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }

      return new ReDialogPraiseBinding((ConstraintLayout) rootView, ads, close, constraintLayout2,
          delete, frameLayout2, image, insta, line, others, spacer, twitter);
    }
    // Turns the integer ID of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
