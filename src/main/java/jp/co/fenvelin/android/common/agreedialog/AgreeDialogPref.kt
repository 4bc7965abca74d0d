package jp.co.fenvelin.android.common.agreedialog

import android.content.Context

/**
 * When the user agreed to the terms of use and the privacy policy.
 */
class AgreeDialogPref private constructor(context: Context) {
    private val pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    // 初回起動時の同意日時 (既にあれば残す)
    fun saveInitialAgreeDate() {
        if (!pref.contains(KEY_AGREE_DATE)) {
            pref.edit().putLong(KEY_AGREE_DATE, System.currentTimeMillis()).apply()
        }
    }

    companion object {
        private const val PREF_NAME = "agree_dialog_pref"
        private const val KEY_AGREE_DATE = "agree_date"

        @JvmStatic
        fun newInstance(context: Context) = AgreeDialogPref(context)
    }
}
