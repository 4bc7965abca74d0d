/*
 * Wraps an inflated re_fragment_restore layout: the code and pass text fields, the restore button
 * and the included header as a nested binding. Both inflate forms end in bind, so the lookups and
 * the error on a missing view are the same whichever entry point is used. Each view is found by id
 * beneath the root. The first id that finds nothing aborts the binding with a
 * NullPointerException.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

/**
 * Holds the header, code and password fields and restore button of R.layout.re_fragment_restore.
 */
public final class ReFragmentRestoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText code;

  @NonNull
  public final ReViewHeaderMamabBinding header;

  @NonNull
  public final EditText pass;

  @NonNull
  public final Button restore;

  private ReFragmentRestoreBinding(@NonNull ConstraintLayout rootView, @NonNull EditText code,
      @NonNull ReViewHeaderMamabBinding header, @NonNull EditText pass, @NonNull Button restore) {
    this.rootView = rootView;
    this.code = code;
    this.header = header;
    this.pass = pass;
    this.restore = restore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the inflated layout rather than the parent.
    // A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.re_fragment_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentRestoreBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.header;
      // If code is present but the header is not, id is R.id.header when the block is left, so the
      // error names the header.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ReViewHeaderMamabBinding binding_header = ReViewHeaderMamabBinding.bind(header);

      id = R.id.pass;
      EditText pass = ViewBindings.findChildViewById(rootView, id);
      if (pass == null) {
        break missingId;
      }

      id = R.id.restore;
      Button restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ReFragmentRestoreBinding((ConstraintLayout) rootView, code, binding_header, pass,
          restore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
