/*
 * Binds the re_fragment_osusume_present layout, whose root is a FrameLayout, to typed fields for
 * its grid and its noCampaign text view. Both inflate overloads build the view tree and pass it to
 * bind. bind finds each required child by id and creates the binding only when all of them are
 * present.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.fenvelin.android.babynote.R;

public final class ReFragmentOsusumePresentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final GridView grid;

    @NonNull
    public final TextView noCampaign;

    private ReFragmentOsusumePresentBinding(@NonNull FrameLayout rootView,
                                            @NonNull GridView grid, @NonNull TextView noCampaign) {
        this.rootView = rootView;
        this.grid = grid;
        this.noCampaign = noCampaign;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReFragmentOsusumePresentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReFragmentOsusumePresentBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params from it, but attaching is
        // left to the next step. Passing true for attachToParent therefore needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.re_fragment_osusume_present, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReFragmentOsusumePresentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id, so breaking out of this block leaves the id of
        // the first missing view. If grid is found but noCampaign is not, the message names
        // noCampaign.
        missingId:
        {
            id = R.id.grid;
            GridView grid = rootView.findViewById(id);
            if (grid == null) {
                break missingId;
            }

            id = R.id.noCampaign;
            TextView noCampaign = rootView.findViewById(id);
            if (noCampaign == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast fails with ClassCastException.
            return new ReFragmentOsusumePresentBinding((FrameLayout) rootView, grid, noCampaign);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
