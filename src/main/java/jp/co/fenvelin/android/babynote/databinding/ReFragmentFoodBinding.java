/*
 * Binds the re_fragment_food form layout: sixteen child views, including TextField inputs,
 * DatePickerButton and TimePickerButton pickers from the app's views package, image views, text
 * views, a plain View and two nested ConstraintLayout panels. inflate creates the tree from the
 * layout and passes it to bind, which fetches the children one by one and builds the holder only
 * when all are present. The first absent ID ends the lookup with a NullPointerException naming it.
 * A layout edit that drops or renames an ID therefore fails when the binding is built, rather than
 * later when the view is used.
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

public final class ReFragmentFoodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class carrying the border_1 ID is accepted without a
   * narrowing cast.
   */
  @NonNull
  public final View border1;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextField cup;

  @NonNull
  public final DatePickerButton date;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextField gram;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout inputField;

  @NonNull
  public final ConstraintLayout mlPanel;

  @NonNull
  public final TextField note;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TimePickerButton time;

  @NonNull
  public final ImageView toStep;

  /**
   * Arguments are positional and several share a type (cup, gram and note are TextFields; three
   * are TextViews), so swapping two of the same type would still compile but wire the wrong views.
   */
  private ReFragmentFoodBinding(@NonNull ConstraintLayout rootView, @NonNull View border1,
      @NonNull ImageView cancel, @NonNull TextView count, @NonNull TextField cup,
      @NonNull DatePickerButton date, @NonNull ImageView delete, @NonNull TextField gram,
      @NonNull ImageView icon, @NonNull ConstraintLayout inputField,
      @NonNull ConstraintLayout mlPanel, @NonNull TextField note, @NonNull TextView textView10,
      @NonNull TextView textView11, @NonNull TextView textView9, @NonNull TimePickerButton time,
      @NonNull ImageView toStep) {
    this.rootView = rootView;
    this.border1 = border1;
    this.cancel = cancel;
    this.count = count;
    this.cup = cup;
    this.date = date;
    this.delete = delete;
    this.gram = gram;
    this.icon = icon;
    this.inputField = inputField;
    this.mlPanel = mlPanel;
    this.note = note;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView9 = textView9;
    this.time = time;
    this.toStep = toStep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentFoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.re_fragment_food, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentFoodBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with id holding that view's ID.
    int id;
    // Lookups follow field order, from border_1 to toStep. If textView10 and toStep are both
    // absent, the exception names textView10, and fixing that alone surfaces toStep on the next
    // run.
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

      id = R.id.cup;
      TextField cup = ViewBindings.findChildViewById(rootView, id);
      if (cup == null) {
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

      id = R.id.gram;
      TextField gram = ViewBindings.findChildViewById(rootView, id);
      if (gram == null) {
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

      id = R.id.ml_panel;
      ConstraintLayout mlPanel = ViewBindings.findChildViewById(rootView, id);
      if (mlPanel == null) {
        break missingId;
      }

      id = R.id.note;
      TextField note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      // The text-view lookups run textView10, textView11, textView9, following the string order of
      // their names, and this order decides which is reported when several are missing.
      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.time;
      // As with every lookup here, the target type comes from the assignment, so a view with this
      // ID that is not a TimePickerButton throws ClassCastException instead of reaching the null
      // check.
      TimePickerButton time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.toStep;
      ImageView toStep = ViewBindings.findChildViewById(rootView, id);
      if (toStep == null) {
        break missingId;
      }

      // Every local is non-null at this point. Casting the root means the layout's top element
      // must be a ConstraintLayout.
      return new ReFragmentFoodBinding((ConstraintLayout) rootView, border1, cancel, count, cup,
          date, delete, gram, icon, inputField, mlPanel, note, textView10, textView11, textView9,
          time, toStep);
    }
    // Reached only by a break, with id holding the first missing ID. Its resource name, not the
    // integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
