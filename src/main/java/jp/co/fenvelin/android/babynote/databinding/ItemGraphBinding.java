/*
 * Binds the item_graph layout, rooted at a ConstraintLayout, to nine typed fields: four
 * ImageViews, two TextViews and three plain Views. The inflate methods build the tree and pass its
 * root to bind. bind resolves each id in declaration order and returns an immutable holder only
 * once every view has been found. A layout lacking any of these ids makes bind throw a
 * NullPointerException naming the first one missing.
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

public final class ItemGraphBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView a1;

  @NonNull
  public final ImageView a2;

  @NonNull
  public final ImageView b1;

  @NonNull
  public final ImageView b2;

  /**
   * junyu, onennne and panel are typed only as View, so callers get no widget-specific methods on
   * them without a cast.
   */
  @NonNull
  public final View junyu;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView more;

  @NonNull
  public final View onennne;

  @NonNull
  public final View panel;

  /**
   * Private, so every instance comes from bind, after all nine lookups have succeeded.
   */
  private ItemGraphBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView a1,
      @NonNull ImageView a2, @NonNull ImageView b1, @NonNull ImageView b2, @NonNull View junyu,
      @NonNull TextView label, @NonNull TextView more, @NonNull View onennne,
      @NonNull View panel) {
    this.rootView = rootView;
    this.a1 = a1;
    this.a2 = a2;
    this.b1 = b1;
    this.b2 = b2;
    this.junyu = junyu;
    this.label = label;
    this.more = more;
    this.onennne = onennne;
    this.panel = panel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; attaching is left to the next step so
    // that inflate returns the new root rather than parent.
    View root = inflater.inflate(R.layout.item_graph, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGraphBinding bind(@NonNull View rootView) {
        ImageView a1;
        ImageView a2;
        ImageView b1;
        ImageView b2;
        View junyu;
        TextView label;
        TextView more;
        View onennne;
        View panel;
        int id;
        // Each step sets id before its lookup; a null result breaks out of the block, and the code
        // after it builds the message from whichever id was set last. For example, if a1 through
        // junyu are found but label is missing, id still holds R.id.label and the message names
        // label.
        missingId: {
        id = R.id.a1;
          a1 = ViewBindings.findChildViewById(rootView, id);
          if (a1 == null) {
              break missingId;
          }

          id = R.id.a2;
          a2 = ViewBindings.findChildViewById(rootView, id);
          if (a2 == null) {
              break missingId;
          }

          id = R.id.b1;
          b1 = ViewBindings.findChildViewById(rootView, id);
          if (b1 == null) {
              break missingId;
          }

          id = R.id.b2;
          b2 = ViewBindings.findChildViewById(rootView, id);
          if (b2 == null) {
              break missingId;
          }

          id = R.id.junyu;
          junyu = ViewBindings.findChildViewById(rootView, id);
          if (junyu == null) {
              break missingId;
          }

          id = R.id.label;
          label = ViewBindings.findChildViewById(rootView, id);
          if (label == null) {
              break missingId;
          }

          id = R.id.more;
          more = ViewBindings.findChildViewById(rootView, id);
          if (more == null) {
              break missingId;
          }

          id = R.id.onennne;
          onennne = ViewBindings.findChildViewById(rootView, id);
          if (onennne == null) {
              break missingId;
          }

          id = R.id.panel;
          panel = ViewBindings.findChildViewById(rootView, id);
          if (panel == null) {
              break missingId;
          }

          // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
          return new ItemGraphBinding((ConstraintLayout) rootView, a1, a2, b1, b2, junyu, label,
              more, onennne, panel);
            }
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
