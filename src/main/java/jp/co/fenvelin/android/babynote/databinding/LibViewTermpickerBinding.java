/*
 * Binds the two NumberPicker children of the lib_view_termpicker layout to the fields libMinute
 * and libSecond. inflate merges the layout's views straight into a parent supplied by the caller
 * and then binds that parent, so the parent becomes the root returned by getRoot. bind looks up
 * each id in a fixed order. It returns only when both views are found; otherwise it throws for the
 * first one that is missing.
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

public final class LibViewTermpickerBinding implements ViewBinding {
    @NonNull
    public final NumberPicker libMinute;

    @NonNull
    public final NumberPicker libSecond;

    private LibViewTermpickerBinding(@NonNull View rootView, @NonNull NumberPicker libMinute,
            @NonNull NumberPicker libSecond) {
        this.rootView = rootView;
        this.libMinute = libMinute;
        this.libSecond = libSecond;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    private final View rootView;

    @NonNull
    public static LibViewTermpickerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A parent is mandatory: the layout's views go directly into it, and without it there
        // would be no root to bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, which is why parent, not
        // a fresh root, is passed to bind.
        inflater.inflate(R.layout.lib_view_termpicker, parent);
        return bind(parent);
    }

    @NonNull
    public static LibViewTermpickerBinding bind(@NonNull View rootView) {
        // id is set just before each lookup, so after a break it still holds the id that failed.
        int id;
        missingId: {
            id = R.id.lib_minute;
            NumberPicker libMinute = ViewBindings.findChildViewById(rootView, id);
            if (libMinute == null) {
                break missingId;
            }

            id = R.id.lib_second;
            NumberPicker libSecond = ViewBindings.findChildViewById(rootView, id);
            if (libSecond == null) {
                break missingId;
            }

            return new LibViewTermpickerBinding((View) rootView, libMinute, libSecond);
        }
        // For example, if lib_minute resolves but lib_second does not, id is R.id.lib_second here
        // and the message ends with its resource name in package:id/lib_second form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
