/*
 * Wraps an inflated view_limitation layout, exposing its BlurView, the
 * button_register_mail_magazine button and the title and description texts under a FrameLayout
 * root. The only inflate form takes a parent and an attach flag, and it ends in the same bind as a
 * direct call. Each of the four views is required: bind returns only when all are found and throws
 * otherwise.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eightbitlab.com.blurview.BlurView;
import jp.co.fenvelin.android.babynote.R;

/**
 * Binding for view_limitation: the blur, title, description and button of LimitationView.
 */
public final class ViewLimitationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final Button buttonRegisterMailMagazine;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private ViewLimitationBinding(@NonNull FrameLayout rootView, @NonNull BlurView blurView,
      @NonNull Button buttonRegisterMailMagazine, @NonNull TextView description,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.buttonRegisterMailMagazine = buttonRegisterMailMagazine;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLimitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout, which bind needs. Attaching afterwards
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_limitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLimitationBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run blur_view, button_register_mail_magazine, description, title. If only title
    // is missing, id is R.id.title when the block is left.
    missingId: {
      id = R.id.blur_view;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.button_register_mail_magazine;
      Button buttonRegisterMailMagazine = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegisterMailMagazine == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ViewLimitationBinding((FrameLayout) rootView, blurView, buttonRegisterMailMagazine,
          description, title);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
