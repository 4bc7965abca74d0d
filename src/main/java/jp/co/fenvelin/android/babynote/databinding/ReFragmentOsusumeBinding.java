/*
 * Binds the re_fragment_osusume layout. bind finds a GridView and a header view, then builds a
 * nested ReViewHeaderMamabBinding from that header. The root doubles as the osusumeWeb field, so
 * getRoot and osusumeWeb return the same object. inflate inflates the layout and hands the root to
 * bind, attaching it to the parent only when asked.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReFragmentOsusumeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridView grid;

  @NonNull
  public final ReViewHeaderMamabBinding header;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this and getRoot refer to one
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout osusumeWeb;

  private ReFragmentOsusumeBinding(@NonNull ConstraintLayout rootView, @NonNull GridView grid,
      @NonNull ReViewHeaderMamabBinding header, @NonNull ConstraintLayout osusumeWeb) {
    this.rootView = rootView;
    this.grid = grid;
    this.header = header;
    this.osusumeWeb = osusumeWeb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentOsusumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentOsusumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the lines below, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.re_fragment_osusume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentOsusumeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported after the block.
    int id;
    missingId: {
      id = R.id.grid;
      GridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View, because it is handed to the header's own bind, which resolves
      // its children.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested binding is built from the header view found above. Its fields are reached
      // through this binding's header field.
      ReViewHeaderMamabBinding binding_header = ReViewHeaderMamabBinding.bind(header);

      // The root is cast rather than searched, since its id cannot be found among its own children
      // by a child lookup.
      ConstraintLayout osusumeWeb = (ConstraintLayout) rootView;

      // The same cast root is passed twice, once as rootView and once as osusumeWeb.
      return new ReFragmentOsusumeBinding((ConstraintLayout) rootView, grid, binding_header,
          osusumeWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
