/*
 * Binds the re_fragment_calendar layout's date panel, day text, prev and next texts and
 * DateViewPagerView to typed fields on a ConstraintLayout root. inflate creates the root detached,
 * optionally adds it to the parent, and calls bind. bind resolves the five children in order and
 * throws a NullPointerException naming the first id it cannot find.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.DateViewPagerView;

public final class ReFragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout datePanel;

  @NonNull
  public final TextView day;

  @NonNull
  public final DateViewPagerView image;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView prev;

  private ReFragmentCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout datePanel, @NonNull TextView day,
      @NonNull DateViewPagerView image, @NonNull TextView next, @NonNull TextView prev) {
    this.rootView = rootView;
    this.datePanel = datePanel;
    this.day = day;
    this.image = image;
    this.next = next;
    this.prev = prev;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and its layout params are not taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.re_fragment_calendar, parent, false);
    // parent is used only here, so it must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On a missing view, the break skips the constructor call and id is left holding that view's
    // id.
    missingId: {
      id = R.id.date_panel;
      ConstraintLayout datePanel = ViewBindings.findChildViewById(rootView, id);
      if (datePanel == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.image;
      DateViewPagerView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.prev;
      TextView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      // All five children were found. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new ReFragmentCalendarBinding((ConstraintLayout) rootView, datePanel, day, image, next,
          prev);
    }
    // If prev is missing, for example, id is R.id.prev and the message ends with its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
