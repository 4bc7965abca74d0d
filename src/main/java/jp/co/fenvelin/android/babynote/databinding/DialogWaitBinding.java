/*
 * Binds dialog_wait, a layout whose only referenced view is its LinearLayout root. There are no
 * child fields, so bind does nothing beyond checking that root and casting it.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.fenvelin.android.babynote.R;

public final class DialogWaitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogWaitBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here only when attachToParent is false, because addView below is called
    // on it.
    View root = inflater.inflate(R.layout.dialog_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaitBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, because no lookup
    // dereferences it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogWaitBinding((LinearLayout) rootView);
  }
}
