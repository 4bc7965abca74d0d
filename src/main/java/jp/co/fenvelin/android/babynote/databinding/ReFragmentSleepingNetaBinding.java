/*
 * Holds typed references to the nine child views of the re_fragment_sleeping_neta layout and to
 * its ConstraintLayout root, so callers reach them without repeated id lookups. Both inflate
 * overloads build the view tree and hand it to bind. Bind looks up each id in a fixed order and
 * passes the results to the private constructor. Bind can also be called directly on a tree
 * inflated elsewhere. Every field is final and set once, so a binding stays tied to the tree it
 * was built from, and a missing view fails at bind time rather than showing up later as a null
 * field.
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
import jp.co.fenvelin.android.babynote.views.DatePickerButton;
import jp.co.fenvelin.android.babynote.views.TextField;
import jp.co.fenvelin.android.babynote.views.TimePickerButton;

public final class ReFragmentSleepingNetaBinding implements ViewBinding {
  /**
   * Comes from the View passed to bind, cast at the end of bind, so the layout's root must be a
   * ConstraintLayout or bind ends in a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View border1;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView count;

  @NonNull
  public final DatePickerButton date;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout inputField;

  @NonNull
  public final TextField note;

  @NonNull
  public final TimePickerButton time;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ReFragmentSleepingNetaBinding(@NonNull ConstraintLayout rootView,
      @NonNull View border1, @NonNull ImageView cancel, @NonNull TextView count,
      @NonNull DatePickerButton date, @NonNull ImageView delete, @NonNull ImageView icon,
      @NonNull ConstraintLayout inputField, @NonNull TextField note,
      @NonNull TimePickerButton time) {
    this.rootView = rootView;
    this.border1 = border1;
    this.cancel = cancel;
    this.count = count;
    this.date = date;
    this.delete = delete;
    this.icon = icon;
    this.inputField = inputField;
    this.note = note;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentSleepingNetaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout attributes take effect only once some caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentSleepingNetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, because with true LayoutInflater returns the parent instead of the
    // inflated root, and bind would then search under the wrong view; the parent is still passed
    // so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.re_fragment_sleeping_neta, parent, false);
    // A caller passing true must also pass a non-null parent, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentSleepingNetaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each id is assigned before its lookup, so when a lookup returns null and the break leaves
    // this block, id still names the view that was not found. Lookups run in the order shown: if
    // both cancel and note are absent, the error reports cancel.
    missingId: {
      id = R.id.border_1;
      View border1 = ViewBindings.findChildViewById(rootView, id);
      if (border1 == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.date;
      DatePickerButton date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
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

      id = R.id.input_field;
      ConstraintLayout inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.note;
      TextField note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.time;
      TimePickerButton time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new ReFragmentSleepingNetaBinding((ConstraintLayout) rootView, border1, cancel, count,
          date, delete, icon, inputField, note, time);
    }
    // getResourceName turns the numeric id into its package:type/entry form (for example one
    // ending in id/border_1), so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
