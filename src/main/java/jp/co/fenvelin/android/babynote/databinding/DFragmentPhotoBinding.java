/*
 * Binds d_fragment_photo: a ConstraintLayout root with cancel, ok and rotate buttons and a
 * FrameLayout photoArea. inflate builds the view tree and passes its root to bind. bind looks up
 * the four ids in order and throws naming the first one absent, so a returned binding always has
 * all four views.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.fenvelin.android.babynote.R;

public final class DFragmentPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button ok;

  @NonNull
  public final FrameLayout photoArea;

  @NonNull
  public final Button rotate;

  private DFragmentPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancel,
      @NonNull Button ok, @NonNull FrameLayout photoArea, @NonNull Button rotate) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ok = ok;
    this.photoArea = photoArea;
    this.rotate = rotate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the view is added below instead, so the inflater never
    // returns the parent in place of the layout root.
    View root = inflater.inflate(R.layout.d_fragment_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      // If several ids are absent, the order of these checks decides which one the exception
      // names. photoArea is reported only when cancel and ok both exist.
      id = R.id.photoArea;
      FrameLayout photoArea = rootView.findViewById(id);
      if (photoArea == null) {
        break missingId;
      }

      id = R.id.rotate;
      Button rotate = rootView.findViewById(id);
      if (rotate == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose top view is not a ConstraintLayout
      // fails here with a ClassCastException.
      return new DFragmentPhotoBinding((ConstraintLayout) rootView, cancel, ok, photoArea, rotate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
