/*
 * Gives typed access to the views of re_dialog_coronavirus. inflate inflates the layout and passes
 * it to bind. bind looks up each required child by id and builds the binding, or throws a
 * NullPointerException naming the first id it could not find. The root itself serves as both
 * rootView and frameLayout, so the layout's root must be a FrameLayout.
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

public final class ReDialogCoronavirusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView17;

  private ReDialogCoronavirusBinding(@NonNull FrameLayout rootView, @NonNull TextView close,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageView3, @NonNull TextView textView,
      @NonNull TextView textView17) {
    this.rootView = rootView;
    this.close = close;
    this.frameLayout = frameLayout;
    this.imageView3 = imageView3;
    this.textView = textView;
    this.textView17 = textView17;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReDialogCoronavirusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReDialogCoronavirusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout parameters apply, but attach is false so the returned
    // view is the layout's own root. It is then added by hand, and with attachToParent true a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.re_dialog_coronavirus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReDialogCoronavirusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it holds the id that failed. Lookups run in
    // the order close, imageView3, textView, textView17, and only the first missing one is
    // reported.
    missingId: {
      id = R.id.close;
      TextView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast directly, so a root that is not a FrameLayout
      // throws ClassCastException instead of the missing-view error.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = rootView.findViewById(id);
      if (textView17 == null) {
        break missingId;
      }

      return new ReDialogCoronavirusBinding((FrameLayout) rootView, close, frameLayout, imageView3,
          textView, textView17);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
