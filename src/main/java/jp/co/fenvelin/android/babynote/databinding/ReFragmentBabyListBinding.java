/*
 * Binds the re_fragment_baby_list layout to a nested header binding, a ListView and a message
 * TextView on a ConstraintLayout root. inflate inflates the layout detached and hands the root to
 * bind. bind looks up the three children in order and throws a NullPointerException naming the
 * first one that is absent.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReFragmentBabyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ReViewHeaderBabyListBinding header;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView message;

  private ReFragmentBabyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReViewHeaderBabyListBinding header, @NonNull ListView list,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.header = header;
    this.list = list;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentBabyListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentBabyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.re_fragment_baby_list, parent, false);
    // parent is dereferenced only in this branch, so a null parent is accepted only together with
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentBabyListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id set to the id just looked up, and the code after the block reports that id
    // by name.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ReViewHeaderBabyListBinding binding_header = ReViewHeaderBabyListBinding.bind(header);

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Runs only once header, list and message are all present; it casts the root to
      // ConstraintLayout.
      return new ReFragmentBabyListBinding((ConstraintLayout) rootView, binding_header, list,
          message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
