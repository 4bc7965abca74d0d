/*
 * Binds the re_fragment_recommend layout, rooted in a ConstraintLayout, to a header, a frame, a
 * tab row with two tabs, and osusumeWeb. bind finds each child by id and stops at the first one
 * missing, reporting its id in the exception. The header is itself bound through
 * ReViewHeaderMamabBinding.bind, so the header's own required views are checked as part of this
 * call.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.fenvelin.android.babynote.R;

public final class ReFragmentRecommendBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding for the included header; the header's views are reached through this object
     * rather than as fields of this class.
     */
    @NonNull
    public final ReViewHeaderMamabBinding header;

    @NonNull
    public final FrameLayout osusumeFrame;

    @NonNull
    public final ConstraintLayout osusumeWeb;

    @NonNull
    public final LinearLayout tab;

    @NonNull
    public final TextView tab1;

    @NonNull
    public final TextView tab2;

    private ReFragmentRecommendBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ReViewHeaderMamabBinding header,
                                       @NonNull FrameLayout osusumeFrame, @NonNull ConstraintLayout osusumeWeb,
                                       @NonNull LinearLayout tab, @NonNull TextView tab1, @NonNull TextView tab2) {
        this.rootView = rootView;
        this.header = header;
        this.osusumeFrame = osusumeFrame;
        this.osusumeWeb = osusumeWeb;
        this.tab = tab;
        this.tab1 = tab1;
        this.tab2 = tab2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReFragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReFragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done separately below and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.re_fragment_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReFragmentRecommendBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.header;
            View header = rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }
            // The header's own bind throws its own exception if a view inside the header is
            // missing, before the remaining ids here are checked.
            ReViewHeaderMamabBinding binding_header = ReViewHeaderMamabBinding.bind(header);

            id = R.id.osusume_frame;
            FrameLayout osusumeFrame = rootView.findViewById(id);
            if (osusumeFrame == null) {
                break missingId;
            }

            // osusumeWeb is not looked up by id: it is the root view itself, so this field and
            // getRoot return the same object.
            ConstraintLayout osusumeWeb = (ConstraintLayout) rootView;

            id = R.id.tab;
            LinearLayout tab = rootView.findViewById(id);
            if (tab == null) {
                break missingId;
            }

            id = R.id.tab1;
            TextView tab1 = rootView.findViewById(id);
            if (tab1 == null) {
                break missingId;
            }

            id = R.id.tab2;
            TextView tab2 = rootView.findViewById(id);
            if (tab2 == null) {
                break missingId;
            }

            // Both this cast and the one for osusumeWeb require the root to be a ConstraintLayout.
            return new ReFragmentRecommendBinding((ConstraintLayout) rootView, binding_header,
                    osusumeFrame, osusumeWeb, tab, tab1, tab2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
