/*
 * Holds typed references to the three parts of the re_fragment_summary layout, which sit under a
 * ConstraintLayout root. The header is an included layout wrapped in a ReViewHeaderSummaryBinding.
 * The other two are a LimitationView and a SummaryViewPager. Inflate builds the tree and passes it
 * to bind, which finds each id in order, binds the header first, and constructs the instance only
 * once every part is present.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.LimitationView;
import jp.co.fenvelin.android.babynote.views.SummaryViewPager;

public final class ReFragmentSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included header; its inner views are validated by
   * ReViewHeaderSummaryBinding.bind, not here.
   */
  @NonNull
  public final ReViewHeaderSummaryBinding header;

  @NonNull
  public final LimitationView limitationView;

  @NonNull
  public final SummaryViewPager summaryCanvas;

  /**
   * Private so that only bind, after its null checks, creates instances.
   */
  private ReFragmentSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReViewHeaderSummaryBinding header, @NonNull LimitationView limitationView,
      @NonNull SummaryViewPager summaryCanvas) {
    this.rootView = rootView;
    this.header = header;
    this.limitationView = limitationView;
    this.summaryCanvas = summaryCanvas;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Does not attach during inflation, so the layout root comes back rather than the parent.
    View root = inflater.inflate(R.layout.re_fragment_summary, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentSummaryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Setting id before each lookup means a break leaves it at the first view not found: header,
    // then limitation_view, then summary_canvas.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Bound right away, so a faulty header fails in its own bind before the two remaining views
      // are checked.
      ReViewHeaderSummaryBinding binding_header = ReViewHeaderSummaryBinding.bind(header);

      id = R.id.limitation_view;
      LimitationView limitationView = ViewBindings.findChildViewById(rootView, id);
      if (limitationView == null) {
        break missingId;
      }

      id = R.id.summary_canvas;
      SummaryViewPager summaryCanvas = ViewBindings.findChildViewById(rootView, id);
      if (summaryCanvas == null) {
        break missingId;
      }

      return new ReFragmentSummaryBinding((ConstraintLayout) rootView, binding_header,
          limitationView, summaryCanvas);
    }
    // Resolves the id to its resource name so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
