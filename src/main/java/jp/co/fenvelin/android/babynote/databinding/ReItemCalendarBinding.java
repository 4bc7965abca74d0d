/*
 * Binds the re_item_calendar layout, whose root is a CalendarCell, to typed fields for back, date,
 * hasKiroku and hasUnchi. Inflate builds the layout and defers to bind, which resolves the four
 * children and wraps them with the root in an instance that is not changed afterwards. getRoot
 * hands the root back typed as CalendarCell.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.CalendarCell;

public final class ReItemCalendarBinding implements ViewBinding {
  /**
   * Typed as CalendarCell rather than View, so getRoot callers can use that class without casting.
   */
  @NonNull
  private final CalendarCell rootView;

  @NonNull
  public final FrameLayout back;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView hasKiroku;

  @NonNull
  public final ImageView hasUnchi;

  private ReItemCalendarBinding(@NonNull CalendarCell rootView, @NonNull FrameLayout back,
      @NonNull TextView date, @NonNull ImageView hasKiroku, @NonNull ImageView hasUnchi) {
    this.rootView = rootView;
    this.back = back;
    this.date = date;
    this.hasKiroku = hasKiroku;
    this.hasUnchi = hasUnchi;
  }

  @Override
  @NonNull
  public CalendarCell getRoot() {
    return rootView;
  }

  @NonNull
  public static ReItemCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReItemCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is not attached here even when attachToParent is true; attaching happens
    // next and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.re_item_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReItemCalendarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      // Lookups search beneath rootView only, so IDs such as back and date can also appear in
      // other layouts without clashing with this one.
      FrameLayout back = ViewBindings.findChildViewById(rootView, R.id.back);
      if (back == null) {
        id = R.id.back;
        break missingId;
      }

      TextView date = ViewBindings.findChildViewById(rootView, R.id.date);
      if (date == null) {
        id = R.id.date;
        break missingId;
      }

      ImageView hasKiroku = ViewBindings.findChildViewById(rootView, R.id.hasKiroku);
      if (hasKiroku == null) {
        id = R.id.hasKiroku;
        break missingId;
      }

      ImageView hasUnchi = ViewBindings.findChildViewById(rootView, R.id.hasUnchi);
      if (hasUnchi == null) {
        id = R.id.hasUnchi;
        break missingId;
      }

      // The cast requires the layout's root element to be a CalendarCell; binding a tree with any
      // other root type fails here with ClassCastException.
      return new ReItemCalendarBinding((CalendarCell) rootView, back, date, hasKiroku, hasUnchi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
