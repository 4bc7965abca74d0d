/*
 * Compares the installed version code with the one stored under a system key in PRSystemDatabase.
 * initUpdateMessageVersionCode seeds the stored value with "0", setUpdateMessageVersionCode
 * replaces it with the current code, and checkUpdateMessageVersionCode reports whether the two
 * match.
 */
package jp.lornelio.babynote.utils

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.pm.PackageInfoCompat

import jp.co.fenvelin.android.babynote.core.PRSystemConsts
import jp.co.fenvelin.android.babynote.core.PRSystemDatabase

class Version {
    // system key 1000 holds the version code of the last shown update message
    companion object {
        @Throws(PackageManager.NameNotFoundException::class)
        fun getVersionCode(context: Context) : String {
            // PackageInfoCompat reads the full long version code on every API level, and it is
            // returned as text so it can be compared with the stored string.
            return PackageInfoCompat.getLongVersionCode(
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
            ).toString()
        }

        fun checkUpdateMessageVersionCode(context: Context) : Boolean {
            return try {
                // Only this method opens the database with createInstance(context). A failed
                // package lookup reads as not matching.
                PRSystemDatabase.createInstance(context).selectSystem(PRSystemConsts.SYSTEM_KEY_UPDATE_MESSAGE_VERSION_CODE) == getVersionCode(context)
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        fun getUpdateMessageVersionCode() : String {
            return PRSystemDatabase.getInstance().selectSystem(PRSystemConsts.SYSTEM_KEY_UPDATE_MESSAGE_VERSION_CODE)
        }

        fun setUpdateMessageVersionCode(context: Context) {
            try {
                // Inserts when the stored value is empty and updates otherwise. A failed package
                // lookup leaves the stored value untouched.
                if (PRSystemDatabase.getInstance().selectSystem(PRSystemConsts.SYSTEM_KEY_UPDATE_MESSAGE_VERSION_CODE) == "") {
                    PRSystemDatabase.getInstance().insertSystem(PRSystemConsts.SYSTEM_KEY_UPDATE_MESSAGE_VERSION_CODE, getVersionCode(context))
                } else {
                    PRSystemDatabase.getInstance().updateSystem(PRSystemConsts.SYSTEM_KEY_UPDATE_MESSAGE_VERSION_CODE, getVersionCode(context))
                }
            } catch (e: PackageManager.NameNotFoundException) { }
        }

        fun initUpdateMessageVersionCode() {
            if (PRSystemDatabase.getInstance().selectSystem(PRSystemConsts.SYSTEM_KEY_UPDATE_MESSAGE_VERSION_CODE) == "") {
                PRSystemDatabase.getInstance().insertSystem(PRSystemConsts.SYSTEM_KEY_UPDATE_MESSAGE_VERSION_CODE, "0")
            }
        }
    }
}
