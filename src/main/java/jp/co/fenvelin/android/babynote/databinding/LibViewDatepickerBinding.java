/*
 * Binds the lib_view_datepicker layout's three NumberPicker children, libDay, libMonth and
 * libYear, with parent itself as the root rather than a new view. inflate adds the layout's
 * contents straight into parent and then binds parent, so getRoot returns the caller's ViewGroup
 * typed as View. bind finds the pickers in day, month, year order and throws a
 * NullPointerException naming the first one missing.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.NumberPicker;

public final class LibViewDatepickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NumberPicker libDay;

  @NonNull
  public final NumberPicker libMonth;

  @NonNull
  public final NumberPicker libYear;

  private LibViewDatepickerBinding(@NonNull View rootView, @NonNull NumberPicker libDay,
      @NonNull NumberPicker libMonth, @NonNull NumberPicker libYear) {
    this.rootView = rootView;
    this.libDay = libDay;
    this.libMonth = libMonth;
    this.libYear = libYear;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibViewDatepickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated into it and then used as the binding root;
    // null is rejected with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to parent,
    // which is why bind receives parent.
    inflater.inflate(R.layout.lib_view_datepicker, parent);
    return bind(parent);
  }

  @NonNull
  public static LibViewDatepickerBinding bind(@NonNull View rootView) {
        NumberPicker libDay;
        NumberPicker libMonth;
        NumberPicker libYear;
        int id;
        missingId: {
        id = R.id.lib_day;
          libDay = ViewBindings.findChildViewById(rootView, id);
          if (libDay == null) {
              break missingId;
          }

          id = R.id.lib_month;
          libMonth = ViewBindings.findChildViewById(rootView, id);
          if (libMonth == null) {
              break missingId;
          }

          id = R.id.lib_year;
          libYear = ViewBindings.findChildViewById(rootView, id);
          if (libYear == null) {
              break missingId;
          }

          return new LibViewDatepickerBinding(rootView, libDay, libMonth, libYear);
            }
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
