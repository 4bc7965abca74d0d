/*
 * Wraps the next_fragment_elimination layout, whose root must be a ConstraintLayout, with a single
 * ImageView field. inflate without a parent delegates to the three-argument form. That form
 * inflates the layout, attaches it only when attachToParent is true, and always binds the inflated
 * root. bind either finds elimination_summary_canvas and returns the binding, or throws naming
 * that id.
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

public final class NextFragmentEliminationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView eliminationSummaryCanvas;

    private NextFragmentEliminationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView eliminationSummaryCanvas) {
        this.rootView = rootView;
        this.eliminationSummaryCanvas = eliminationSummaryCanvas;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NextFragmentEliminationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NextFragmentEliminationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the new root; attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.next_fragment_elimination, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NextFragmentEliminationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.elimination_summary_canvas;
            ImageView eliminationSummaryCanvas = ViewBindings.findChildViewById(rootView, id);
            if (eliminationSummaryCanvas == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout and throws
            // ClassCastException otherwise.
            return new NextFragmentEliminationBinding((ConstraintLayout) rootView,
                    eliminationSummaryCanvas);
        }
        // Only one id is searched, so any failure here names elimination_summary_canvas.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
