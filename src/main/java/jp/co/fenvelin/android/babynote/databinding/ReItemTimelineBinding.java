/*
 * Keeps direct references to the nine child views of a timeline item layout: two images, text
 * fields for count, memo, text and times, and a plain View marker. Both inflate overloads create
 * the layout and hand its root to bind, which resolves the children in a fixed order. Callers may
 * also bind a root they already have. Construction happens only inside bind after every lookup has
 * succeeded, so each field is non-null and set once.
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

public final class ReItemTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ad;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView countLabel;

  @NonNull
  public final ImageView label;

  @NonNull
  public final TextView memo;

  /**
   * Looked up as a plain View, so any widget type carrying the memo_mark id satisfies it.
   */
  @NonNull
  public final View memoMark;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeGroup;

  private ReItemTimelineBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ad,
      @NonNull TextView count, @NonNull TextView countLabel, @NonNull ImageView label,
      @NonNull TextView memo, @NonNull View memoMark, @NonNull TextView text,
      @NonNull TextView time, @NonNull TextView timeGroup) {
    this.rootView = rootView;
    this.ad = ad;
    this.count = count;
    this.countLabel = countLabel;
    this.label = label;
    this.memo = memo;
    this.memoMark = memoMark;
    this.text = text;
    this.time = time;
    this.timeGroup = timeGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReItemTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReItemTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. Attaching happens below, so
    // attachToParent true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.re_item_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReItemTimelineBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Lookups run in field order, so only the first missing id is reported: with both count and
      // memo absent, the exception names count.
      id = R.id.ad;
      ImageView ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.count_label;
      TextView countLabel = ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      id = R.id.label;
      ImageView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.memo;
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.memo_mark;
      View memoMark = ViewBindings.findChildViewById(rootView, id);
      if (memoMark == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_group;
      TextView timeGroup = ViewBindings.findChildViewById(rootView, id);
      if (timeGroup == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new ReItemTimelineBinding((ConstraintLayout) rootView, ad, count, countLabel, label,
          memo, memoMark, text, time, timeGroup);
    }
    // Reached only through a break. getResourceName turns the failed id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
