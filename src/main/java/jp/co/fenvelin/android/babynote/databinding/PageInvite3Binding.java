/*
 * Wraps the root ConstraintLayout of the page_invite3 layout, so callers can inflate the layout or
 * bind an existing view and get it back through getRoot. Both inflate overloads end in bind, which
 * looks up no child views and keeps only the root.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.fenvelin.android.babynote.R;

public final class PageInvite3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PageInvite3Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageInvite3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageInvite3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, because the view is attached separately
    // below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.page_invite3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageInvite3Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PageInvite3Binding((ConstraintLayout) rootView);
  }
}
