/*
 * Binds the dialog_progress layout. inflate creates the view tree, and bind finds the progress
 * bar, the message text and the spacer under the ConstraintLayout root. The binding holds these
 * three views along with the root, or bind throws NullPointerException naming the first id it
 * could not find.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressMessage;

  @NonNull
  public final Space space;

  private DialogProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progress,
      @NonNull TextView progressMessage, @NonNull Space space) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressMessage = progressMessage;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is done below. Because of that,
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If progress is present but the message view is not, the
    // exception carries the progress_message resource name.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_message;
      TextView progressMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressMessage == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The root is cast only after all three children are found. A wrong root type therefore
      // shows up as ClassCastException, not as a missing-id error.
      return new DialogProgressBinding((ConstraintLayout) rootView, progress, progressMessage,
          space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
