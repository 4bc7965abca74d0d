/*
 * Binds the re_dialog_image layout, a FrameLayout root holding a close TextView and an ImageView.
 * bind looks up close and then image by ID, throwing with the resource name of the first view that
 * is absent. Otherwise it returns a binding whose frameLayout field and getRoot both give the
 * root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReDialogImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView image;

  private ReDialogImageBinding(@NonNull FrameLayout rootView, @NonNull TextView close,
      @NonNull FrameLayout frameLayout, @NonNull ImageView image) {
    this.rootView = rootView;
    this.close = close;
    this.frameLayout = frameLayout;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReDialogImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReDialogImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; attachToParent true adds the view below and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.re_dialog_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReDialogImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Cast from the root rather than looked up, so it has no missing-ID case; a root of another
      // type fails here with ClassCastException.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ReDialogImageBinding((FrameLayout) rootView, close, frameLayout, image);
    }
    // Reached only through a break. For example, if close exists but image does not, id is
    // R.id.image and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
