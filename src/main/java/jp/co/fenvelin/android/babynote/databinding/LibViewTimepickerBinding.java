/*
 * Gives typed access to the hour and minute NumberPickers of the lib_view_timepicker layout.
 * inflate requires a parent, inflates the layout's views into it and then binds that same parent,
 * so getRoot returns the caller's parent, not a separate root. bind checks lib_hour before
 * lib_minute. Only when both exist does it build the binding; otherwise it throws for the earlier
 * missing one.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.NumberPicker;

public final class LibViewTimepickerBinding implements ViewBinding {
    @NonNull
    public final NumberPicker libHour;

    @NonNull
    public final NumberPicker libMinute;

    private LibViewTimepickerBinding(@NonNull View rootView, @NonNull NumberPicker libHour,
            @NonNull NumberPicker libMinute) {
        this.rootView = rootView;
        this.libHour = libHour;
        this.libMinute = libMinute;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    private final View rootView;

    @NonNull
    public static LibViewTimepickerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Without a parent there is nowhere to put the layout's views and nothing to bind, so null
        // fails at once.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The inflater attaches the views to parent, which makes parent the root that bind
        // receives.
        inflater.inflate(R.layout.lib_view_timepicker, parent);
        return bind(parent);
    }

    @NonNull
    public static LibViewTimepickerBinding bind(@NonNull View rootView) {
        // Holds the id currently being searched, so the exception after the labeled block can name
        // it.
        int id;
        missingId: {
            id = R.id.lib_hour;
            NumberPicker libHour = ViewBindings.findChildViewById(rootView, id);
            if (libHour == null) {
                break missingId;
            }

            // Uses the same R.id.lib_minute constant as the term picker binding; each binding
            // searches only its own root.
            id = R.id.lib_minute;
            NumberPicker libMinute = ViewBindings.findChildViewById(rootView, id);
            if (libMinute == null) {
                break missingId;
            }

            return new LibViewTimepickerBinding((View) rootView, libHour, libMinute);
        }
        // For example, a root with lib_hour but no lib_minute ends here with id equal to
        // R.id.lib_minute and a message carrying that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
