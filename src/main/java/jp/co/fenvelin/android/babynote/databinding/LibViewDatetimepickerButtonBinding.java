/*
 * Binds three TextViews from the lib_view_datetimepicker_button layout, libDateValue, libLabel and
 * libTimeValue, with the caller's parent serving as the root. inflate places the layout's views
 * inside parent and hands parent to bind. bind looks the ids up in that order and creates the
 * holder only when all three exist.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class LibViewDatetimepickerButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView libDateValue;

  @NonNull
  public final TextView libLabel;

  @NonNull
  public final TextView libTimeValue;

  private LibViewDatetimepickerButtonBinding(@NonNull View rootView,
      @NonNull TextView libDateValue, @NonNull TextView libLabel, @NonNull TextView libTimeValue) {
    this.rootView = rootView;
    this.libDateValue = libDateValue;
    this.libLabel = libLabel;
    this.libTimeValue = libTimeValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibViewDatetimepickerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused with a NullPointerException whose message is parent, since the
    // views would have nowhere to be attached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.lib_view_datetimepicker_button, parent);
    return bind(parent);
  }

  @NonNull
  public static LibViewDatetimepickerButtonBinding bind(@NonNull View rootView) {
        TextView libDateValue;
        TextView libLabel;
        TextView libTimeValue;
        int id;
        // Each lookup sets id first; on a null result the break skips the remaining lookups, and
        // the message is built from that id. If libLabel is missing, libTimeValue is never
        // searched and the message names lib_label.
        missingId: {
        id = R.id.lib_date_value;
          libDateValue = ViewBindings.findChildViewById(rootView, id);
          if (libDateValue == null) {
              break missingId;
          }

          id = R.id.lib_label;
          libLabel = ViewBindings.findChildViewById(rootView, id);
          if (libLabel == null) {
              break missingId;
          }

          id = R.id.lib_time_value;
          libTimeValue = ViewBindings.findChildViewById(rootView, id);
          if (libTimeValue == null) {
              break missingId;
          }

          return new LibViewDatetimepickerButtonBinding(rootView, libDateValue, libLabel,
              libTimeValue);
            }
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
