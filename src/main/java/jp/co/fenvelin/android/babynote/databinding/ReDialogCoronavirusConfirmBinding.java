/*
 * Binds the re_dialog_coronavirus_confirm layout, whose FrameLayout root holds a close TextView, a
 * setting TextView, an ImageView and three more TextViews. inflate produces the view tree and
 * passes it to bind. bind looks up each child by ID in field order and stops at the first one that
 * is absent, throwing with that ID's resource name. Otherwise it returns a binding whose public
 * fields point at the views it found, and getRoot and frameLayout both return the root.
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
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReDialogCoronavirusConfirmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView close;

  /**
   * This is not a looked-up child: bind sets it by casting the root, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView setting;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView30;

  private ReDialogCoronavirusConfirmBinding(@NonNull FrameLayout rootView, @NonNull TextView close,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageView3, @NonNull TextView setting,
      @NonNull TextView textView, @NonNull TextView textView17, @NonNull TextView textView30) {
    this.rootView = rootView;
    this.close = close;
    this.frameLayout = frameLayout;
    this.imageView3 = imageView3;
    this.setting = setting;
    this.textView = textView;
    this.textView17 = textView17;
    this.textView30 = textView30;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReDialogCoronavirusConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReDialogCoronavirusConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; with attachToParent true the view is added
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.re_dialog_coronavirus_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReDialogCoronavirusConfirmBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and reaches the throw, with id left at the
    // lookup that failed. For example, if close and imageView3 are found but setting is not, the
    // message names setting's ID.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Taken by a cast, not by findChildViewById, so it needs no null check and no update of id.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      return new ReDialogCoronavirusConfirmBinding((FrameLayout) rootView, close, frameLayout,
          imageView3, setting, textView, textView17, textView30);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
