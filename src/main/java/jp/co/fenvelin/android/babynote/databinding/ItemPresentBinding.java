/*
 * Binds the item_present layout, rooted at a LinearLayout, to typed fields for two ImageViews,
 * image and newMark, and a TextView, text. Both inflate paths end in bind, which finds the three
 * children in order and throws a NullPointerException naming the first id it cannot find.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ItemPresentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView newMark;

  @NonNull
  public final TextView text;

  private ItemPresentBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull ImageView newMark, @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.newMark = newMark;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view the new root; with attach true, inflate would
    // hand back parent, and bind would cast that to LinearLayout.
    View root = inflater.inflate(R.layout.item_present, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresentBinding bind(@NonNull View rootView) {
        ImageView image;
        ImageView newMark;
        TextView text;
        int id;
        missingId: {
        id = R.id.image;
          image = ViewBindings.findChildViewById(rootView, id);
          if (image == null) {
              break missingId;
          }

          // The layout id new_mark maps to the field newMark; if that id is absent, the message
          // names new_mark.
          id = R.id.new_mark;
          newMark = ViewBindings.findChildViewById(rootView, id);
          if (newMark == null) {
              break missingId;
          }

          id = R.id.text;
          text = ViewBindings.findChildViewById(rootView, id);
          if (text == null) {
              break missingId;
          }

          // The root cast fails with ClassCastException when the layout's top view is not a
          // LinearLayout; children are checked first, so a missing child is reported before a
          // wrong root type.
          return new ItemPresentBinding((LinearLayout) rootView, image, newMark, text);
            }
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
