/*
 * Gives typed access to the views of re_dialog_update_66. inflate inflates the layout and passes
 * it to bind. bind looks up close, image, show and textView32 in order, and builds the binding
 * only when all of them are present. Otherwise it throws a NullPointerException that names the
 * first missing id. The root serves as both rootView and frameLayout, so it must be a FrameLayout.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.fenvelin.android.babynote.R;

public final class ReDialogUpdate66Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView show;

  @NonNull
  public final TextView textView32;

  private ReDialogUpdate66Binding(@NonNull FrameLayout rootView, @NonNull TextView close,
      @NonNull FrameLayout frameLayout, @NonNull ImageView image, @NonNull TextView show,
      @NonNull TextView textView32) {
    this.rootView = rootView;
    this.close = close;
    this.frameLayout = frameLayout;
    this.image = image;
    this.show = show;
    this.textView32 = textView32;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReDialogUpdate66Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReDialogUpdate66Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; the view is added afterwards, which keeps the
    // layout's own root as the return value. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.re_dialog_update_66, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReDialogUpdate66Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because each lookup sets id first, a break leaves id on the first view not found, and later
    // views are not checked.
    missingId: {
      id = R.id.close;
      TextView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // frameLayout is the root cast directly with no lookup, so a non-FrameLayout root throws
      // ClassCastException instead of the missing-view error.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.show;
      TextView show = rootView.findViewById(id);
      if (show == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = rootView.findViewById(id);
      if (textView32 == null) {
        break missingId;
      }

      return new ReDialogUpdate66Binding((FrameLayout) rootView, close, frameLayout, image, show,
          textView32);
    }
    // getResourceName converts the failing numeric id into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
