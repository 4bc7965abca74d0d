/*
 * Wraps the next_fragment_sleeping layout, whose root must be a ConstraintLayout, with a single
 * ImageView field. The single-argument inflate forwards a null parent and false to the
 * three-argument form. That form inflates the layout, adds the root to the parent when
 * attachToParent is set, and then binds the root. bind returns a binding only if
 * sleeping_summary_canvas exists and otherwise throws naming it.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class NextFragmentSleepingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView sleepingSummaryCanvas;

    private NextFragmentSleepingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView sleepingSummaryCanvas) {
        this.rootView = rootView;
        this.sleepingSummaryCanvas = sleepingSummaryCanvas;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NextFragmentSleepingBinding inflate(@NonNull LayoutInflater inflater) {
        // The returned root is not attached to anything and has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NextFragmentSleepingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root itself, which is what bind needs.
        View root = inflater.inflate(R.layout.next_fragment_sleeping, parent, false);
        if (attachToParent) {
            // Passing true with a null parent throws NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NextFragmentSleepingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.sleeping_summary_canvas;
            ImageView sleepingSummaryCanvas = ViewBindings.findChildViewById(rootView, id);
            if (sleepingSummaryCanvas == null) {
                break missingId;
            }

            // The root of the layout must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new NextFragmentSleepingBinding((ConstraintLayout) rootView,
                    sleepingSummaryCanvas);
        }
        // Only sleeping_summary_canvas is looked up, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
