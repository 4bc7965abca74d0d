/*
 * Gives typed access to a detail screen layout: a navigation row, an editable title and note, a
 * date, a custom photo view, delete and banner images, a progress overlay, separators and a tools
 * bar. inflate creates the layout and hands it to bind. bind looks up sixteen views by id in a
 * fixed order and builds the binding only if every one of them exists. The first missing id stops
 * the search and is reported by its resource name in a NullPointerException.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.fenvelin.android.babynote.R;
import jp.lornelio.dekitayo.views.DekitayoImageView;

public final class DFragmentDekitayoDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed as LinearLayout, so the view with this id must be a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout include;

  @NonNull
  public final TextView navCenter;

  @NonNull
  public final Button navLeft;

  @NonNull
  public final TextView navRight;

  @NonNull
  public final EditText note;

  /**
   * Uses a custom image view type from another package, so the layout's view under this id must be
   * that type.
   */
  @NonNull
  public final DekitayoImageView photo;

  /**
   * The progress overlay and progressBar2 are looked up separately by their own ids, so neither is
   * found through the other.
   */
  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final View sep1;

  @NonNull
  public final View sep2;

  @NonNull
  public final EditText title;

  @NonNull
  public final ConstraintLayout tools;

  private DFragmentDekitayoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView banner, @NonNull TextView date, @NonNull ImageView delete,
      @NonNull ImageView imageView, @NonNull LinearLayout include, @NonNull TextView navCenter,
      @NonNull Button navLeft, @NonNull TextView navRight, @NonNull EditText note,
      @NonNull DekitayoImageView photo, @NonNull FrameLayout progress,
      @NonNull ProgressBar progressBar2, @NonNull View sep1, @NonNull View sep2,
      @NonNull EditText title, @NonNull ConstraintLayout tools) {
    this.rootView = rootView;
    this.banner = banner;
    this.date = date;
    this.delete = delete;
    this.imageView = imageView;
    this.include = include;
    this.navCenter = navCenter;
    this.navLeft = navLeft;
    this.navRight = navRight;
    this.note = note;
    this.photo = photo;
    this.progress = progress;
    this.progressBar2 = progressBar2;
    this.sep1 = sep1;
    this.sep2 = sep2;
    this.title = title;
    this.tools = tools;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentDekitayoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentDekitayoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching gives the root layout params from parent. Attaching
    // by hand afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.d_fragment_dekitayo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentDekitayoDetailBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first miss, report its id.
    int id;
    // Each findViewById result is cast to the declared type. A view with the right id but the
    // wrong type therefore throws ClassCastException rather than being reported as missing.
    missingId: {
      id = R.id.banner;
      ImageView banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.include;
      LinearLayout include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }

      id = R.id.nav_center;
      TextView navCenter = rootView.findViewById(id);
      if (navCenter == null) {
        break missingId;
      }

      id = R.id.nav_left;
      Button navLeft = rootView.findViewById(id);
      if (navLeft == null) {
        break missingId;
      }

      id = R.id.nav_right;
      TextView navRight = rootView.findViewById(id);
      if (navRight == null) {
        break missingId;
      }

      id = R.id.note;
      EditText note = rootView.findViewById(id);
      if (note == null) {
        break missingId;
      }

      id = R.id.photo;
      // A plain ImageView with R.id.photo would fail the cast here, not the null check below.
      DekitayoImageView photo = rootView.findViewById(id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = rootView.findViewById(id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.sep1;
      View sep1 = rootView.findViewById(id);
      if (sep1 == null) {
        break missingId;
      }

      id = R.id.sep2;
      View sep2 = rootView.findViewById(id);
      if (sep2 == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tools;
      ConstraintLayout tools = rootView.findViewById(id);
      if (tools == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The root is cast to ConstraintLayout, so a root
      // of another type throws ClassCastException.
      return new DFragmentDekitayoDetailBinding((ConstraintLayout) rootView, banner, date, delete,
          imageView, include, navCenter, navLeft, navRight, note, photo, progress, progressBar2,
          sep1, sep2, title, tools);
    }
    // id is the first missing view. For example, if banner and date are found but delete is not,
    // id is R.id.delete and only delete is named, even when later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
