/*
 * Wraps an inflated re_fragment_other layout and exposes its fourteen required child views as
 * final fields. Inflation always goes through bind. bind looks each view up by id in a fixed order
 * and either builds the binding from all of them or throws, naming the first id it could not find.
 * No view is optional, so a layout missing any of them fails at bind time rather than handing out
 * a null field. The root itself must be a ConstraintLayout, since bind casts it.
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

/**
 * Binding for re_fragment_other, the record screen of the kinds without a screen of their own.
 */
public final class ReFragmentOtherBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the ConstraintLayout type rather than
   * a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final TextView label;

  @NonNull
  public final TextField ml;

  @NonNull
  public final ConstraintLayout mlPanel;

  @NonNull
  public final TextField note;

  @NonNull
  public final TextField temp;

  @NonNull
  public final TextView tempMessageBody;

  @NonNull
  public final TextView tempMessageHead;

  @NonNull
  public final ConstraintLayout tempPanel;

  @NonNull
  public final TimePickerButton time;

  private ReFragmentOtherBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancel, @NonNull TextView count, @NonNull DatePickerButton date, @NonNull ImageView delete, @NonNull ImageView icon, @NonNull TextView label, @NonNull TextField ml, @NonNull ConstraintLayout mlPanel, @NonNull TextField note, @NonNull TextField temp, @NonNull TextView tempMessageBody, @NonNull TextView tempMessageHead, @NonNull ConstraintLayout tempPanel, @NonNull TimePickerButton time) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.count = count;
    this.date = date;
    this.delete = delete;
    this.icon = icon;
    this.label = label;
    this.ml = ml;
    this.mlPanel = mlPanel;
    this.note = note;
    this.temp = temp;
    this.tempMessageBody = tempMessageBody;
    this.tempMessageHead = tempMessageHead;
    this.tempPanel = tempPanel;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding the view by hand keeps root pointing at the inflated layout.
    // Inflating with true would return parent instead, and bind would search the wrong view.
    // Parent still supplies layout params. A true attachToParent needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.re_fragment_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentOtherBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id just
    // tried. Only when all fourteen are found does the block return.
    missingId: {
      id = R.id.cancel;
      // findChildViewById searches the views below rootView, not rootView itself.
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

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.ml;
      TextField ml = ViewBindings.findChildViewById(rootView, id);
      if (ml == null) {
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

      id = R.id.temp;
      TextField temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.temp_message_body;
      TextView tempMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (tempMessageBody == null) {
        break missingId;
      }

      id = R.id.temp_message_head;
      TextView tempMessageHead = ViewBindings.findChildViewById(rootView, id);
      if (tempMessageHead == null) {
        break missingId;
      }

      id = R.id.temp_panel;
      ConstraintLayout tempPanel = ViewBindings.findChildViewById(rootView, id);
      if (tempPanel == null) {
        break missingId;
      }

      id = R.id.time;
      TimePickerButton time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ReFragmentOtherBinding((ConstraintLayout) rootView, cancel, count, date, delete, icon, label, ml, mlPanel, note, temp, tempMessageBody, tempMessageHead, tempPanel, time);
    }
    // Lookups run in the order above, so when several views are missing only the first is
    // reported. With both note and time absent, id is R.id.note, and the message ends with that
    // name as getResourceName gives it, in package:id/note form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
