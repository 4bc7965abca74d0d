/*
 * Dialog-style fragment asking whether to hide the body temperature display. Each detach calls
 * CoronavirusManager.sendClose with the host activity. The setting button opens a confirmation
 * AlertDialog. Choosing OK stores "true" for SETTING_SUGGEST_TEMP, sends a setting change, pops
 * this fragment and logs an analytics event. The close button only pops the back stack.
 */
package jp.lornelio.babynote.dialogs

import androidx.appcompat.app.AlertDialog

import butterknife.OnClick

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.lornelio.babynote.managers.CoronavirusManager
import jp.lornelio.babynote.managers.CoronavirusSettingManager
import jp.lornelio.dekitayo.fragments.CommonFragment

class CoronavirusConfirmDialog : CommonFragment() {

    override fun layoutId(): Int {
        return R.layout.re_dialog_coronavirus_confirm
    }

    override fun init() {}

    override fun onDetach() {
        // This runs on every detach, whether the fragment leaves through OK or through the close
        // button.
        activity?.also { CoronavirusManager.sendClose(it) }
        super.onDetach()
    }

    @OnClick(R.id.close_setting)
    fun clickSetting() {
        activity?.also {
            AlertDialog.Builder(it)
                    .setTitle("体温表示を消しますか？")
                    .setMessage("アプリの「設定」からいつでも この表示をONにすることができます")
                    .setPositiveButton("OK") { _, _ ->
                        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_SUGGEST_TEMP, "true")
                        // Here `it` is the host activity captured by the outer also, not the alert
                        // dialog, so the change is sent from the activity.
                        CoronavirusSettingManager.sendChange(it, true)
                        // Popping the back stack removes this fragment, which triggers onDetach
                        // and so sendClose.
                        it.supportFragmentManager.popBackStack()
                        PRAnalytics.getInstance().log("検温セル_検温表示OFF")
                    }
                    .setNegativeButton("キャンセル", null)
                    .create()
                    .show()
        }
    }

    @OnClick(R.id.close)
    fun clickClose() {
        activity?.supportFragmentManager?.popBackStack()
    }

    companion object {
        fun newInstance(): CoronavirusConfirmDialog {
            return CoronavirusConfirmDialog()
        }
    }
}
