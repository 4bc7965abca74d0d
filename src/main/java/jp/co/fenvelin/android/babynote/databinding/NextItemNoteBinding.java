/*
 * Wraps the next_item_note layout, whose root must be a ConstraintLayout, with typed fields for
 * five TextViews and one ImageView. Each inflate call creates a new view tree and a new binding.
 * The three-argument form attaches the root to the parent only when attachToParent is true. bind
 * resolves date, icon, note, time, title and week in that order and builds the binding only if all
 * six exist, throwing for the first that is missing.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class NextItemNoteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView date;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView note;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView week;

    private NextItemNoteBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
            @NonNull ImageView icon, @NonNull TextView note, @NonNull TextView time,
            @NonNull TextView title, @NonNull TextView week) {
        this.rootView = rootView;
        this.date = date;
        this.icon = icon;
        this.note = note;
        this.time = time;
        this.title = title;
        this.week = week;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NextItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form yields a detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NextItemNoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so that root is the item's own ConstraintLayout
        // and parent only supplies layout params.
        View root = inflater.inflate(R.layout.next_item_note, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NextItemNoteBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // R.id.date is also searched by the note header binding; each binding looks only
            // within the root it is given.
            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            // This lookup must find an ImageView, while the other five lookups must find
            // TextViews.
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.note;
            TextView note = ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.week;
            TextView week = ViewBindings.findChildViewById(rootView, id);
            if (week == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new NextItemNoteBinding((ConstraintLayout) rootView, date, icon, note, time,
                    title, week);
        }
        // Because lookups stop at the first failure, a root lacking time and week reports only
        // time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
