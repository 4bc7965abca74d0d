/*
 * Holds references to the views of the re_fragment_graph_sub layout: eight TextViews and four
 * ImageViews under a ConstraintLayout root. The inflate methods create the layout and pass its
 * root to bind. bind looks up the twelve children by id in the order a1 to g1, then grid to grid4,
 * then h1, and builds the holder only if every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first id in that order that is missing.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReFragmentGraphSubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView a1;

  @NonNull
  public final TextView b1;

  @NonNull
  public final TextView c1;

  @NonNull
  public final TextView d1;

  @NonNull
  public final TextView e1;

  @NonNull
  public final TextView f1;

  @NonNull
  public final TextView g1;

  /**
   * The four grid fields are ImageViews. The id lookup for each must yield an ImageView, or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ImageView grid;

  @NonNull
  public final ImageView grid2;

  @NonNull
  public final ImageView grid3;

  @NonNull
  public final ImageView grid4;

  @NonNull
  public final TextView h1;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been found.
   */
  private ReFragmentGraphSubBinding(@NonNull ConstraintLayout rootView, @NonNull TextView a1,
      @NonNull TextView b1, @NonNull TextView c1, @NonNull TextView d1, @NonNull TextView e1,
      @NonNull TextView f1, @NonNull TextView g1, @NonNull ImageView grid,
      @NonNull ImageView grid2, @NonNull ImageView grid3, @NonNull ImageView grid4,
      @NonNull TextView h1) {
    this.rootView = rootView;
    this.a1 = a1;
    this.b1 = b1;
    this.c1 = c1;
    this.d1 = d1;
    this.e1 = e1;
    this.f1 = f1;
    this.g1 = g1;
    this.grid = grid;
    this.grid2 = grid2;
    this.grid3 = grid3;
    this.grid4 = grid4;
    this.h1 = h1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentGraphSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentGraphSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the call returns the inflated root and not the
    // parent. The parent, when given, still decides the root's layout params.
    View root = inflater.inflate(R.layout.re_fragment_graph_sub, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentGraphSubBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // A failed lookup breaks out of this block, skipping the return and leaving id set to the view
    // that was not found.
    missingId: {
      id = R.id.a1;
      TextView a1 = ViewBindings.findChildViewById(rootView, id);
      if (a1 == null) {
        break missingId;
      }

      id = R.id.b1;
      TextView b1 = ViewBindings.findChildViewById(rootView, id);
      if (b1 == null) {
        break missingId;
      }

      id = R.id.c1;
      TextView c1 = ViewBindings.findChildViewById(rootView, id);
      if (c1 == null) {
        break missingId;
      }

      id = R.id.d1;
      TextView d1 = ViewBindings.findChildViewById(rootView, id);
      if (d1 == null) {
        break missingId;
      }

      id = R.id.e1;
      TextView e1 = ViewBindings.findChildViewById(rootView, id);
      if (e1 == null) {
        break missingId;
      }

      id = R.id.f1;
      TextView f1 = ViewBindings.findChildViewById(rootView, id);
      if (f1 == null) {
        break missingId;
      }

      id = R.id.g1;
      TextView g1 = ViewBindings.findChildViewById(rootView, id);
      if (g1 == null) {
        break missingId;
      }

      id = R.id.grid;
      ImageView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.grid2;
      ImageView grid2 = ViewBindings.findChildViewById(rootView, id);
      if (grid2 == null) {
        break missingId;
      }

      id = R.id.grid3;
      ImageView grid3 = ViewBindings.findChildViewById(rootView, id);
      if (grid3 == null) {
        break missingId;
      }

      id = R.id.grid4;
      ImageView grid4 = ViewBindings.findChildViewById(rootView, id);
      if (grid4 == null) {
        break missingId;
      }

      // h1 is checked last. If both grid3 and h1 were missing, the error would name grid3.
      id = R.id.h1;
      TextView h1 = ViewBindings.findChildViewById(rootView, id);
      if (h1 == null) {
        break missingId;
      }

      // The cast of rootView throws a ClassCastException if the inflated root is not a
      // ConstraintLayout.
      return new ReFragmentGraphSubBinding((ConstraintLayout) rootView, a1, b1, c1, d1, e1, f1, g1,
          grid, grid2, grid3, grid4, h1);
    }
    // Converts the numeric id into its resource name, such as one ending in id/grid2, so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
