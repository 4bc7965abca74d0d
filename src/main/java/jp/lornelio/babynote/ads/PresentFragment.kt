/*
 * Shows a present dialog fragment and, when the user confirms, closes it and asks the host
 * SplashActivity to show the gift page. Creating the view records the display time as Campaign's
 * last image-dialog request time, in epoch milliseconds.
 */
package jp.lornelio.babynote.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.OnClick
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.lornelio.babynote.utils.Campaign

class PresentFragment : Fragment() {

    /**
     * Starts true and becomes false only when OK is tapped; the cancel button leaves it true.
     */
    var isCancel = true

    /**
     * onCreateView(Create View).
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     * @return v
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.re_fragment_present, container, false)
        ButterKnife.bind(this, v)
        Campaign(activity).imageDialogLastRequestDateTime = System.currentTimeMillis()
        return v
    }

    @OnClick(R.id.dialog_button)
    fun clickOk() {
        isCancel = false
        // Throws if the fragment is detached, and the next line also requires the host to be a
        // SplashActivity.
        activity!!.supportFragmentManager.popBackStack()
        (activity as SplashActivity).showAd(GIFT_URL)
    }

    @OnClick(R.id.dialog_cancel)
    fun clickCancel() {
        activity?.let { it.supportFragmentManager.popBackStack() }
    }

    companion object {
        /**
         * Gives other code read access to the private gift URL.
         */
        fun getGIFT_URL() = GIFT_URL

        fun newInstance(): PresentFragment {
            return PresentFragment()
        }

        // プレゼント交換画面のURL
        private var GIFT_URL = "https://campaign.example/mama_campaign/top?utm_source=junyu&utm_medium=gift_local&utm_content=najimase_A"
    }
}
