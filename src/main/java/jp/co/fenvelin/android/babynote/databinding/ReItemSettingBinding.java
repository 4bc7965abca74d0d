/*
 * Binds the re_item_setting layout to typed final fields: a FrameLayout root with ten children,
 * among them a Switch, a ProgressBar and a Button. Inflate builds the tree and calls bind, which
 * finds the children one by one in alphabetical field order and passes them all to the private
 * constructor. Every one of the ten must be present, so a layout variant that omits any of them
 * cannot be bound here.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReItemSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * btn is a Switch here, while ReItemBabyBinding uses the same btn ID for an ImageView; each
   * lookup is scoped to its own root, so the two types do not conflict.
   */
  @NonNull
  public final Switch btn;

  @NonNull
  public final View disableView;

  @NonNull
  public final TextView explain;

  /**
   * This header is a plain TextView, unlike the header field of ReFragmentWaitingBinding, which
   * holds a nested binding; the same ID name is resolved separately in each layout.
   */
  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button sync;

  @NonNull
  public final TextView value;

  /**
   * The ten views are taken positionally, in alphabetical field order; the five TextView
   * parameters are interchangeable to the compiler, so their order must match the call in bind.
   */
  private ReItemSettingBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrow,
      @NonNull Switch btn, @NonNull View disableView, @NonNull TextView explain,
      @NonNull TextView header, @NonNull ImageView icon, @NonNull TextView label,
      @NonNull ProgressBar progress, @NonNull Button sync, @NonNull TextView value) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.btn = btn;
    this.disableView = disableView;
    this.explain = explain;
    this.header = header;
    this.icon = icon;
    this.label = label;
    this.progress = progress;
    this.sync = sync;
    this.value = value;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached at inflation; the addView below does that, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.re_item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReItemSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      ImageView arrow = ViewBindings.findChildViewById(rootView, R.id.arrow);
      if (arrow == null) {
        id = R.id.arrow;
        break missingId;
      }

      Switch btn = ViewBindings.findChildViewById(rootView, R.id.btn);
      if (btn == null) {
        id = R.id.btn;
        break missingId;
      }

      // The field disableView maps to the underscored ID disable_view, and because it is a plain
      // View, any view type with that ID passes.
      View disableView = ViewBindings.findChildViewById(rootView, R.id.disable_view);
      if (disableView == null) {
        id = R.id.disable_view;
        break missingId;
      }

      TextView explain = ViewBindings.findChildViewById(rootView, R.id.explain);
      if (explain == null) {
        id = R.id.explain;
        break missingId;
      }

      TextView header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }

      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }

      TextView label = ViewBindings.findChildViewById(rootView, R.id.label);
      if (label == null) {
        id = R.id.label;
        break missingId;
      }

      ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }

      Button sync = ViewBindings.findChildViewById(rootView, R.id.sync);
      if (sync == null) {
        id = R.id.sync;
        break missingId;
      }

      TextView value = ViewBindings.findChildViewById(rootView, R.id.value);
      if (value == null) {
        id = R.id.value;
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root must be a FrameLayout for the cast.
      return new ReItemSettingBinding((FrameLayout) rootView, arrow, btn, disableView, explain,
          header, icon, label, progress, sync, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
