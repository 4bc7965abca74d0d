/*
 * Keeps two integer user properties in a private SharedPreferences file; each reads as -1 until it
 * is set. Writes use apply, so they are saved in the background. The first-open date is taken from
 * the package's install time, not from a stored value.
 */
package jp.co.fenvelin.android.babynote.core

import android.content.Context
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Values kept for the analytics user properties.
 */
object AnalyticsPref {
    private const val PREF_NAME = "analytics_pref"
    private const val KEY_RELATIONSHIP = "relationship"
    private const val KEY_START_MODE = "start_mode"

    private fun pref(context: Context) = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    // 子どもとの続柄 (-1: 未設定)
    @JvmStatic
    fun getRelationship(context: Context): Int = pref(context).getInt(KEY_RELATIONSHIP, -1)

    @JvmStatic
    fun setRelationship(context: Context, relationship: Int) {
        pref(context).edit().putInt(KEY_RELATIONSHIP, relationship).apply()
    }

    // はじめ方 UserProperties.StartMode の ordinal (-1: 未設定)
    @JvmStatic
    fun getStartMode(context: Context): Int = pref(context).getInt(KEY_START_MODE, -1)

    @JvmStatic
    fun setStartMode(context: Context, startMode: Int) {
        pref(context).edit().putInt(KEY_START_MODE, startMode).apply()
    }

    // 初回起動日 = インストール日
    @JvmStatic
    fun getFirstOpenDate(context: Context): LocalDate? {
        // firstInstallTime is in epoch milliseconds. A value of 0 or less gives null; otherwise
        // the date is taken in the device's current time zone, so an install at 00:30 local time
        // counts as that local day.
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        if (installed <= 0L) return null
        return Instant.ofEpochMilli(installed).atZone(ZoneId.systemDefault()).toLocalDate()
    }
}
