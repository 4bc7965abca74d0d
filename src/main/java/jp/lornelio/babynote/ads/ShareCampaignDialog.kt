/*
 * Shows a full-screen share-campaign dialog and decides when it may appear. Opening the dialog
 * logs a display event. Tapping the image logs a tap, adds FamilyFragment into tab1_canvas on the
 * back stack and dismisses, while the close button only dismisses. isShow is a separate check that
 * answers and, on true, records the current time, so it also starts the next six-day wait.
 */
package jp.lornelio.babynote.ads

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.databinding.ReDialogShareCampaignBinding
import jp.lornelio.babynote.fragments.settings.FamilyFragment
import jp.lornelio.babynote.utils.Campaign
import jp.co.fenvelin.android.babynote.utils.Setting

class ShareCampaignDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        PRAnalytics.getInstance().log("共有CP2110_表示")
        val dialog = Dialog(requireContext())
        val binding = DataBindingUtil.inflate<ReDialogShareCampaignBinding>(LayoutInflater.from(context), R.layout.re_dialog_share_campaign, null, false)
            .also {
                dialog.setContentView(it.root)
                dialog.window?.let { window ->
                    window.setBackgroundDrawable(ColorDrawable(0))
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
            }

        binding.image.setOnClickListener {
            PRAnalytics.getInstance().log("共有CP2110_タップ")
            // When the fragment is no longer attached, activity is null and the tap only
            // dismisses.
            activity?.also {
                it.supportFragmentManager.beginTransaction().add(R.id.tab1_canvas, FamilyFragment.newInstance()).addToBackStack(null).commit()
            }
            dismiss()
        }

        binding.close.setOnClickListener { it ->
            dismiss()
        }

        return dialog
    }

    companion object {
        @JvmStatic
        fun newInstance() = ShareCampaignDialog()
    }

    fun isShow(con: Context): Boolean {
        val campaign = Campaign(con)
        if (Setting.isFamilySetting() || Setting.isFamily()) {
            return false
        }
        val calendar = Calendar.getInstance() //今日の日付を取得
        // Only hours 13 through 21 pass, so 21:59 is allowed and 22:00 is not.
        if (calendar.get(Calendar.HOUR_OF_DAY) < 13 || calendar.get(Calendar.HOUR_OF_DAY) > 21) {
            return false
        }
        // Six days is 518,400,000 ms, which fits in an Int.
        val time = (60 * 60 * 24 * 6 * 1000)//6日前
        val last = campaign.getCampaignShareDialogLastTime()
        if (calendar.timeInMillis - last < time) {
            return false
        }
        // Because the time is saved here, a second call within six days returns false, so isShow
        // should be called only when the dialog is about to be shown.
        campaign.setCampaignShareDialogLastTime(calendar.timeInMillis)
        return true
    }
}
