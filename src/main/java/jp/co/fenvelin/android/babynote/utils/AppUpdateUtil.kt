/*
 * Decides whether the running version is older than a minimum version from remote config and, if
 * so, shows an update dialog. checkUpdate returns true only when the dialog was shown.
 */
package jp.co.fenvelin.android.babynote.utils

import androidx.fragment.app.FragmentManager

import jp.co.fenvelin.android.babynote.core.RemoteConfigUtil
import jp.co.fenvelin.android.babynote.dialogs.AppUpdateDialogFragment

class AppUpdateUtil {
    companion object {
        fun checkUpdate(fragmentManager: FragmentManager): Boolean {
            // With no minimum version configured, no check is made and false is returned.
            RemoteConfigUtil.minimumVersionForUpdate?.let { version ->
                if (needUpdate(version)) {
                    val dialog = AppUpdateDialogFragment()
                    dialog.show(fragmentManager, "appUpdate")
                    return true
                }
            }
            return false
        }

        /**
         * Compares numeric dot-separated segments left to right, treating missing segments as 0.
         * For example, target 7.10 against 7.7.0 gives 7 = 7, then 7 < 10, so true; target 7.7
         * pads to 7.7.0, all equal, so false.
         */
        private fun needUpdate(targetVersion: String): Boolean {
            val currentVersion = "7.7.0"
            val versionNames = currentVersion.split(".")
            val settingVersionNames = targetVersion.split(".")
            val len = maxOf(versionNames.size, settingVersionNames.size)
            for (i in 0 until len) {
                val versionName = if (versionNames.size > i) versionNames[i] else "0"
                val settingVersionName = if (settingVersionNames.size > i) settingVersionNames[i] else "0"
                val versionNameNumber = versionName.toIntOrNull()
                val settingVersionNameNumber = settingVersionName.toIntOrNull()
                if (versionNameNumber != null && settingVersionNameNumber != null) {
                    if (versionNameNumber < settingVersionNameNumber) {
                        return true
                    } else if (versionNameNumber > settingVersionNameNumber) {
                        return false
                    }
                } else {
                    // A non-numeric segment such as beta stops the comparison, and no update is
                    // required.
                    break
                }
            }
            return false
        }
    }
}
