/*
 * Wraps the dialog_crop_photo layout, whose only bound view is its FrameLayout root, so getRoot()
 * and trimmingPhotoDialogRoot return the same object. inflate inflates the layout and passes the
 * root to bind, which only checks for null and casts.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.fenvelin.android.babynote.R;

public final class DialogCropPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout trimmingPhotoDialogRoot;

  private DialogCropPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout trimmingPhotoDialogRoot) {
    this.rootView = rootView;
    this.trimmingPhotoDialogRoot = trimmingPhotoDialogRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCropPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCropPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. The view is added by hand when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_crop_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCropPhotoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup happens here: the root is cast to FrameLayout, and any other view type throws
    // ClassCastException.
    FrameLayout trimmingPhotoDialogRoot = (FrameLayout) rootView;

    return new DialogCropPhotoBinding((FrameLayout) rootView, trimmingPhotoDialogRoot);
  }
}
