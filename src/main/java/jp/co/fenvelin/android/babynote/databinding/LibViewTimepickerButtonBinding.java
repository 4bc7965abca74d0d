/*
 * Binds the label and value TextViews of the lib_view_timepicker_button layout to public fields.
 * The layout's views are inflated directly into a required parent, and that parent is then passed
 * to bind and kept as the root. bind searches for lib_label first and lib_value second. It returns
 * a binding only when both are present and otherwise throws, naming the first id that was not
 * found.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class LibViewTimepickerButtonBinding implements ViewBinding {
    @NonNull
    public final TextView libLabel;

    @NonNull
    public final TextView libValue;

    private LibViewTimepickerButtonBinding(@NonNull View rootView, @NonNull TextView libLabel,
            @NonNull TextView libValue) {
        this.rootView = rootView;
        this.libLabel = libLabel;
        this.libValue = libValue;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    private final View rootView;

    @NonNull
    public static LibViewTimepickerButtonBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The layout is merged into parent, so a parent has to exist before any view can be
        // inflated or bound.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The views are attached to parent at this point, so the lookups in bind find them under
        // parent.
        inflater.inflate(R.layout.lib_view_timepicker_button, parent);
        return bind(parent);
    }

    @NonNull
    public static LibViewTimepickerButtonBinding bind(@NonNull View rootView) {
        // id is assigned immediately before each lookup and so still holds the failing id when the
        // block is left by break.
        int id;
        missingId: {
            id = R.id.lib_label;
            TextView libLabel = ViewBindings.findChildViewById(rootView, id);
            if (libLabel == null) {
                break missingId;
            }

            id = R.id.lib_value;
            TextView libValue = ViewBindings.findChildViewById(rootView, id);
            if (libValue == null) {
                break missingId;
            }

            return new LibViewTimepickerButtonBinding((View) rootView, libLabel, libValue);
        }
        // getResourceName turns the numeric id into a readable name, so the exception text shows
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
