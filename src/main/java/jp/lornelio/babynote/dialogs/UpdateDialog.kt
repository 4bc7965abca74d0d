/*
 * Announcement dialog with two buttons, each of which logs its own analytics event and then pops
 * the back stack. The "see" button also asks the host activity to show its mago screen.
 */
package jp.lornelio.babynote.dialogs

import butterknife.OnClick

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.lornelio.dekitayo.fragments.CommonFragment

class UpdateDialog : CommonFragment() {

    override fun layoutId(): Int {
        return R.layout.re_dialog_update_66
    }

    override fun init() {
    }

    @OnClick(R.id.close)
    fun clickClose() {
        PRAnalytics.getInstance().log("まごノート_お知らせ_あとで")
        requireActivity()
            .supportFragmentManager
            .popBackStack()

    }

    @OnClick(R.id.see)
    fun clickShow() {
        PRAnalytics.getInstance().log("まごノート_お知らせ_みてみる")
        // The cast throws ClassCastException unless the host activity is a SplashActivity.
        val activity = requireActivity() as SplashActivity
        // The dialog is popped before showMago, so the new screen is not placed under this dialog.
        activity.supportFragmentManager.popBackStack()
        activity.showMago()
    }

    companion object {
        fun newInstance(): UpdateDialog {
            return UpdateDialog()
        }
    }
}
