/*
 * Wraps the next_fragment_note layout, whose root must be a ConstraintLayout, with its
 * StickyListHeadersListView as noteList. inflate with only an inflater delegates with a null
 * parent and no attachment. The full form inflates the layout, attaches it when asked, and binds
 * the resulting root. bind throws when note_list is missing, so noteList is never null in a
 * returned binding.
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

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class NextFragmentNoteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final StickyListHeadersListView noteList;

    private NextFragmentNoteBinding(@NonNull ConstraintLayout rootView,
            @NonNull StickyListHeadersListView noteList) {
        this.rootView = rootView;
        this.noteList = noteList;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NextFragmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the root comes back detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NextFragmentNoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is suppressed here so that the inflater returns this layout's root rather
        // than parent.
        View root = inflater.inflate(R.layout.next_fragment_note, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NextFragmentNoteBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.note_list;
            StickyListHeadersListView noteList = ViewBindings.findChildViewById(rootView, id);
            if (noteList == null) {
                break missingId;
            }

            // The cast fails with ClassCastException unless the root is a ConstraintLayout.
            return new NextFragmentNoteBinding((ConstraintLayout) rootView, noteList);
        }
        // The only id searched is note_list, so any exception names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
