/*
 * Exposes the label and value TextViews of the lib_view_termpicker_button layout. inflate adds the
 * layout's children directly to a required parent and then calls bind on that parent, so the
 * parent serves as the binding's root. bind resolves lib_label and then lib_value. It either
 * returns a binding with both fields set or throws, naming the first id it could not find.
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

public final class LibViewTermpickerButtonBinding implements ViewBinding {
    @NonNull
    public final TextView libLabel;

    @NonNull
    public final TextView libValue;

    private LibViewTermpickerButtonBinding(@NonNull View rootView, @NonNull TextView libLabel,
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
    public static LibViewTermpickerButtonBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The layout is inflated into parent rather than under a root of its own, so a null parent
        // is rejected before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaching here means the views already live in parent when bind searches it.
        inflater.inflate(R.layout.lib_view_termpicker_button, parent);
        return bind(parent);
    }

    @NonNull
    public static LibViewTermpickerButtonBinding bind(@NonNull View rootView) {
        // Each lookup overwrites id first, which lets the failure path report exactly which view
        // was absent.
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

            return new LibViewTermpickerButtonBinding((View) rootView, libLabel, libValue);
        }
        // If lib_label is missing, lib_value is never searched, and the message names lib_label
        // even when both are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
