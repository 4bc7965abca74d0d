/*
 * Binds the mail layout: start and end date pickers, three numbered text views, and an included
 * header. The header is exposed through its own ReViewHeaderMailBinding rather than as a View.
 * inflate loads re_fragment_mail and feeds the root to bind. bind finds each view by id, delegates
 * the header subtree to the nested binding's bind, and then builds the holder.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.DatePickerButton;

public final class ReFragmentMailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DatePickerButton end;

  /**
   * header holds a nested binding rather than a View, so callers reach the included layout's
   * children through that object.
   */
  @NonNull
  public final ReViewHeaderMailBinding header;

  @NonNull
  public final DatePickerButton start;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  private ReFragmentMailBinding(@NonNull ConstraintLayout rootView, @NonNull DatePickerButton end,
      @NonNull ReViewHeaderMailBinding header, @NonNull DatePickerButton start,
      @NonNull TextView textView12, @NonNull TextView textView14, @NonNull TextView textView15) {
    this.rootView = rootView;
    this.end = end;
    this.header = header;
    this.start = start;
    this.textView12 = textView12;
    this.textView14 = textView14;
    this.textView15 = textView15;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentMailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only then attached if asked, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.re_fragment_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentMailBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order end, header, start, textView12, textView14, textView15. The
    // first null records its id and jumps past the return. For example, if end and textView15 are
    // both missing, the message names end.
    missingId: {
      DatePickerButton end = ViewBindings.findChildViewById(rootView, R.id.end);
      if (end == null) {
        id = R.id.end;
        break missingId;
      }
      // The included layout's root is located by the header id and checked here like any other
      // child.
      View header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }
      // Any exception thrown by the nested bind propagates unchanged. Because this call runs
      // before start and the text views are looked up, a problem inside the header surfaces before
      // a missing start would.
      ReViewHeaderMailBinding binding_header = ReViewHeaderMailBinding.bind(header);
      DatePickerButton start = ViewBindings.findChildViewById(rootView, R.id.start);
      if (start == null) {
        id = R.id.start;
        break missingId;
      }
      TextView textView12 = ViewBindings.findChildViewById(rootView, R.id.textView12);
      if (textView12 == null) {
        id = R.id.textView12;
        break missingId;
      }
      TextView textView14 = ViewBindings.findChildViewById(rootView, R.id.textView14);
      if (textView14 == null) {
        id = R.id.textView14;
        break missingId;
      }
      TextView textView15 = ViewBindings.findChildViewById(rootView, R.id.textView15);
      if (textView15 == null) {
        id = R.id.textView15;
        break missingId;
      }
      // Reached only when every lookup succeeded. The cast assumes the layout root is a
      // ConstraintLayout.
      return new ReFragmentMailBinding((ConstraintLayout) rootView, end, binding_header, start,
          textView12, textView14, textView15);
    }
    // The numeric id is turned into a package:id/name string so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
