/*
 * Binds two TextViews, libLabel and libValue, from the lib_view_numberpicker_button layout, with
 * the caller's parent as the root. inflate adds the layout's views to parent and binds parent.
 * bind finds libLabel before libValue and fails with a NullPointerException naming the first id
 * missing.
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

public final class LibViewNumberpickerButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView libLabel;

  @NonNull
  public final TextView libValue;

  private LibViewNumberpickerButtonBinding(@NonNull View rootView, @NonNull TextView libLabel,
      @NonNull TextView libValue) {
    this.rootView = rootView;
    this.libLabel = libLabel;
    this.libValue = libValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibViewNumberpickerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated into parent and parent becomes the root, so parent cannot be null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.lib_view_numberpicker_button, parent);
    return bind(parent);
  }

  @NonNull
  public static LibViewNumberpickerButtonBinding bind(@NonNull View rootView) {
        TextView libLabel;
        TextView libValue;
        int id;
        // A null lookup breaks out of the labeled block and skips the constructor; id still holds
        // the missing view's id for the message below.
        missingId: {
        id = R.id.lib_label;
          libLabel = ViewBindings.findChildViewById(rootView, id);
          if (libLabel == null) {
              break missingId;
          }

          id = R.id.lib_value;
          libValue = ViewBindings.findChildViewById(rootView, id);
          if (libValue == null) {
              break missingId;
          }

          return new LibViewNumberpickerButtonBinding(rootView, libLabel, libValue);
            }
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
