/*
 * Binds the debug_input_dialog layout to typed fields. inflate builds the view tree from the
 * layout resource and hands its root to bind; bind can also be called alone on a view inflated
 * elsewhere. bind finds the edit text and the text view by id and wraps them together with the
 * root. The root ConstraintLayout is returned both by getRoot() and as linearLayout5.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class DebugInputDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText dialogEdittext;

  @NonNull
  public final TextView dialogTextview;

  @NonNull
  public final ConstraintLayout linearLayout5;

  private DebugInputDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText dialogEdittext, @NonNull TextView dialogTextview,
      @NonNull ConstraintLayout linearLayout5) {
    this.rootView = rootView;
    this.dialogEdittext = dialogEdittext;
    this.dialogTextview = dialogTextview;
    this.linearLayout5 = linearLayout5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is done by
    // hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.debug_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugInputDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id holding the first missing view
    // in the order edit text, then text view.
    missingId: {
      id = R.id.dialog_edittext;
      EditText dialogEdittext = ViewBindings.findChildViewById(rootView, id);
      if (dialogEdittext == null) {
        break missingId;
      }

      id = R.id.dialog_textview;
      TextView dialogTextview = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextview == null) {
        break missingId;
      }

      // linearLayout5 is the root itself, not a child, so it is cast rather than looked up by id.
      // A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout linearLayout5 = (ConstraintLayout) rootView;

      return new DebugInputDialogBinding((ConstraintLayout) rootView, dialogEdittext,
          dialogTextview, linearLayout5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
