/*
 * Binds the re_fragment_free layout: ten child views, including TextField inputs for otherTitle
 * and note, DatePickerButton and TimePickerButton pickers from the app's views package, three
 * image views, a count TextView, a border View and a ConstraintLayout panel. inflate builds the
 * tree and passes it to bind, which resolves the children in a fixed order and wraps them with the
 * ConstraintLayout root in an immutable holder. If any ID is absent, bind throws at once naming
 * that first ID, and no partial binding is returned.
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

public final class ReFragmentFreeBinding implements ViewBinding {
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
  public final TextField otherTitle;

  @NonNull
  public final TimePickerButton time;

  /**
   * Private, so every instance passes through bind's checks. The parameter order matches the
   * lookup order there, and the two TextField arguments, note and otherTitle, must not be swapped.
   */
  private ReFragmentFreeBinding(@NonNull ConstraintLayout rootView, @NonNull View border1,
      @NonNull ImageView cancel, @NonNull TextView count, @NonNull DatePickerButton date,
      @NonNull ImageView delete, @NonNull ImageView icon, @NonNull ConstraintLayout inputField,
      @NonNull TextField note, @NonNull TextField otherTitle, @NonNull TimePickerButton time) {
    this.rootView = rootView;
    this.border1 = border1;
    this.cancel = cancel;
    this.count = count;
    this.date = date;
    this.delete = delete;
    this.icon = icon;
    this.inputField = inputField;
    this.note = note;
    this.otherTitle = otherTitle;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes get no parent to build layout
    // params from, and the caller must place the returned root into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. Attaching happens on the next line, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.re_fragment_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentFreeBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with id holding that view's ID.
    int id;
    // Lookups run border_1, cancel, count, date, delete, icon, input_field, note, other_title,
    // time. With note and time both absent, the block is left at note and the message names note.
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

      id = R.id.other_title;
      // The view found under other_title must be a TextField, since the assignment casts it; a
      // different view class throws ClassCastException rather than the missing-view error.
      TextField otherTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherTitle == null) {
        break missingId;
      }

      id = R.id.time;
      TimePickerButton time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // All ten lookups succeeded. The root cast requires the layout's top element to be a
      // ConstraintLayout.
      return new ReFragmentFreeBinding((ConstraintLayout) rootView, border1, cancel, count, date,
          delete, icon, inputField, note, otherTitle, time);
    }
    // getResourceName maps the ID left by the break back to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
