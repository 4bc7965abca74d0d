/*
 * Turns a layout resource id into a binding object for seven layouts. The layout id is first
 * mapped to a local index from 1 to 7 through INTERNAL_LAYOUT_ID_LOOKUP. The view's tag is then
 * checked against the expected "layout/<name>_0" string before the matching binding class is
 * built. getLayoutId runs the other way, from a tag string to a layout id through
 * InnerLayoutIdLookup, and convertBrIdToString reads variable names from InnerBrLookup. All tables
 * are static and filled in static initializers, so they are ready before any method reads them,
 * and the tag strings in the switch and in InnerLayoutIdLookup must stay identical for both
 * directions to agree.
 */
package jp.co.fenvelin.android.babynote;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.fenvelin.android.babynote.databinding.DFragmentKeirouFrameBindingImpl;
import jp.co.fenvelin.android.babynote.databinding.ItemMagonoteGuestBindingImpl;
import jp.co.fenvelin.android.babynote.databinding.ItemMagonoteRelationshipBindingImpl;
import jp.co.fenvelin.android.babynote.databinding.ReDialogReviewBindingImpl;
import jp.co.fenvelin.android.babynote.databinding.ReDialogShareCampaignBindingImpl;
import jp.co.fenvelin.android.babynote.databinding.ReFragmentMagonoteGuestDetailBindingImpl;
import jp.co.fenvelin.android.babynote.databinding.ReFragmentMagonoteGuestRelationshipBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The switch and the static block use the literal numbers, not these constants, so changing an
     * index means editing all three places together.
     */
    private static final int LAYOUT_REDIALOGREVIEW = 1;
    private static final int LAYOUT_REDIALOGSHARECAMPAIGN = 2;
    private static final int LAYOUT_DFRAGMENTKEIROUFRAME = 3;
    private static final int LAYOUT_ITEMMAGONOTEGUEST = 4;
    private static final int LAYOUT_ITEMMAGONOTERELATIONSHIP = 5;
    private static final int LAYOUT_REFRAGMENTMAGONOTEGUESTDETAIL = 6;
    private static final int LAYOUT_REFRAGMENTMAGONOTEGUESTRELATIONSHIP = 7;
    /**
     * Maps a layout resource id to a local index. SparseIntArray.get returns 0 for a
     * missing key, so 0 means the layout is not one of these.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

    static {
        // Indexes must stay positive, because getDataBinder reads a result of 0 or below as a
        // layout this mapper does not know.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.re_dialog_review, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.re_dialog_share_campaign, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d_fragment_keirou_frame, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_magonote_guest, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_magonote_relationship, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.re_fragment_magonote_guest_detail, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.re_fragment_magonote_guest_relationship, 7);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // A layoutId that is not in the table gives 0, so the method returns null instead of
        // throwing, and the lookup can move on to other mappers.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // For a known layout a missing tag is an error, not a miss, because the tag is what shows
        // that the inflated view really matches this layout.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            case 1:
                // Each case accepts only the "_0" tag of its layout, and any other tag value ends
                // in IllegalArgumentException rather than null.
                if ("layout/re_dialog_review_0".equals(tag)) {
                    return new ReDialogReviewBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for re_dialog_review is invalid. Received: " + tag);
            case 2:
                if ("layout/re_dialog_share_campaign_0".equals(tag)) {
                    return new ReDialogShareCampaignBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for re_dialog_share_campaign is invalid. Received: " + tag);
            case 3:
                if ("layout/d_fragment_keirou_frame_0".equals(tag)) {
                    return new DFragmentKeirouFrameBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for d_fragment_keirou_frame is invalid. Received: " + tag);
            case 4:
                if ("layout/item_magonote_guest_0".equals(tag)) {
                    return new ItemMagonoteGuestBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_magonote_guest is invalid. Received: " + tag);
            case 5:
                if ("layout/item_magonote_relationship_0".equals(tag)) {
                    return new ItemMagonoteRelationshipBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_magonote_relationship is invalid. Received: " + tag);
            case 6:
                if ("layout/re_fragment_magonote_guest_detail_0".equals(tag)) {
                    return new ReFragmentMagonoteGuestDetailBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for re_fragment_magonote_guest_detail is invalid. Received: " + tag);
            case 7:
                if ("layout/re_fragment_magonote_guest_relationship_0".equals(tag)) {
                    return new ReFragmentMagonoteGuestRelationshipBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for re_fragment_magonote_guest_relationship is invalid. Received: " + tag);
            // Every index stored in the table, 1 to 7, has its own case, so this branch is only
            // reached if an index is added without a case.
            default:
                return null;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // Null, an empty array, an unknown layout, or a first view that already has a tag all give
        // null. Only a known layout whose first root view has no tag throws.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer layoutIdValue;
        // Both a null tag and an unknown tag give 0, the same "not found" value used by the other
        // lookup. The unboxing runs only after the null check, so it cannot throw a
        // NullPointerException.
        if (tag == null || (layoutIdValue = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return layoutIdValue.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int brId) {
        // SparseArray.get returns null for an id with no entry, so for example brId 3 gives null.
        return InnerBrLookup.sKeys.get(brId);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // The other modules' mappers (base adapters, epoxy, agree dialog) are not in this build.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(3);
        // The list is empty, so callers merge in no other mappers.
        return arrayList;
    }

    /**
     * A nested holder class: the JVM loads it and fills the table on first access, which here is
     * the first call to convertBrIdToString.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(3);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "mAgreeDialog");
            sKeys.put(2, "viewModel");
        }
    }

    /**
     * Keys are the exact tag strings tested in getDataBinder, and values are the layout ids, so
     * this table is the reverse of INTERNAL_LAYOUT_ID_LOOKUP combined with the switch. It is
     * filled on the first call to getLayoutId.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(7);

        static {
            sKeys.put("layout/re_dialog_review_0", Integer.valueOf(R.layout.re_dialog_review));
            sKeys.put("layout/re_dialog_share_campaign_0", Integer.valueOf(R.layout.re_dialog_share_campaign));
            sKeys.put("layout/d_fragment_keirou_frame_0", Integer.valueOf(R.layout.d_fragment_keirou_frame));
            sKeys.put("layout/item_magonote_guest_0", Integer.valueOf(R.layout.item_magonote_guest));
            sKeys.put("layout/item_magonote_relationship_0", Integer.valueOf(R.layout.item_magonote_relationship));
            sKeys.put("layout/re_fragment_magonote_guest_detail_0", Integer.valueOf(R.layout.re_fragment_magonote_guest_detail));
            sKeys.put("layout/re_fragment_magonote_guest_relationship_0", Integer.valueOf(R.layout.re_fragment_magonote_guest_relationship));
        }
    }
}
