/*
 * Wraps the page_invite1 layout, whose root must be a LinearLayout, exposing only that root.
 * inflate inflates the layout, attaches it only when attachToParent is true, and passes the root
 * to bind. bind looks up no child views; it only rejects null and casts.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.fenvelin.android.babynote.R;

public final class PageInvite1Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private PageInvite1Binding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageInvite1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageInvite1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.page_invite1, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageInvite1Binding bind(@NonNull View rootView) {
        // With no child lookups, nothing else would catch a null root, and casting null succeeds,
        // so without this check a binding with a null root would be returned.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout makes this cast throw ClassCastException.
        return new PageInvite1Binding((LinearLayout) rootView);
    }
}
