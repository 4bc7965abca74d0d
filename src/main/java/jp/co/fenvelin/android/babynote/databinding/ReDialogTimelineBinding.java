/*
 * Gives typed access to the views of re_dialog_timeline, including the header wrapped in its own
 * ReViewHeaderDialogBinding. inflate inflates the layout and passes it to bind. bind searches for
 * header, timeline_canvas, type, type_summary and type_timeline in that order. If one is missing,
 * it throws a NullPointerException naming the first absent id; otherwise it builds the binding
 * around the root cast to ConstraintLayout.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.fenvelin.android.babynote.R;

public final class ReDialogTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ReViewHeaderDialogBinding header;

  @NonNull
  public final FrameLayout timelineCanvas;

  @NonNull
  public final RadioGroup type;

  @NonNull
  public final RadioButton typeSummary;

  @NonNull
  public final RadioButton typeTimeline;

  private ReDialogTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReViewHeaderDialogBinding header, @NonNull FrameLayout timelineCanvas,
      @NonNull RadioGroup type, @NonNull RadioButton typeSummary,
      @NonNull RadioButton typeTimeline) {
    this.rootView = rootView;
    this.header = header;
    this.timelineCanvas = timelineCanvas;
    this.type = type;
    this.typeSummary = typeSummary;
    this.typeTimeline = typeTimeline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReDialogTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReDialogTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout's own root as the return value while still
    // using the parent's layout parameters. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.re_dialog_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReDialogTimelineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The header is searched first, so its absence is reported before any other missing view.
      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // The found header view is handed to ReViewHeaderDialogBinding.bind, and the header field
      // holds that nested binding instead of the raw view.
      ReViewHeaderDialogBinding binding_header = ReViewHeaderDialogBinding.bind(header);

      id = R.id.timeline_canvas;
      FrameLayout timelineCanvas = rootView.findViewById(id);
      if (timelineCanvas == null) {
        break missingId;
      }

      id = R.id.type;
      RadioGroup type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // The radio buttons are searched from the root rather than from the type group, so they are
      // found anywhere in the tree.
      id = R.id.type_summary;
      RadioButton typeSummary = rootView.findViewById(id);
      if (typeSummary == null) {
        break missingId;
      }

      id = R.id.type_timeline;
      RadioButton typeTimeline = rootView.findViewById(id);
      if (typeTimeline == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every lookup succeeds; a different root
      // type throws ClassCastException here.
      return new ReDialogTimelineBinding((ConstraintLayout) rootView, binding_header,
          timelineCanvas, type, typeSummary, typeTimeline);
    }
    // The failing id from the last lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
