/*
 * Wraps the next_item_note_header layout, whose root must be a ConstraintLayout, with its single
 * date TextView. inflate with only an inflater forwards a null parent and no attachment. The full
 * form inflates the layout, attaches it only on request, and binds the root. bind either finds
 * date and returns the binding or throws naming that id.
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
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class NextItemNoteHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView date;

    private NextItemNoteHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date) {
        this.rootView = rootView;
        this.date = date;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NextItemNoteHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back detached, so the caller must place it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NextItemNoteHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns this layout's root rather than parent.
        View root = inflater.inflate(R.layout.next_item_note_header, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NextItemNoteHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.date;
            // Uses the same R.id.date constant as the note item binding, but searches only this
            // root.
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
            return new NextItemNoteHeaderBinding((ConstraintLayout) rootView, date);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
