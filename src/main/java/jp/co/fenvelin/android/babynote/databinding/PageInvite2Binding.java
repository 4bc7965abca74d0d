/*
 * Wraps the page_invite2 layout, whose root must be a LinearLayout, exposing only that root. The
 * three-argument inflate inflates without attaching, adds the root to the parent when asked, and
 * then binds it. bind searches for no children; it only checks for null and casts.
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

public final class PageInvite2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private PageInvite2Binding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageInvite2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageInvite2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.page_invite2, parent, false);
        // If attachToParent is true, parent must not be null, or this call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageInvite2Binding bind(@NonNull View rootView) {
        // Casting null succeeds, so this explicit check is the only thing that stops a binding
        // from holding a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a LinearLayout.
        return new PageInvite2Binding((LinearLayout) rootView);
    }
}
