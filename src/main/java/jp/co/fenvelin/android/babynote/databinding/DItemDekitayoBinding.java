/*
 * Binds the d_item_dekitayo layout, whose ConstraintLayout root holds two parallel sets of a
 * DekitayoImageView, a label and a date (photo/label/date and photo2/label2/date2), plus banner
 * and check images. An instance comes either from inflate, which passes its inflated root to bind,
 * or from bind on an existing view. bind checks all eight ids in order and builds an instance only
 * when every one resolves.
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

import jp.co.fenvelin.android.babynote.R;
import jp.lornelio.dekitayo.views.DekitayoImageView;

public final class DItemDekitayoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView date2;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView label2;

  /**
   * Declared as DekitayoImageView, so the view under this id must be that class or a subclass, or
   * the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final DekitayoImageView photo;

  @NonNull
  public final DekitayoImageView photo2;

  private DItemDekitayoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView banner,
      @NonNull ImageView check, @NonNull TextView date, @NonNull TextView date2,
      @NonNull TextView label, @NonNull TextView label2, @NonNull DekitayoImageView photo,
      @NonNull DekitayoImageView photo2) {
    this.rootView = rootView;
    this.banner = banner;
    this.check = check;
    this.date = date;
    this.date2 = date2;
    this.label = label;
    this.label2 = label2;
    this.photo = photo;
    this.photo2 = photo2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemDekitayoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against a parent lets the root's own width and height attributes become layout
   * params even when it is not attached. With attachToParent true, parent must not be null.
   */
  @NonNull
  public static DItemDekitayoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_item_dekitayo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemDekitayoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.banner;
      ImageView banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date2;
      TextView date2 = rootView.findViewById(id);
      if (date2 == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = rootView.findViewById(id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.photo;
      DekitayoImageView photo = rootView.findViewById(id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photo2;
      DekitayoImageView photo2 = rootView.findViewById(id);
      if (photo2 == null) {
        break missingId;
      }

      // Only reached after all eight lookups succeed; rootView itself is cast, not searched.
      return new DItemDekitayoBinding((ConstraintLayout) rootView, banner, check, date, date2,
          label, label2, photo, photo2);
    }
    // For example, if only date2 is absent, id equals R.id.date2 and the message ends with that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
