/*
 * Wraps the next_fragment_all layout, whose root must be a ConstraintLayout, with typed fields for
 * one ImageView and five CheckBoxes. The one-argument inflate delegates with no parent and no
 * attachment. The three-argument form inflates the layout, adds it to the parent when asked, and
 * then calls bind, which can also wrap a view inflated elsewhere. bind resolves six ids in a fixed
 * order and either returns a binding in which every field is non-null or throws, naming the first
 * id that is missing.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class NextFragmentAllBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView allSummaryCanvas;

    @NonNull
    public final CheckBox checkFood;

    @NonNull
    public final CheckBox checkLactation;

    @NonNull
    public final CheckBox checkOmutsu;

    @NonNull
    public final CheckBox checkOther;

    @NonNull
    public final CheckBox checkSleeping;

    private NextFragmentAllBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView allSummaryCanvas, @NonNull CheckBox checkFood,
            @NonNull CheckBox checkLactation, @NonNull CheckBox checkOmutsu,
            @NonNull CheckBox checkOther, @NonNull CheckBox checkSleeping) {
        this.rootView = rootView;
        this.allSummaryCanvas = allSummaryCanvas;
        this.checkFood = checkFood;
        this.checkLactation = checkLactation;
        this.checkOmutsu = checkOmutsu;
        this.checkOther = checkOther;
        this.checkSleeping = checkSleeping;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NextFragmentAllBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false yields a detached root, and the caller must add it to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NextFragmentAllBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed to the inflater even when attachToParent is true, so that the inflated
        // root, not parent, is returned. parent still supplies the layout params.
        View root = inflater.inflate(R.layout.next_fragment_all, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NextFragmentAllBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order: all_summary_canvas, checkFood, checkLactation, checkOmutsu,
        // checkOther, checkSleeping. The first null leaves the block.
        missingId: {
            id = R.id.all_summary_canvas;
            ImageView allSummaryCanvas = ViewBindings.findChildViewById(rootView, id);
            if (allSummaryCanvas == null) {
                break missingId;
            }

            id = R.id.checkFood;
            CheckBox checkFood = ViewBindings.findChildViewById(rootView, id);
            if (checkFood == null) {
                break missingId;
            }

            id = R.id.checkLactation;
            CheckBox checkLactation = ViewBindings.findChildViewById(rootView, id);
            if (checkLactation == null) {
                break missingId;
            }

            id = R.id.checkOmutsu;
            CheckBox checkOmutsu = ViewBindings.findChildViewById(rootView, id);
            if (checkOmutsu == null) {
                break missingId;
            }

            id = R.id.checkOther;
            CheckBox checkOther = ViewBindings.findChildViewById(rootView, id);
            if (checkOther == null) {
                break missingId;
            }

            id = R.id.checkSleeping;
            CheckBox checkSleeping = ViewBindings.findChildViewById(rootView, id);
            if (checkSleeping == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout, for
            // example when bind is given another layout's root.
            return new NextFragmentAllBinding((ConstraintLayout) rootView, allSummaryCanvas,
                    checkFood, checkLactation, checkOmutsu, checkOther, checkSleeping);
        }
        // id still holds the last id tried. If the canvas and checkFood resolve but checkLactation
        // does not, the message names checkLactation, even if the boxes after it are also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
