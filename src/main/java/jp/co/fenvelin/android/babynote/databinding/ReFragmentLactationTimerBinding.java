/*
 * Binds the lactation timer layout to a holder with eighteen typed child references. The views are
 * grouped by id into recording, opposite and total label/time pairs with their containers, action
 * images, left and right icons, a count panel, a note field, and two text views named only by
 * number. inflate loads re_fragment_lactation_timer and passes the root to bind. bind finds every
 * child by id in a fixed order and calls the private constructor only when all are present. The
 * fields are final, so the holder reflects the tree exactly as it was at bind time.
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

/**
 * Instances exist only through inflate or bind, since the constructor is private.
 */
public final class ReFragmentLactationTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ImageView changeType;

  @NonNull
  public final TextView countPanel;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextField note;

  @NonNull
  public final TextView oppositeLabel;

  @NonNull
  public final TextView oppositeTime;

  /**
   * oppositeView and totalView are containers, yet their label and time children are looked up
   * from the root like every other view, not through these containers. If an id repeats in the
   * layout, whichever view the search reaches first is bound.
   */
  @NonNull
  public final ConstraintLayout oppositeView;

  @NonNull
  public final TextView recordingLabel;

  @NonNull
  public final TextView recordingTime;

  @NonNull
  public final ImageView stop;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final ConstraintLayout totalView;

  /**
   * The parameter order matches the lookup order in bind, so the two lists must be changed
   * together.
   */
  private ReFragmentLactationTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancel, @NonNull ImageView changeType, @NonNull TextView countPanel,
      @NonNull ImageView delete, @NonNull ImageView icon, @NonNull ImageView iconLeft,
      @NonNull ImageView iconRight, @NonNull TextField note, @NonNull TextView oppositeLabel,
      @NonNull TextView oppositeTime, @NonNull ConstraintLayout oppositeView,
      @NonNull TextView recordingLabel, @NonNull TextView recordingTime, @NonNull ImageView stop,
      @NonNull TextView textView3, @NonNull TextView textView6, @NonNull TextView totalTime,
      @NonNull ConstraintLayout totalView) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.changeType = changeType;
    this.countPanel = countPanel;
    this.delete = delete;
    this.icon = icon;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.note = note;
    this.oppositeLabel = oppositeLabel;
    this.oppositeTime = oppositeTime;
    this.oppositeView = oppositeView;
    this.recordingLabel = recordingLabel;
    this.recordingTime = recordingTime;
    this.stop = stop;
    this.textView3 = textView3;
    this.textView6 = textView6;
    this.totalTime = totalTime;
    this.totalView = totalView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentLactationTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false yields a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentLactationTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. addView attaches only when requested, and it throws if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.re_fragment_lactation_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentLactationTimerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null stores its id and breaks out of this labeled block, so only
    // the first missing view in declaration order is reported. For example, with stop and
    // total_view both absent, the message names stop.
    missingId: {
      ImageView cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        id = R.id.cancel;
        break missingId;
      }
      ImageView changeType = ViewBindings.findChildViewById(rootView, R.id.change_type);
      if (changeType == null) {
        id = R.id.change_type;
        break missingId;
      }
      TextView countPanel = ViewBindings.findChildViewById(rootView, R.id.count_panel);
      if (countPanel == null) {
        id = R.id.count_panel;
        break missingId;
      }
      ImageView delete = ViewBindings.findChildViewById(rootView, R.id.delete);
      if (delete == null) {
        id = R.id.delete;
        break missingId;
      }
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, R.id.icon_left);
      if (iconLeft == null) {
        id = R.id.icon_left;
        break missingId;
      }
      ImageView iconRight = ViewBindings.findChildViewById(rootView, R.id.icon_right);
      if (iconRight == null) {
        id = R.id.icon_right;
        break missingId;
      }
      TextField note = ViewBindings.findChildViewById(rootView, R.id.note);
      if (note == null) {
        id = R.id.note;
        break missingId;
      }
      TextView oppositeLabel = ViewBindings.findChildViewById(rootView, R.id.opposite_label);
      if (oppositeLabel == null) {
        id = R.id.opposite_label;
        break missingId;
      }
      TextView oppositeTime = ViewBindings.findChildViewById(rootView, R.id.opposite_time);
      if (oppositeTime == null) {
        id = R.id.opposite_time;
        break missingId;
      }
      // opposite_view is checked after opposite_label and opposite_time. If the whole container is
      // removed from the layout, its children vanish too, so opposite_label is reported first. The
      // same holds for total_time before total_view.
      ConstraintLayout oppositeView = ViewBindings.findChildViewById(rootView, R.id.opposite_view);
      if (oppositeView == null) {
        id = R.id.opposite_view;
        break missingId;
      }
      TextView recordingLabel = ViewBindings.findChildViewById(rootView, R.id.recording_label);
      if (recordingLabel == null) {
        id = R.id.recording_label;
        break missingId;
      }
      TextView recordingTime = ViewBindings.findChildViewById(rootView, R.id.recording_time);
      if (recordingTime == null) {
        id = R.id.recording_time;
        break missingId;
      }
      ImageView stop = ViewBindings.findChildViewById(rootView, R.id.stop);
      if (stop == null) {
        id = R.id.stop;
        break missingId;
      }
      TextView textView3 = ViewBindings.findChildViewById(rootView, R.id.textView3);
      if (textView3 == null) {
        id = R.id.textView3;
        break missingId;
      }
      TextView textView6 = ViewBindings.findChildViewById(rootView, R.id.textView6);
      if (textView6 == null) {
        id = R.id.textView6;
        break missingId;
      }
      TextView totalTime = ViewBindings.findChildViewById(rootView, R.id.total_time);
      if (totalTime == null) {
        id = R.id.total_time;
        break missingId;
      }
      ConstraintLayout totalView = ViewBindings.findChildViewById(rootView, R.id.total_view);
      if (totalView == null) {
        id = R.id.total_view;
        break missingId;
      }
      // Runs only when all eighteen lookups succeeded. The root cast assumes the layout's top
      // element is a ConstraintLayout.
      return new ReFragmentLactationTimerBinding((ConstraintLayout) rootView, cancel, changeType,
          countPanel, delete, icon, iconLeft, iconRight, note, oppositeLabel, oppositeTime,
          oppositeView, recordingLabel, recordingTime, stop, textView3, textView6, totalTime,
          totalView);
    }
    // getResourceName converts the numeric id into a package:id/name string, so the exception
    // message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
