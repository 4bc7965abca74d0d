/*
 * Wraps the re_fragment_family layout. inflate builds the tree from the layout resource, and bind
 * fetches the familySub FrameLayout and the header view, handing the header to
 * ReViewHeaderMamabBinding.bind so its inner views come through a nested binding. The result is an
 * immutable set of references, with the ConstraintLayout root exposed by getRoot().
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReFragmentFamilyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout familySub;

  @NonNull
  public final ReViewHeaderMamabBinding header;

  private ReFragmentFamilyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout familySub, @NonNull ReViewHeaderMamabBinding header) {
    this.rootView = rootView;
    this.familySub = familySub;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the inflater uses it only for layout params; attaching is done
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.re_fragment_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentFamilyBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.family_sub;
      FrameLayout familySub = ViewBindings.findChildViewById(rootView, id);
      if (familySub == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // A failure inside the nested bind is not turned into this method's missing-view message; it
      // surfaces as whatever that call throws.
      ReViewHeaderMamabBinding binding_header = ReViewHeaderMamabBinding.bind(header);

      // Casting the root requires the layout's top element to be a ConstraintLayout, or this
      // throws ClassCastException.
      return new ReFragmentFamilyBinding((ConstraintLayout) rootView, familySub, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
