/*
 * Wraps the lib_dialog_numberpicker layout, whose top view is a FrameLayout; the binding exposes
 * only that root and binds no children. Every path ends in bind, which rejects null and casts the
 * view to FrameLayout.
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

public final class LibDialogNumberpickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LibDialogNumberpickerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibDialogNumberpickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibDialogNumberpickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag false makes inflate return the new FrameLayout rather than parent; adding it
    // afterwards keeps that result.
    View root = inflater.inflate(R.layout.lib_dialog_numberpicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibDialogNumberpickerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw ClassCastException.
    return new LibDialogNumberpickerBinding((FrameLayout) rootView);
  }
}
