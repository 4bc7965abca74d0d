/*
 * Binds the re_item_osusume layout to typed final fields: a FrameLayout root with the children
 * osusumeImage (a CustomImageView), osusumeItem (a ConstraintLayout), osusumeNew and osusumeText.
 * The inflate overloads create the tree and call bind, which resolves the four children by ID and
 * builds the instance. Bind also accepts a tree inflated some other way, as long as it has the
 * same IDs and types.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.CustomImageView;

public final class ReItemOsusumeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as CustomImageView, so the view with ID osusume_image must be that class or a subclass;
   * a plain ImageView there throws ClassCastException in bind.
   */
  @NonNull
  public final CustomImageView osusumeImage;

  @NonNull
  public final ConstraintLayout osusumeItem;

  @NonNull
  public final ImageView osusumeNew;

  @NonNull
  public final TextView osusumeText;

  private ReItemOsusumeBinding(@NonNull FrameLayout rootView,
      @NonNull CustomImageView osusumeImage, @NonNull ConstraintLayout osusumeItem,
      @NonNull ImageView osusumeNew, @NonNull TextView osusumeText) {
    this.rootView = rootView;
    this.osusumeImage = osusumeImage;
    this.osusumeItem = osusumeItem;
    this.osusumeNew = osusumeNew;
    this.osusumeText = osusumeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReItemOsusumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReItemOsusumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on to the inflater; the root is attached by hand right after,
    // which needs a non-null parent when that flag is true.
    View root = inflater.inflate(R.layout.re_item_osusume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReItemOsusumeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      // Field names are camelCase while the layout IDs use underscores, so osusumeImage is found
      // under R.id.osusume_image and osusumeItem under R.id.osusume_item.
      CustomImageView osusumeImage = ViewBindings.findChildViewById(rootView, R.id.osusume_image);
      if (osusumeImage == null) {
        id = R.id.osusume_image;
        break missingId;
      }

      ConstraintLayout osusumeItem = ViewBindings.findChildViewById(rootView, R.id.osusume_item);
      if (osusumeItem == null) {
        id = R.id.osusume_item;
        break missingId;
      }

      ImageView osusumeNew = ViewBindings.findChildViewById(rootView, R.id.osusume_new);
      if (osusumeNew == null) {
        id = R.id.osusume_new;
        break missingId;
      }

      TextView osusumeText = ViewBindings.findChildViewById(rootView, R.id.osusume_text);
      if (osusumeText == null) {
        id = R.id.osusume_text;
        break missingId;
      }

      // The root must be a FrameLayout for this cast; getRoot then returns it with that type.
      return new ReItemOsusumeBinding((FrameLayout) rootView, osusumeImage, osusumeItem, osusumeNew,
          osusumeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
