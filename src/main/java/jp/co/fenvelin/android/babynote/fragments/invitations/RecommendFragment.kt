/*
 * Shows the first-run prompt that suggests family sharing and decides what comes after it. Both
 * buttons clear the showShareRecommend preference and pop this fragment. The confirm button first
 * sets isCancel to false and then opens FamilyDialog. Any other exit leaves isCancel true, so
 * onDetach stacks FirstPresentFragment. onDetach clears the preference as well, so the prompt is
 * switched off however the screen is left.
 */
package jp.co.fenvelin.android.babynote.fragments.invitations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.ads.FirstPresentFragment
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.NormalEvents
import jp.co.fenvelin.android.babynote.databinding.ReRecommendFragmentBinding
import jp.co.fenvelin.android.babynote.dialogs.FamilyDialog
import jp.co.fenvelin.android.babynote.extentions.collectThemeColor
import jp.co.fenvelin.android.babynote.fragments.commons.abstracts.GA4Fragment
import jp.co.fenvelin.android.babynote.utils.PreferenceUtil

class RecommendFragment : GA4Fragment() {

    private lateinit var binding: ReRecommendFragmentBinding

    // When true, detaching shows the first-present ad
    private var isCancel = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ReRecommendFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        collectThemeColor(listOf(binding.header.root))

        binding.ok.setOnClickListener {
            PreferenceUtil(requireContext()).showShareRecommend = false
            PRAnalytics.getInstance().log("1_初期設定", "初回共有訴求_招待コードを確認", "")
            NormalEvents.TapConfirmInvitationCode.sendLog()
            // isCancel is cleared before the pop because the pop detaches this fragment and
            // onDetach must then skip the ad. The FamilyDialog transaction is committed after the
            // pop, so it lands above whatever remains.
            activity?.supportFragmentManager?.let {
                isCancel = false
                it.popBackStack()
                it.beginTransaction()
                    .add(android.R.id.content, FamilyDialog.newInstance(true))
                    .addToBackStack(null).commit()
            }
        }

        binding.cancel.setOnClickListener {
            PreferenceUtil(requireContext()).showShareRecommend = false
            PRAnalytics.getInstance().log("1_初期設定", "初回共有訴求_あとで", "")
            NormalEvents.TapLater.sendLog()
            // isCancel stays true on this path, so the detach caused by this pop adds
            // FirstPresentFragment.
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    private fun init() {
        PRAnalytics.getInstance().log("1_初期設定", "初回共有訴求画面画面表示", "")
        binding.header.navCenter.setText(R.string.recommend_title)
    }

    override fun onDetach() {
        super.onDetach()
        PreferenceUtil(requireContext()).showShareRecommend = false
        val manager = activity?.supportFragmentManager
        // Committing a transaction once the state is saved or the manager is destroyed throws, so
        // in those cases the ad is skipped instead of committed.
        if (isCancel && manager != null && !manager.isStateSaved && !manager.isDestroyed) {
            manager
                .beginTransaction()
                .add(
                    android.R.id.content,
                    FirstPresentFragment.newInstance(),
                    "TAG_FIRST_PRESENT_AD"
                )
                .addToBackStack(null)
                .commit()
        }
    }

    override fun screenName(): String {
        return "ウォークスルー_家族共有"
    }

    companion object {
        fun newInstance(): RecommendFragment {
            return RecommendFragment()
        }
    }
}
