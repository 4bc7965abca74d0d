/*
 * Wraps the next_fragment_lactation layout, whose root must be a ConstraintLayout, with a single
 * ImageView field. The one-argument inflate passes no parent and no attachment to the
 * three-argument form. That form inflates the layout, adds the root to the parent only on request,
 * and then binds it. bind throws when lactation_summary_canvas is absent, so a returned binding
 * always has that field set.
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

public final class NextFragmentLactationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView lactationSummaryCanvas;

    private NextFragmentLactationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView lactationSummaryCanvas) {
        this.rootView = rootView;
        this.lactationSummaryCanvas = lactationSummaryCanvas;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NextFragmentLactationBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is detached; the caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NextFragmentLactationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching, so the returned view is the layout's own root,
        // ready for bind.
        View root = inflater.inflate(R.layout.next_fragment_lactation, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NextFragmentLactationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.lactation_summary_canvas;
            ImageView lactationSummaryCanvas = ViewBindings.findChildViewById(rootView, id);
            if (lactationSummaryCanvas == null) {
                break missingId;
            }

            // rootView must be the layout's ConstraintLayout root, or this cast throws
            // ClassCastException.
            return new NextFragmentLactationBinding((ConstraintLayout) rootView,
                    lactationSummaryCanvas);
        }
        // With one lookup, id can only be R.id.lactation_summary_canvas at this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
