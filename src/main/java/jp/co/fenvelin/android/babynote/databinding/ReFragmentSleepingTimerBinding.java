/*
 * Holds typed references to the seven child views of the re_fragment_sleeping_timer layout (three
 * buttons, two text views, an image and a text field) and to its ConstraintLayout root. Inflate
 * creates the tree and passes it to bind, which looks up each id in order and builds the instance
 * only after all of them are found. Callers then work through the public final fields and use
 * getRoot as the view to display.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.TextField;

public final class ReFragmentSleepingTimerBinding implements ViewBinding {
  /**
   * Taken from bind's argument with a cast, so the layout root has to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button delete;

  @NonNull
  public final TextField note;

  @NonNull
  public final TextView passTime;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final Button stop;

  @NonNull
  public final TextView textView2;

  /**
   * Reachable only through bind, which guarantees every argument is non-null.
   */
  private ReFragmentSleepingTimerBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancel,
      @NonNull Button delete, @NonNull TextField note, @NonNull TextView passTime,
      @NonNull ImageView photo, @NonNull Button stop, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.delete = delete;
    this.note = note;
    this.passTime = passTime;
    this.photo = photo;
    this.stop = stop;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentSleepingTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentSleepingTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but never attaches here, so the value returned
    // is the layout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.re_fragment_sleeping_timer, parent, false);
    // When true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentSleepingTimerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Because id is set before each lookup, breaking out of this block leaves id equal to the view
    // that was missing; the first gap in the order cancel, delete, note, pass_time, photo, stop,
    // textView2 is the one reported.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.note;
      TextField note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.pass_time;
      TextView passTime = ViewBindings.findChildViewById(rootView, id);
      if (passTime == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.stop;
      Button stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // All seven lookups succeeded if control gets here.
      return new ReFragmentSleepingTimerBinding((ConstraintLayout) rootView, cancel, delete, note,
          passTime, photo, stop, textView2);
    }
    // Resolves the int id to its resource name so the exception text reads as the id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
