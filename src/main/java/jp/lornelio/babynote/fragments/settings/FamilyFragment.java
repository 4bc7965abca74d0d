/*
 * Settings screen that sets its navigation bar title and embeds a FamilySubFragment in setting
 * mode inside the family_sub container. init just runs showContent, and the left navigation button
 * pops the activity's back stack.
 */
package jp.lornelio.babynote.fragments.settings;

import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.fragments.commons.FamilySubFragment;
import jp.lornelio.dekitayo.fragments.CommonFragment;

public class FamilyFragment extends CommonFragment {
    @BindView(R.id.nav_center)
    TextView navCenter;

    public static FamilyFragment newInstance() {
        return new FamilyFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.re_fragment_family;
    }

    @Override
    public void init() {
        showContent();
    }

    public void showContent() {
        navCenter.setText(R.string.family_title);

        // The child fragment manager ties the embedded fragment's lifetime to this one. replace
        // discards any earlier instance, so calling showContent again does not stack copies.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        FamilySubFragment familySubFragment = FamilySubFragment.newInstance(FamilySubFragment.MODE_SETTING, false);
        transaction.replace(R.id.family_sub, familySubFragment).commit();
    }

    @OnClick(R.id.nav_left)
    void clickNavLeft() {
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
