/*
 * Binds the lib_view_numberpicker layout's two Buttons, libDown and libUp, and its EditText,
 * libValue, using the caller's parent as the root. inflate adds the layout's views into parent and
 * binds parent. bind checks libDown, libUp and libValue in that order and throws a
 * NullPointerException naming the first that is absent.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class LibViewNumberpickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button libDown;

  @NonNull
  public final Button libUp;

  @NonNull
  public final EditText libValue;

  private LibViewNumberpickerBinding(@NonNull View rootView, @NonNull Button libDown,
      @NonNull Button libUp, @NonNull EditText libValue) {
    this.rootView = rootView;
    this.libDown = libDown;
    this.libUp = libUp;
    this.libValue = libValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibViewNumberpickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This form attaches to parent, so the returned view is not needed: bind searches parent
    // directly.
    inflater.inflate(R.layout.lib_view_numberpicker, parent);
    return bind(parent);
  }

  @NonNull
  public static LibViewNumberpickerBinding bind(@NonNull View rootView) {
        Button libDown;
        Button libUp;
        EditText libValue;
        int id;
        missingId: {
        id = R.id.lib_down;
          libDown = ViewBindings.findChildViewById(rootView, id);
          if (libDown == null) {
              break missingId;
          }

          id = R.id.lib_up;
          libUp = ViewBindings.findChildViewById(rootView, id);
          if (libUp == null) {
              break missingId;
          }

          id = R.id.lib_value;
          libValue = ViewBindings.findChildViewById(rootView, id);
          if (libValue == null) {
              break missingId;
          }

          // The root is stored as given, without a cast, so getRoot returns the same parent that
          // inflate received.
          return new LibViewNumberpickerBinding(rootView, libDown, libUp, libValue);
            }
            // getResourceName turns the numeric id into the resource name shown in the message.
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
