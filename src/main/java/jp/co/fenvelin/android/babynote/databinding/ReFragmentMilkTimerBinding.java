/*
 * Gives typed, final fields for the fourteen required children of the re_fragment_milk_timer
 * layout. Both inflate overloads inflate that layout and pass the root to bind. bind looks up each
 * id in declaration order and builds the binding through the private constructor, or throws on the
 * first absent view. getRoot returns the root that was searched, so callers add that view to their
 * hierarchy and use the fields to read or update its children.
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
import jp.co.fenvelin.android.babynote.views.TextField;

public final class ReFragmentMilkTimerBinding implements ViewBinding {
  /**
   * Exposed through getRoot only. bind casts the view it is given to ConstraintLayout, so the
   * layout must have one at its top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView countPanel;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final ConstraintLayout mlPanel;

  @NonNull
  public final TextField note;

  @NonNull
  public final TextView passTime;

  @NonNull
  public final ImageView stop;

  @NonNull
  public final TextView textRyou;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView typeBreastMilkButton;

  @NonNull
  public final TextView typeMilkButton;

  @NonNull
  public final TextField value;

  /**
   * Reachable only from bind, after every argument has passed its null check.
   */
  private ReFragmentMilkTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancel, @NonNull TextView countPanel, @NonNull ImageView delete,
      @NonNull ImageView icon, @NonNull TextView label, @NonNull ConstraintLayout mlPanel,
      @NonNull TextField note, @NonNull TextView passTime, @NonNull ImageView stop,
      @NonNull TextView textRyou, @NonNull TextView textView12,
      @NonNull TextView typeBreastMilkButton, @NonNull TextView typeMilkButton,
      @NonNull TextField value) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.countPanel = countPanel;
    this.delete = delete;
    this.icon = icon;
    this.label = label;
    this.mlPanel = mlPanel;
    this.note = note;
    this.passTime = passTime;
    this.stop = stop;
    this.textRyou = textRyou;
    this.textView12 = textView12;
    this.typeBreastMilkButton = typeBreastMilkButton;
    this.typeMilkButton = typeMilkButton;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflater cannot build LayoutParams from the root's layout_* attributes.
   * The root is returned unattached.
   */
  @NonNull
  public static ReFragmentMilkTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentMilkTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at this call, so the inflater returns the new root itself, which
    // is what bind needs. When asked, the code attaches the root by hand just below.
    View root = inflater.inflate(R.layout.re_fragment_milk_timer, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentMilkTimerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported after the block.
    int id;
    // A null lookup breaks out of this labelled block, so the throw after it runs with id still
    // holding the resource that failed.
    missingId: {
      // Order decides which id is reported. With both stop and value missing, the message names
      // stop, because its lookup comes first.
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.count_panel;
      TextView countPanel = ViewBindings.findChildViewById(rootView, id);
      if (countPanel == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.ml_panel;
      ConstraintLayout mlPanel = ViewBindings.findChildViewById(rootView, id);
      if (mlPanel == null) {
        break missingId;
      }

      id = R.id.note;
      TextField note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      // The declared type here is TextView. A differently typed view with this id fails the
      // implicit cast with ClassCastException.
      id = R.id.pass_time;
      TextView passTime = ViewBindings.findChildViewById(rootView, id);
      if (passTime == null) {
        break missingId;
      }

      id = R.id.stop;
      ImageView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.text_ryou;
      TextView textRyou = ViewBindings.findChildViewById(rootView, id);
      if (textRyou == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.type_breast_milk_button;
      TextView typeBreastMilkButton = ViewBindings.findChildViewById(rootView, id);
      if (typeBreastMilkButton == null) {
        break missingId;
      }

      id = R.id.type_milk_button;
      TextView typeMilkButton = ViewBindings.findChildViewById(rootView, id);
      if (typeMilkButton == null) {
        break missingId;
      }

      id = R.id.value;
      TextField value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null. The root cast throws
      // ClassCastException if the top element is not a ConstraintLayout.
      return new ReFragmentMilkTimerBinding((ConstraintLayout) rootView, cancel, countPanel, delete,
          icon, label, mlPanel, note, passTime, stop, textRyou, textView12, typeBreastMilkButton,
          typeMilkButton, value);
    }
    // getResourceName gives the full package:type/entry name of the failed id, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
