/*
 * Holds typed references to the views of the re_fragment_stop_timer layout: an included header
 * wrapped in a ReViewHeaderAlarmBinding, a button, a Switch and two text views. Unlike the other
 * screens here, its root is a LinearLayout. Inflate creates the tree and calls bind. Bind looks
 * the ids up in order, binds the header as soon as it is found, and builds the instance only when
 * all views exist.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReFragmentStopTimerBinding implements ViewBinding {
  /**
   * Cast from bind's argument, so this layout's root must be a LinearLayout, not a
   * ConstraintLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the included header, so the header's inner views are reached through it.
   */
  @NonNull
  public final ReViewHeaderAlarmBinding header;

  @NonNull
  public final Button stopTimer;

  @NonNull
  public final Switch stopTimerEnabled;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView8;

  /**
   * Only bind calls this, once every view and the header binding are non-null.
   */
  private ReFragmentStopTimerBinding(@NonNull LinearLayout rootView,
      @NonNull ReViewHeaderAlarmBinding header, @NonNull Button stopTimer,
      @NonNull Switch stopTimerEnabled, @NonNull TextView textView13, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.header = header;
    this.stopTimer = stopTimer;
    this.stopTimerEnabled = stopTimerEnabled;
    this.textView13 = textView13;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentStopTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentStopTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, is what bind receives;
    // attaching, if asked, is done separately below.
    View root = inflater.inflate(R.layout.re_fragment_stop_timer, parent, false);
    // Attaching needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentStopTimerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // With id set before every lookup, a break leaves id holding the first missing view in the
    // order header, stopTimer, stopTimerEnabled, textView13, textView8.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Bound immediately, so an incomplete header throws from its own bind before the remaining
      // ids here are checked.
      ReViewHeaderAlarmBinding binding_header = ReViewHeaderAlarmBinding.bind(header);

      id = R.id.stopTimer;
      Button stopTimer = ViewBindings.findChildViewById(rootView, id);
      if (stopTimer == null) {
        break missingId;
      }

      id = R.id.stopTimerEnabled;
      Switch stopTimerEnabled = ViewBindings.findChildViewById(rootView, id);
      if (stopTimerEnabled == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      return new ReFragmentStopTimerBinding((LinearLayout) rootView, binding_header, stopTimer,
          stopTimerEnabled, textView13, textView8);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
