/*
 * Holds typed references to the re_fragment_total layout: an included header, wrapped in a
 * ReViewHeaderMamabBinding, and a ListView under a ConstraintLayout root. Inflate creates the tree
 * and calls bind. Bind checks the header, then the list, and builds the instance only when both
 * are present.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReFragmentTotalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding, so the header's own views are reached as its fields.
   */
  @NonNull
  public final ReViewHeaderMamabBinding header;

  @NonNull
  public final ListView list;

  private ReFragmentTotalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReViewHeaderMamabBinding header, @NonNull ListView list) {
    this.rootView = rootView;
    this.header = header;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.re_fragment_total, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentTotalBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is updated before each lookup so the break leaves it at the missing view; header is
    // checked before list.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // A header missing its own views fails here, before list is looked up.
      ReViewHeaderMamabBinding binding_header = ReViewHeaderMamabBinding.bind(header);

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new ReFragmentTotalBinding((ConstraintLayout) rootView, binding_header, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
