/*
 * Binds the re_view_header_keirou_framel layout, a ConstraintLayout header, to its three
 * navigation views: a center text, a left image and a right text. inflate builds the tree and
 * passes it to bind. bind finds each view by id in turn and returns the binding only when all
 * three exist; otherwise it throws, naming the missing id.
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

import jp.co.fenvelin.android.babynote.R;

public final class ReViewHeaderKeirouFramelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView navCenter;

    @NonNull
    public final ImageView navLeft;

    @NonNull
    public final TextView navRight;

    private ReViewHeaderKeirouFramelBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull TextView navCenter, @NonNull ImageView navLeft,
                                            @NonNull TextView navRight) {
        this.rootView = rootView;
        this.navCenter = navCenter;
        this.navLeft = navLeft;
        this.navRight = navRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReViewHeaderKeirouFramelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReViewHeaderKeirouFramelBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params without the view being attached; attaching happens
        // afterwards through addView only when attachToParent is true.
        View root = inflater.inflate(R.layout.re_view_header_keirou_framel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReViewHeaderKeirouFramelBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so after a break it holds the id that was not found.
        // For example, it holds nav_left when only the center view exists.
        missingId:
        {
            id = R.id.nav_center;
            TextView navCenter = rootView.findViewById(id);
            if (navCenter == null) {
                break missingId;
            }

            id = R.id.nav_left;
            // findViewById is generic, so the declared type drives an unchecked cast. A nav_left
            // view that is not an ImageView fails here with ClassCastException.
            ImageView navLeft = rootView.findViewById(id);
            if (navLeft == null) {
                break missingId;
            }

            id = R.id.nav_right;
            TextView navRight = rootView.findViewById(id);
            if (navRight == null) {
                break missingId;
            }

            return new ReViewHeaderKeirouFramelBinding((ConstraintLayout) rootView, navCenter,
                    navLeft, navRight);
        }
        // The exception message carries the resource name of the missing id rather than its
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
