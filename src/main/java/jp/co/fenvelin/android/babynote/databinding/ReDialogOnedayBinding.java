/*
 * Binds the re_dialog_oneday layout: a ConstraintLayout root with a header view, wrapped as a
 * ReViewHeaderDialogBinding, and a FrameLayout named onedayCanvas. bind checks header first and
 * onedayCanvas second, throwing for the first one missing. It builds the binding only when both
 * are present.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReDialogOnedayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding from ReViewHeaderDialogBinding.bind on the header view, giving access to the
   * header's own children.
   */
  @NonNull
  public final ReViewHeaderDialogBinding header;

  @NonNull
  public final FrameLayout onedayCanvas;

  private ReDialogOnedayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReViewHeaderDialogBinding header, @NonNull FrameLayout onedayCanvas) {
    this.rootView = rootView;
    this.header = header;
    this.onedayCanvas = onedayCanvas;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReDialogOnedayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReDialogOnedayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.re_dialog_oneday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReDialogOnedayBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the code after the block can name the view that was
    // absent.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is wrapped before onedayCanvas is looked up, so this nested bind runs even when
      // the canvas later turns out to be missing.
      ReViewHeaderDialogBinding binding_header = ReViewHeaderDialogBinding.bind(header);

      id = R.id.oneday_canvas;
      FrameLayout onedayCanvas = ViewBindings.findChildViewById(rootView, id);
      if (onedayCanvas == null) {
        break missingId;
      }

      return new ReDialogOnedayBinding((ConstraintLayout) rootView, binding_header, onedayCanvas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
