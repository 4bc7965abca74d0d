/*
 * Binds fragment_celebration_list, whose root is a SwipeRefreshLayout wrapping a RecyclerView
 * named grid. inflate creates the tree, and bind finds grid by id. refresh and getRoot() return
 * the same root object, so either can be used to reach the refresh layout.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class FragmentCelebrationListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView grid;

  @NonNull
  public final SwipeRefreshLayout refresh;

  private FragmentCelebrationListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView grid, @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.grid = grid;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCelebrationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCelebrationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root fitting layout params, and attaching is done by hand.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_celebration_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCelebrationListBinding bind(@NonNull View rootView) {
    int id;
    // Only grid can be missing here; the root is never looked up by id.
    missingId: {
      id = R.id.grid;
      RecyclerView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      // refresh is the root itself, and the child lookup does not match the root view, so it is
      // cast instead. Any other root type throws ClassCastException.
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) rootView;

      return new FragmentCelebrationListBinding((SwipeRefreshLayout) rootView, grid, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
