/*
 * Binds the re_fragment_present layout, rooted in a ConstraintLayout, to six required text views:
 * cancel, ok and four numbered text views. The inflate overloads create the tree and pass it to
 * bind. bind finds each child by id in a fixed order and builds the binding only if every one is
 * present; otherwise it throws, naming the first id not found.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.fenvelin.android.babynote.R;

public final class ReFragmentPresentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView ok;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final TextView textView16;

    @NonNull
    public final TextView textView17;

    @NonNull
    public final TextView textView29;

    private ReFragmentPresentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
                                     @NonNull TextView ok, @NonNull TextView textView13, @NonNull TextView textView16,
                                     @NonNull TextView textView17, @NonNull TextView textView29) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.ok = ok;
        this.textView13 = textView13;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView29 = textView29;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReFragmentPresentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReFragmentPresentBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent supply layout params.
        // The attach, when asked for, is done afterwards by addView, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.re_fragment_present, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReFragmentPresentBinding bind(@NonNull View rootView) {
        int id;
        // The order of the lookups below decides which id is reported. If both ok and textView17
        // are missing, the break happens at ok, so only ok is named.
        missingId:
        {
            id = R.id.cancel;
            TextView cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.ok;
            TextView ok = rootView.findViewById(id);
            if (ok == null) {
                break missingId;
            }

            id = R.id.textView13;
            TextView textView13 = rootView.findViewById(id);
            if (textView13 == null) {
                break missingId;
            }

            id = R.id.textView16;
            TextView textView16 = rootView.findViewById(id);
            if (textView16 == null) {
                break missingId;
            }

            id = R.id.textView17;
            TextView textView17 = rootView.findViewById(id);
            if (textView17 == null) {
                break missingId;
            }

            id = R.id.textView29;
            TextView textView29 = rootView.findViewById(id);
            if (textView29 == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ReFragmentPresentBinding((ConstraintLayout) rootView, cancel, ok, textView13,
                    textView16, textView17, textView29);
        }
        // getResourceName turns the numeric id left in id into its resource name for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
