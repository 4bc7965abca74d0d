/*
 * Binds the view_home_tooltip layout, a ConstraintLayout root, to its one required LinearLayout
 * named tooltip. The inflate overloads create the tree, optionally add it to a parent, and pass it
 * to bind. bind throws, naming the id, when the tooltip view is absent.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.fenvelin.android.babynote.R;

public final class ViewHomeTooltipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout tooltip;

    private ViewHomeTooltipBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull LinearLayout tooltip) {
        this.rootView = rootView;
        this.tooltip = tooltip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHomeTooltipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHomeTooltipBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets the parent supply layout params. The attach, when asked
        // for, is done afterwards by addView.
        View root = inflater.inflate(R.layout.view_home_tooltip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHomeTooltipBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tooltip;
            LinearLayout tooltip = rootView.findViewById(id);
            if (tooltip == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new ViewHomeTooltipBinding((ConstraintLayout) rootView, tooltip);
        }
        // With a single lookup, the id reported here is always R.id.tooltip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
