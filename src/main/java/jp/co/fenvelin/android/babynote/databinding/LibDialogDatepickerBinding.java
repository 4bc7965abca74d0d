/*
 * Wraps the lib_dialog_datepicker layout, whose top view is itself the DatePicker, so there are no
 * child fields and getRoot returns that picker. The inflate methods build the view and give it to
 * bind, which checks for null and casts.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.DatePicker;

public final class LibDialogDatepickerBinding implements ViewBinding {
  @NonNull
  private final DatePicker rootView;

  private LibDialogDatepickerBinding(@NonNull DatePicker rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DatePicker getRoot() {
    return rootView;
  }

  @NonNull
  public static LibDialogDatepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibDialogDatepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the picker itself, not parent, and the cast in bind depends on
    // that.
    View root = inflater.inflate(R.layout.lib_dialog_datepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibDialogDatepickerBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so null is rejected here by hand.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LibDialogDatepickerBinding((DatePicker) rootView);
  }
}
