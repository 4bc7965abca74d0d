/*
 * Reports whether the app promoted by an in-house ad is already on the device. It matches the ad's
 * type against two install-check entries of InHouseAdType and looks up that entry's package name
 * through PackageManager.
 */
package jp.co.fenvelin.android.inhouse.ad

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import jp.co.fenvelin.android.babynote.utils.Logger

object InHouseAdPackageManager {

    fun isAppInstalled(
        context: Context,
        ad: InHouseAd
    ): Boolean {
        Logger.d("isAppInstalled : ${ad.type}")
        // An ad of any other type fails both checks and yields false without any package lookup.
        if (ad.type == InHouseAdType.APP_INSTALL_CHECK_STEP.type &&
            isPackageNameInstalled(
                context,
                InHouseAdType.APP_INSTALL_CHECK_STEP.packageName
            )
        ) {
            Logger.d("step is installed!!")
            return true
        }
        if (ad.type == InHouseAdType.APP_INSTALL_CHECK_VACCINE.type &&
            isPackageNameInstalled(
                context,
                InHouseAdType.APP_INSTALL_CHECK_VACCINE.packageName
            )
        ) {
            Logger.d("vaccine is installed!!")
            return true
        }
        Logger.d("not installed!!")
        return false
    }

    private fun isPackageNameInstalled(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        return try {
            // Android 13 (TIRAMISU) and later take the flags wrapped in PackageInfoFlags, while
            // older releases take the plain int flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES.toLong()))
            } else {
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
