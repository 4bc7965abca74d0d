/*
 * Binds the lactation entry layout to a holder with sixteen typed child references plus the root:
 * four borders, image, text and picker views, a note field and an inner input_field container.
 * inflate loads re_fragment_lactation and passes the root to bind. bind looks each child up by id
 * and constructs the holder only after every lookup succeeds. The constructor is private and every
 * field is final, so inflate and bind are the only ways to obtain an instance, and its references
 * never change afterwards.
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
import jp.co.fenvelin.android.babynote.views.TermPickerButton;
import jp.co.fenvelin.android.babynote.views.TextField;
import jp.co.fenvelin.android.babynote.views.TimePickerButton;

public final class ReFragmentLactationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The border views are bound as plain View, so callers only get base View methods on them
   * without a cast.
   */
  @NonNull
  public final View border1;

  @NonNull
  public final View border2;

  @NonNull
  public final View border3;

  @NonNull
  public final View border4;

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

  /**
   * inputField is a nested ConstraintLayout found by id like any other child. It is distinct from
   * the private root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout inputField;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextField note;

  /**
   * The three term pickers share one type and differ only by the id used to find them. Swapping
   * their ids in the layout would swap these fields without any error.
   */
  @NonNull
  public final TermPickerButton termLeft;

  @NonNull
  public final TermPickerButton termRight;

  @NonNull
  public final TermPickerButton termRyouhou;

  @NonNull
  public final TimePickerButton time;

  /**
   * The parameter order follows the lookup order in bind, which is this constructor's only caller.
   */
  private ReFragmentLactationBinding(@NonNull ConstraintLayout rootView, @NonNull View border1,
      @NonNull View border2, @NonNull View border3, @NonNull View border4,
      @NonNull ImageView cancel, @NonNull TextView count, @NonNull DatePickerButton date,
      @NonNull ImageView delete, @NonNull ImageView icon, @NonNull ConstraintLayout inputField,
      @NonNull TextView label, @NonNull TextField note, @NonNull TermPickerButton termLeft,
      @NonNull TermPickerButton termRight, @NonNull TermPickerButton termRyouhou,
      @NonNull TimePickerButton time) {
    this.rootView = rootView;
    this.border1 = border1;
    this.border2 = border2;
    this.border3 = border3;
    this.border4 = border4;
    this.cancel = cancel;
    this.count = count;
    this.date = date;
    this.delete = delete;
    this.icon = icon;
    this.inputField = inputField;
    this.label = label;
    this.note = note;
    this.termLeft = termLeft;
    this.termRight = termRight;
    this.termRyouhou = termRyouhou;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentLactationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentLactationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and attached only afterwards, so bind sees the complete
    // tree either way. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.re_fragment_lactation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentLactationBinding bind(@NonNull View rootView) {
    int id;
    // Sixteen lookups run in declaration order. The first null stores its id and breaks out of
    // this block, skipping the rest. For example, if note and time are both missing, id becomes
    // R.id.note and time is never searched for.
    missingId: {
      View border1 = ViewBindings.findChildViewById(rootView, R.id.border_1);
      if (border1 == null) {
        id = R.id.border_1;
        break missingId;
      }
      View border2 = ViewBindings.findChildViewById(rootView, R.id.border_2);
      if (border2 == null) {
        id = R.id.border_2;
        break missingId;
      }
      View border3 = ViewBindings.findChildViewById(rootView, R.id.border_3);
      if (border3 == null) {
        id = R.id.border_3;
        break missingId;
      }
      View border4 = ViewBindings.findChildViewById(rootView, R.id.border_4);
      if (border4 == null) {
        id = R.id.border_4;
        break missingId;
      }
      ImageView cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        id = R.id.cancel;
        break missingId;
      }
      TextView count = ViewBindings.findChildViewById(rootView, R.id.count);
      if (count == null) {
        id = R.id.count;
        break missingId;
      }
      DatePickerButton date = ViewBindings.findChildViewById(rootView, R.id.date);
      if (date == null) {
        id = R.id.date;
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
      ConstraintLayout inputField = ViewBindings.findChildViewById(rootView, R.id.input_field);
      if (inputField == null) {
        id = R.id.input_field;
        break missingId;
      }
      TextView label = ViewBindings.findChildViewById(rootView, R.id.label);
      if (label == null) {
        id = R.id.label;
        break missingId;
      }
      TextField note = ViewBindings.findChildViewById(rootView, R.id.note);
      if (note == null) {
        id = R.id.note;
        break missingId;
      }
      TermPickerButton termLeft = ViewBindings.findChildViewById(rootView, R.id.term_left);
      if (termLeft == null) {
        id = R.id.term_left;
        break missingId;
      }
      TermPickerButton termRight = ViewBindings.findChildViewById(rootView, R.id.term_right);
      if (termRight == null) {
        id = R.id.term_right;
        break missingId;
      }
      // term_ryouhou is checked after term_left and term_right, so a layout missing all three term
      // pickers reports term_left.
      TermPickerButton termRyouhou = ViewBindings.findChildViewById(rootView, R.id.term_ryouhou);
      if (termRyouhou == null) {
        id = R.id.term_ryouhou;
        break missingId;
      }
      TimePickerButton time = ViewBindings.findChildViewById(rootView, R.id.time);
      if (time == null) {
        id = R.id.time;
        break missingId;
      }
      // Reached only when all sixteen lookups returned non-null. The cast requires the layout root
      // to be a ConstraintLayout.
      return new ReFragmentLactationBinding((ConstraintLayout) rootView, border1, border2, border3,
          border4, cancel, count, date, delete, icon, inputField, label, note, termLeft, termRight,
          termRyouhou, time);
    }
    // The numeric id is turned back into a readable package:id/name string. Throwing here instead
    // of returning null ensures no partly filled holder escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
