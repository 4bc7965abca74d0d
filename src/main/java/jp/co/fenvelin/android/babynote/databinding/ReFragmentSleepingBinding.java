/*
 * Wraps an inflated re_fragment_sleeping layout and collects its views: the cancel and delete
 * images, the count text, the note field, two DateTimePickerButton fields and the included
 * carousel as a nested ReViewCarouselBinding. bind walks the ids in a fixed order and wraps the
 * carousel as soon as its view is found. It returns the binding only when all seven lookups
 * succeed. On the first lookup that finds nothing it stops and throws with that id's resource
 * name, so no field of a returned binding is null.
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
import jp.co.fenvelin.android.babynote.views.DateTimePickerButton;
import jp.co.fenvelin.android.babynote.views.TextField;

/**
 * Binding for re_fragment_sleeping: a sleep with its start and end; carousel_view is the included re_view_carousel.
 */
public final class ReFragmentSleepingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ReViewCarouselBinding carouselView;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextField note;

  @NonNull
  public final DateTimePickerButton sleepTime;

  @NonNull
  public final DateTimePickerButton wakeUpTime;

  private ReFragmentSleepingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancel, @NonNull ReViewCarouselBinding carouselView, @NonNull TextView count, @NonNull ImageView delete, @NonNull TextField note, @NonNull DateTimePickerButton sleepTime, @NonNull DateTimePickerButton wakeUpTime) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.carouselView = carouselView;
    this.count = count;
    this.delete = delete;
    this.note = note;
    this.sleepTime = sleepTime;
    this.wakeUpTime = wakeUpTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentSleepingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentSleepingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so root is the new layout and not parent. Parent, when given,
    // only supplies layout params until addView, and it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.re_fragment_sleeping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentSleepingBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return and lands on the throw, with id naming the
    // lookup that failed.
    missingId: {
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.carousel_view;
      View carouselView = ViewBindings.findChildViewById(rootView, id);
      if (carouselView == null) {
        break missingId;
      }
      // Wrapping happens here, before count and the rest are checked, so a later miss discards
      // this nested binding too.
      ReViewCarouselBinding binding_carouselView = ReViewCarouselBinding.bind(carouselView);

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.note;
      TextField note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.sleep_time;
      DateTimePickerButton sleepTime = ViewBindings.findChildViewById(rootView, id);
      if (sleepTime == null) {
        break missingId;
      }

      id = R.id.wake_up_time;
      DateTimePickerButton wakeUpTime = ViewBindings.findChildViewById(rootView, id);
      if (wakeUpTime == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a different root type fails here with
      // ClassCastException even after every lookup passed.
      return new ReFragmentSleepingBinding((ConstraintLayout) rootView, cancel, binding_carouselView, count, delete, note, sleepTime, wakeUpTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
