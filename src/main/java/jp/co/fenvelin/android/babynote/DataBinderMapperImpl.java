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

import jp.co.fenvelin.android.babynote.databinding.ReDialogReviewBindingImpl;
import jp.co.fenvelin.android.babynote.databinding.ReDialogShareCampaignBindingImpl;
import jp.co.fenvelin.android.babynote.databinding.ReFirstFragmentPresentBindingImpl;
import jp.co.fenvelin.android.babynote.databinding.ReFragmentBackupBindingImpl;
import jp.co.fenvelin.android.babynote.databinding.ReFragmentHomeBindingImpl;
import jp.co.fenvelin.android.babynote.databinding.ViewDateViewPagerBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_REDIALOGREVIEW = 1;
    private static final int LAYOUT_REDIALOGSHARECAMPAIGN = 2;
    private static final int LAYOUT_REFIRSTFRAGMENTPRESENT = 3;
    private static final int LAYOUT_REFRAGMENTBACKUP = 4;
    private static final int LAYOUT_REFRAGMENTHOME = 5;
    private static final int LAYOUT_VIEWDATEVIEWPAGER = 6;
    /**
     * Maps a layout resource id to a local index from 1 to 6. SparseIntArray.get returns 0 for a
     * missing key, so 0 means the layout is not one of these six.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.re_dialog_review, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.re_dialog_share_campaign, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.re_first_fragment_present, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.re_fragment_backup, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.re_fragment_home, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_date_view_pager, 6);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Layouts outside this table get null instead of an exception, so another mapper can
        // handle them.
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A known layout whose root view has no tag is an error, not a miss.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            case 1:
                // Only the "_0" tag is accepted for each layout. Any other tag on a known layout
                // throws rather than returning null.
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
                if ("layout/re_first_fragment_present_0".equals(tag)) {
                    return new ReFirstFragmentPresentBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for re_first_fragment_present is invalid. Received: " + tag);
            case 4:
                if ("layout/re_fragment_backup_0".equals(tag)) {
                    return new ReFragmentBackupBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for re_fragment_backup is invalid. Received: " + tag);
            case 5:
                if ("layout/re_fragment_home_0".equals(tag)) {
                    return new ReFragmentHomeBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for re_fragment_home is invalid. Received: " + tag);
            case 6:
                if ("layout/view_date_view_pager_0".equals(tag)) {
                    return new ViewDateViewPagerBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_date_view_pager is invalid. Received: " + tag);
            default:
                return null;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // No multi-root binding is built here. The result is null unless the layout is known and
        // the first view has no tag, and only that case throws. An empty or null array always
        // gives null.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer layoutIdValue;
        // A null or unknown tag yields 0, the same "not found" value used by
        // INTERNAL_LAYOUT_ID_LOOKUP.
        if (tag == null || (layoutIdValue = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return layoutIdValue.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int brId) {
        // An unknown id gives null, since SparseArray.get returns null for a missing key.
        return InnerBrLookup.sKeys.get(brId);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // These are the mappers of the other modules; the capacity of 3 matches the three entries
        // added.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(3);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
        arrayList.add(new jp.co.fenvelin.android.common.agreedialog.DataBinderMapperImpl());
        return arrayList;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(3);

        static {
            // Id 0 is "_all". The other ids must stay in step with the binding variable ids of the
            // generated bindings.
            sKeys.put(0, "_all");
            sKeys.put(1, "mAgreeDialog");
            sKeys.put(2, "viewModel");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(6);

        static {
            // These keys must match the tag strings checked in getDataBinder exactly, or
            // getLayoutId and the binder lookup will disagree.
            sKeys.put("layout/re_dialog_review_0", Integer.valueOf(R.layout.re_dialog_review));
            sKeys.put("layout/re_dialog_share_campaign_0", Integer.valueOf(R.layout.re_dialog_share_campaign));
            sKeys.put("layout/re_first_fragment_present_0", Integer.valueOf(R.layout.re_first_fragment_present));
            sKeys.put("layout/re_fragment_backup_0", Integer.valueOf(R.layout.re_fragment_backup));
            sKeys.put("layout/re_fragment_home_0", Integer.valueOf(R.layout.re_fragment_home));
            sKeys.put("layout/view_date_view_pager_0", Integer.valueOf(R.layout.view_date_view_pager));
        }
    }
}
