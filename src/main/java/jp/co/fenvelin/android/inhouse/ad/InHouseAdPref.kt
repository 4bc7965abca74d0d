/*
 * Stores in-house ad settings in one private SharedPreferences file, with a save and a get method
 * for each value type plus remove. Each call opens the file again by PREF_KEY, so all callers
 * share one key space. A value saved under a key must be read back with the getter of the same
 * type. Saves go through apply(), which updates the in-memory values at once and writes to disk in
 * the background.
 */
package jp.co.fenvelin.android.inhouse.ad

import android.content.Context

object InHouseAdPref {
    // リモートコンフィグの値が、古い値かどうかを判定する
    const val REMOTE_CONFIG_IS_STALE = "remote_config_is_stale"

    // 最初の広告をダウンロード済みかどうか
    const val IN_HOUSE_AD_IS_ALREADY_DOWNLOADED_FIRST_AD = "in_house_ad_already_downloaded_first_ad"

    // インハウス広告関連
    const val IN_HOUSE_AD_PREFIX = "in_house_ad_"

    /**
     * This is the file name for every read and write in this object, so changing it leaves earlier
     * values behind in the old file.
     */
    private const val PREF_KEY = "lornelio_inhouse_ad"

    fun saveBoolean(context: Context, key: String?, flag: Boolean) {
        val pref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putBoolean(key, flag)
        editor.apply()
    }

    /**
     * defValue is returned when the key has never been saved or has been removed.
     */
    fun getBoolean(context: Context, key: String?, defValue: Boolean): Boolean {
        val pref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
        return pref.getBoolean(key, defValue)
    }

    fun saveInt(context: Context, key: String?, value: Int) {
        val pref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun getInt(context: Context, key: String?, defValue: Int): Int {
        val pref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
        return pref.getInt(key, defValue)
    }

    fun saveLong(context: Context, key: String?, value: Long) {
        val pref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    fun getLong(context: Context, key: String?, defValue: Long): Long {
        val pref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
        return pref.getLong(key, defValue)
    }

    /**
     * A null value clears the key, because putString treats null like remove.
     */
    fun saveString(context: Context, key: String?, value: String?) {
        val pref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun getString(context: Context, key: String?, defValue: String): String {
        val pref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
        // The elvis covers a stored null, so the result is never null; for example, getString(ctx,
        // k, "") on a missing key gives "".
        return pref.getString(key, defValue) ?: defValue
    }

    fun saveFloat(context: Context, key: String?, value: Float) {
        val pref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putFloat(key, value)
        editor.apply()
    }

    fun getFloat(context: Context, key: String?, defValue: Float): Float {
        val pref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
        return pref.getFloat(key, defValue)
    }

    /**
     * After this call, every getter returns its defValue for the key.
     */
    fun remove(context: Context, key: String?) {
        val pref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.remove(key)
        editor.apply()
    }
}
