/*
 * Binds d_fragment_dekitayo_list_sub, whose root is itself a SwipeRefreshLayout holding a
 * RecyclerView with id grid. inflate hands the inflated root to bind, which finds grid and builds
 * the binding. The root is exposed both through getRoot() and as the refresh field.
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

import jp.co.fenvelin.android.babynote.R;

public final class DFragmentDekitayoListSubBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView grid;

  @NonNull
  public final SwipeRefreshLayout refresh;

  private DFragmentDekitayoListSubBinding(@NonNull SwipeRefreshLayout rootView,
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
  public static DFragmentDekitayoListSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentDekitayoListSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens in the next step, so the returned
    // view is always the layout's top view.
    View root = inflater.inflate(R.layout.d_fragment_dekitayo_list_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentDekitayoListSubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.grid;
      RecyclerView grid = rootView.findViewById(id);
      if (grid == null) {
        break missingId;
      }

      // refresh is not looked up by id but taken from the root itself, so refresh and getRoot()
      // return the same object. The cast throws a ClassCastException if the root is another type.
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) rootView;

      return new DFragmentDekitayoListSubBinding((SwipeRefreshLayout) rootView, grid, refresh);
    }
    // grid is the only lookup that can break out, so id always equals R.id.grid when this line
    // runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
