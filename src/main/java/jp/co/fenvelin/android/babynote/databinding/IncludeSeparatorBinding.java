/*
 * Wraps the include_separator layout, whose LinearLayout root is the only view it exposes. There
 * are no child fields, so bind needs no id lookups.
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

public final class IncludeSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private IncludeSeparatorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent sets layout params only, and attaching is done by hand. So attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.include_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSeparatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A null root is rejected above, before this cast. A root of any type other than LinearLayout
    // throws ClassCastException here.
    return new IncludeSeparatorBinding((LinearLayout) rootView);
  }
}
