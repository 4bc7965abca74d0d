/*
 * Builds the update dialog. Its message is the message from RemoteConfigUtil.getUpdateInfo(), or
 * R.string.app_update_message when that info or its message is null.
 */
package jp.co.fenvelin.android.babynote.dialogs

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.RemoteConfigUtil

/**
 * 強制アップデートのお知らせ。閉じられず、ボタンはストアのアプリのページを開く。
 */
class AppUpdateDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Covers back presses and taps outside the dialog.
        isCancelable = false
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.app_update_title)
            .setMessage(RemoteConfigUtil.getUpdateInfo()?.message ?: getString(R.string.app_update_message))
            .setPositiveButton(R.string.app_update_button, null)
            .create()
        // ボタンを押してもダイアログは閉じない
        dialog.setOnShowListener {
            // The button exists only once the dialog is shown, so the listener is set here.
            // Replacing the button's own listener bypasses the dismiss that AlertDialog performs
            // after a click.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().packageName)))
            }
        }
        return dialog
    }
}
