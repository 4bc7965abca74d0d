/*
 * Gives typed, final fields for every required child of the re_fragment_milk layout, so callers
 * reach those views without their own id lookups. Either inflate overload inflates the layout and
 * hands the root to bind. bind resolves all eighteen ids in a fixed order and passes the results
 * to the private constructor. A caller that already holds an inflated root calls bind directly.
 * Fields are set once, so a binding keeps the views found at bind time, and getRoot returns the
 * same ConstraintLayout the lookups searched.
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

public final class ReFragmentMilkBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the view it receives to this type, so the layout's
   * top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View border1;

  @NonNull
  public final View border2;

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
  public final TextView label;

  @NonNull
  public final ConstraintLayout mlPanel;

  @NonNull
  public final TextField note;

  @NonNull
  public final TermPickerButton term;

  @NonNull
  public final TextView textRyou;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TimePickerButton time;

  @NonNull
  public final TextView typeBreastMilkButton;

  @NonNull
  public final TextView typeMilkButton;

  @NonNull
  public final TextField value;

  /**
   * Private, so the only way to get an instance is through bind, either directly or via inflate.
   * bind null-checks every argument before this constructor runs.
   */
  private ReFragmentMilkBinding(@NonNull ConstraintLayout rootView, @NonNull View border1,
      @NonNull View border2, @NonNull ImageView cancel, @NonNull TextView count,
      @NonNull DatePickerButton date, @NonNull ImageView delete, @NonNull ImageView icon,
      @NonNull ConstraintLayout inputField, @NonNull TextView label,
      @NonNull ConstraintLayout mlPanel, @NonNull TextField note, @NonNull TermPickerButton term,
      @NonNull TextView textRyou, @NonNull TextView textView12, @NonNull TimePickerButton time,
      @NonNull TextView typeBreastMilkButton, @NonNull TextView typeMilkButton,
      @NonNull TextField value) {
    this.rootView = rootView;
    this.border1 = border1;
    this.border2 = border2;
    this.cancel = cancel;
    this.count = count;
    this.date = date;
    this.delete = delete;
    this.icon = icon;
    this.inputField = inputField;
    this.label = label;
    this.mlPanel = mlPanel;
    this.note = note;
    this.term = term;
    this.textRyou = textRyou;
    this.textView12 = textView12;
    this.time = time;
    this.typeBreastMilkButton = typeBreastMilkButton;
    this.typeMilkButton = typeMilkButton;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent ViewGroup, the inflater does not
   * turn the root's layout_* attributes into LayoutParams.
   */
  @NonNull
  public static ReFragmentMilkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentMilkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. Attachment is
    // always false here and is done below instead, so bind receives the inflated root rather than
    // the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.re_fragment_milk, parent, false);
    // attachToParent true needs a non-null parent, because parent.addView on null throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids. A missing id ends in a
   * NullPointerException that names it.
   */
  @NonNull
  public static ReFragmentMilkBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported after the block.
    int id;
    // Any failed lookup breaks out of this labelled block and skips the return, leaving id set to
    // the resource that was not found. The code after the block runs only on that path.
    missingId: {
      // Lookups run in this order and stop at the first null. For example, if both border_1 and
      // value are absent, only border_1 is reported.
      id = R.id.border_1;
      View border1 = ViewBindings.findChildViewById(rootView, id);
      if (border1 == null) {
        break missingId;
      }

      id = R.id.border_2;
      View border2 = ViewBindings.findChildViewById(rootView, id);
      if (border2 == null) {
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
      // The generic lookup result is cast to the declared type when assigned. A view with this id
      // but of another class throws ClassCastException rather than giving null.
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

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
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

      id = R.id.term;
      TermPickerButton term = ViewBindings.findChildViewById(rootView, id);
      if (term == null) {
        break missingId;
      }

      id = R.id.text_ryou;
      TextView textRyou = ViewBindings.findChildViewById(rootView, id);
      if (textRyou == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.time;
      TimePickerButton time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.type_breast_milk_button;
      TextView typeBreastMilkButton = ViewBindings.findChildViewById(rootView, id);
      if (typeBreastMilkButton == null) {
        break missingId;
      }

      id = R.id.type_milk_button;
      TextView typeMilkButton = ViewBindings.findChildViewById(rootView, id);
      if (typeMilkButton == null) {
        break missingId;
      }

      id = R.id.value;
      TextField value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. A root that is not a ConstraintLayout
      // fails this cast with ClassCastException.
      return new ReFragmentMilkBinding((ConstraintLayout) rootView, border1, border2, cancel, count,
          date, delete, icon, inputField, label, mlPanel, note, term, textRyou, textView12, time,
          typeBreastMilkButton, typeMilkButton, value);
    }
    // Turns the numeric id into its package:type/entry resource name for the message. For example,
    // a missing note gives a name ending in id/note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
