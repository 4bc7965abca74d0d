package jp.co.fenvelin.android.babynote.dialogs

import android.os.Bundle
import butterknife.OnClick

import jp.co.fenvelin.android.babynote.R
import jp.lornelio.babynote.ads.PresentFragment
import jp.co.fenvelin.android.babynote.fragments.commons.FamilySubFragment
import jp.lornelio.dekitayo.fragments.CommonFragment

class FamilyDialog : CommonFragment() {
    override fun layoutId(): Int {
        return R.layout.re_dialog_family
    }

    override fun init(){
        // Uses this fragment's child manager to embed the sub screen with
        // argument 1.
        childFragmentManager.beginTransaction().replace(R.id.family_sub, FamilySubFragment.newInstance(FamilySubFragment.MODE_RECOMMEND, arguments?.getBoolean("isFirst") ?: false)).commit()
    }

    override fun onDetach() {
        // A detach with a reachable activity that is not being recreated and whose state is not
        // saved pushes PresentFragment onto the back stack, so leaving this dialog leads there.
        super.onDetach()
        if (activity?.isChangingConfigurations == true || activity?.supportFragmentManager?.isStateSaved == true) return
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.add(android.R.id.content, PresentFragment.newInstance())
            ?.addToBackStack(null)
            ?.commit()
    }

    @OnClick(R.id.nav_left) fun clickNavLeft(){
        fragmentManager?.popBackStack()
    }

    companion object {
        fun newInstance(isFirst: Boolean = false) : FamilyDialog{
            return FamilyDialog().apply { arguments = Bundle().apply { putBoolean("isFirst", isFirst) } }
        }
    }
}
