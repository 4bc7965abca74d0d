/*
 * Wraps an inflated re_fragment_request layout, holding two text fields, a button and the nested
 * binding of the included header. Inflation passes through bind, which finds each view by id and
 * builds the binding only when all four are present; otherwise it throws. The header is exposed as
 * its own binding rather than as a View, so callers reach the header's children through it.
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
 * Holds the header, the pairing code and name fields and the request button of
 * R.layout.re_fragment_request.
 */
public final class ReFragmentRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText code;

  @NonNull
  public final ReViewHeaderMamabBinding header;

  @NonNull
  public final EditText name;

  @NonNull
  public final Button request;

  private ReFragmentRequestBinding(@NonNull ConstraintLayout rootView, @NonNull EditText code,
      @NonNull ReViewHeaderMamabBinding header, @NonNull EditText name, @NonNull Button request) {
    this.rootView = rootView;
    this.code = code;
    this.header = header;
    this.name = name;
    this.request = request;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout itself. It is added to parent afterwards,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.re_fragment_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentRequestBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is wrapped as soon as it is found, before name and request are checked. If
      // either is missing, this nested binding is dropped and the exception is thrown.
      ReViewHeaderMamabBinding binding_header = ReViewHeaderMamabBinding.bind(header);

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.request;
      Button request = ViewBindings.findChildViewById(rootView, id);
      if (request == null) {
        break missingId;
      }

      // Casting the root fails if the layout's top view is not a ConstraintLayout.
      return new ReFragmentRequestBinding((ConstraintLayout) rootView, code, binding_header, name,
          request);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
