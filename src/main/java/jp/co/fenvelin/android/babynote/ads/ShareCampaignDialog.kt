/*
 * Shows a full-screen share campaign dialog with a transparent background, and decides when it may
 * appear. onCreateDialog logs a display event, inflates the layout and wires two controls: the
 * image logs a tap, asks SplashActivity to open the family screen and dismisses, while close only
 * dismisses. isShow does not depend on the dialog's lifecycle. It reads settings and a stored
 * timestamp, and it writes the current time whenever it returns true, so a true answer counts as a
 * showing even if the caller never shows the dialog.
 */
package jp.co.fenvelin.android.babynote.ads

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.databinding.ReDialogShareCampaignBinding
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.utils.CampaignPref
import jp.co.fenvelin.android.babynote.utils.Setting
import java.util.Calendar

/**
 * 共有キャンペーンのお知らせのダイアログ
 */
class ShareCampaignDialog : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): ShareCampaignDialog {
            return ShareCampaignDialog()
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        PRAnalytics.getInstance().log("共有CP2201_表示")
        val dialog = Dialog(requireContext())
        val binding: ReDialogShareCampaignBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.re_dialog_share_campaign,
                null,
                false)
        dialog.setContentView(binding.root)

        //ダイアログ背景透明
        dialog.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)//広さ
        }
        binding.image.setOnClickListener {
            PRAnalytics.getInstance().log("共有CP2201_タップ")
            // Opens the family screen (settings tab) on the back stack. With no activity nothing
            // opens, but the dialog is still dismissed.
            (activity as? SplashActivity)?.showFamily()
            dismiss()
        }
        binding.close.setOnClickListener {
            dismiss()
        }
        return dialog
    }

    /**
     * Returns true only when neither family flag is set, the local hour is 13 to 21 inclusive, and
     * at least six days have passed since the last true result. Example: last true on Monday at
     * 14:00 and a check on Sunday at 13:30 gives about 5.98 days, so it returns false. The next
     * day at 13:00 gives 6.96 days, so it returns true.
     */
    fun isShow(con: Context): Boolean {
        val pref = CampaignPref(con)
        val calendar = Calendar.getInstance()
        return when {
            Setting.isFamilySetting() || Setting.isFamily() -> {
                false
            }
            // Both ends are inclusive, so 21:59 passes and 22:00 fails.
            calendar.get(Calendar.HOUR_OF_DAY) >= 13 && calendar.get(Calendar.HOUR_OF_DAY) <= 21 -> {
                val oldTime = pref.campaignShareDialogLastTime
                // 6 * 86400 * 1000 is 518,400,000 ms, which still fits in an Int. On a first run
                // the stored time is whatever CampaignPref returns by default.
                if (calendar.timeInMillis - oldTime < 6 * 86400 * 1000) {
                    return false
                } else {
                    // The time is stored before anything is shown, so this call alone uses up the
                    // six-day slot.
                    pref.campaignShareDialogLastTime = calendar.timeInMillis
                    return true
                }
            }
            else -> {
                false
            }
        }


    }
}
