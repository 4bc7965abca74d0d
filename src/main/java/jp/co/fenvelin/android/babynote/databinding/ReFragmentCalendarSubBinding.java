/*
 * Binds the re_fragment_calendar_sub layout to typed view references. inflate builds the view tree
 * and hands it to bind, which looks up the calendar, date and detail children by ID and wraps them
 * with the ConstraintLayout root in an immutable holder. Callers then read the public final fields
 * or getRoot() instead of searching the tree again.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReFragmentCalendarSubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridView calendar;

  @NonNull
  public final TextView date;

  @NonNull
  public final GridView detail;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ReFragmentCalendarSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridView calendar, @NonNull TextView date, @NonNull GridView detail) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.date = date;
    this.detail = detail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentCalendarSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentCalendarSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent but
    // leaves attaching to the next step. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.re_fragment_calendar_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentCalendarSubBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with id holding that view's ID.
    int id;
    // IDs are checked in the order calendar, date, detail, so if both date and detail are absent
    // the message names only date.
    missingId: {
      id = R.id.calendar;
      GridView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.detail;
      GridView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type fails here with a
      // ClassCastException rather than the missing-view error.
      return new ReFragmentCalendarSubBinding((ConstraintLayout) rootView, calendar, date, detail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
