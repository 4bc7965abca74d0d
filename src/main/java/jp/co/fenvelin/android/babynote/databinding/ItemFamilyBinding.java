/*
 * Binds the item_family layout, whose root is a LinearLayout, to typed fields for two Buttons,
 * delete and regist, and a TextView, text. Both inflate methods build the tree and pass its root
 * to bind. bind looks the three views up in a fixed order and builds an immutable instance only
 * when all are present.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ItemFamilyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button delete;

  @NonNull
  public final Button regist;

  @NonNull
  public final TextView text;

  private ItemFamilyBinding(@NonNull LinearLayout rootView, @NonNull Button delete,
      @NonNull Button regist, @NonNull TextView text) {
    this.rootView = rootView;
    this.delete = delete;
    this.regist = regist;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding the root by hand keeps bind working on the new root; with
    // attach true, inflate would return parent instead.
    View root = inflater.inflate(R.layout.item_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyBinding bind(@NonNull View rootView) {
        Button delete;
        Button regist;
        TextView text;
        int id;
        // The labeled block acts as a single failure exit: the first lookup that returns null
        // breaks out, so later ids are never checked and only that one is reported.
        missingId: {
        id = R.id.delete;
          delete = ViewBindings.findChildViewById(rootView, id);
          if (delete == null) {
              break missingId;
          }

          id = R.id.regist;
          regist = ViewBindings.findChildViewById(rootView, id);
          if (regist == null) {
              break missingId;
          }

          id = R.id.text;
          text = ViewBindings.findChildViewById(rootView, id);
          if (text == null) {
              break missingId;
          }

          return new ItemFamilyBinding((LinearLayout) rootView, delete, regist, text);
            }
            // getResourceName turns the numeric id into the readable resource name used in the
            // message.
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
