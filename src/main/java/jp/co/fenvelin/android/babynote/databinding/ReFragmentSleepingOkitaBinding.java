/*
 * Holds typed references to the nine child views of the re_fragment_sleeping_okita layout and to
 * its ConstraintLayout root, with the same ids and types as the sleeping_neta binding but inflated
 * from a different layout resource. Inflate builds the tree and calls bind. Bind checks each id in
 * turn and only then calls the private constructor. As a result, an instance exists only when
 * every view was found. The fields are final, so the binding keeps pointing at the one tree it was
 * made from.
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

public final class ReFragmentSleepingOkitaBinding implements ViewBinding {
  /**
   * Set from the View handed to bind, after a cast, so this layout's root must be a
   * ConstraintLayout.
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
   * Only bind calls this, after confirming each view is non-null.
   */
  private ReFragmentSleepingOkitaBinding(@NonNull ConstraintLayout rootView,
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
  public static ReFragmentSleepingOkitaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attach, so the returned root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentSleepingOkitaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because with true the inflater returns the parent
    // rather than the new root; attaching is done by hand below instead, and bind gets the layout
    // root.
    View root = inflater.inflate(R.layout.re_fragment_sleeping_okita, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentSleepingOkitaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is updated before every lookup, so a break from this labelled block leaves it holding the
    // first id that could not be found, in the order listed here.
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

      // Only reached when all nine views were located.
      return new ReFragmentSleepingOkitaBinding((ConstraintLayout) rootView, border1, cancel, count,
          date, delete, icon, inputField, note, time);
    }
    // Converts the numeric id into its full resource name for the error text, e.g. a name ending
    // in id/input_field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
