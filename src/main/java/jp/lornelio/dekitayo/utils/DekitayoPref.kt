/*
 * Stores and reads boolean flags in one private shared-preferences file opened through the calling
 * Activity, so every key shares that single file.
 */
package jp.lornelio.dekitayo.utils

import android.app.Activity
import android.content.Context

class DekitayoPref {

    companion object {
        private var PREF = "dekitayo.pref"
        var IS_CAMPAIGN_DIALOG_AGAIN = "isCampaignDialogAgain"
            private set

        fun setBoolean(activity: Activity, key: String, value: Boolean) {
            val editor = activity.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit()
            editor.putBoolean(key, value)
            // commit() writes synchronously before returning, so a getBoolean call made right
            // after sees the new value.
            editor.commit()
        }

        fun getBoolean(activity: Activity, key: String, defaultValue: Boolean): Boolean {
            return activity.getSharedPreferences(PREF, Context.MODE_PRIVATE).getBoolean(key, defaultValue)
        }
    }
}
