/*
 * Holds the single ListView of the re_fragment_home_list layout together with its ConstraintLayout
 * root. Both inflate methods create the layout and end in bind. bind looks up the list by id and
 * throws a NullPointerException naming that id when it is absent.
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

public final class ReFragmentHomeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView list;

  private ReFragmentHomeListBinding(@NonNull ConstraintLayout rootView, @NonNull ListView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the result is the layout root even when a parent is
    // given. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.re_fragment_home_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentHomeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is the only required child, so this is the only id the error message can name.
      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws a
      // ClassCastException.
      return new ReFragmentHomeListBinding((ConstraintLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
