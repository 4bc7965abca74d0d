/*
 * Binds the view_appli_button layout: a ConstraintLayout root holding a TextView mark and an
 * ImageView vaccine. inflate creates the views and calls bind. bind returns a binding with both
 * fields set, or throws NullPointerException naming whichever id it failed to find first.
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

public final class ViewAppliButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mark;

  @NonNull
  public final ImageView vaccine;

  private ViewAppliButtonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView mark,
      @NonNull ImageView vaccine) {
    this.rootView = rootView;
    this.mark = mark;
    this.vaccine = vaccine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppliButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppliButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params, and the add is done below. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_appli_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppliButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the missing view. mark is checked
    // first, so if both are absent the message reports mark.
    missingId: {
      id = R.id.mark;
      TextView mark = ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.vaccine;
      // The found view is cast to ImageView on assignment, so a view of another class under
      // vaccine throws ClassCastException.
      ImageView vaccine = ViewBindings.findChildViewById(rootView, id);
      if (vaccine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ViewAppliButtonBinding((ConstraintLayout) rootView, mark, vaccine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
