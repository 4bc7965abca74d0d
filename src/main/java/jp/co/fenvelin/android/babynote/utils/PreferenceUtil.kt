/*
 * Exposes two boolean flags backed by the app's default SharedPreferences. Each getter falls back
 * to false when the key was never written. Each setter writes through apply, which updates the
 * in-memory value at once and saves to disk in the background.
 */
package jp.co.fenvelin.android.babynote.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class PreferenceUtil(context : Context) {

    companion object {
        private const val KEY_SHOW_SHARE_RECOMMEND = "show_share_recommend"
        private const val IS_SHOWED_ADD_NEW_BABY_DIALOG = "is_showed_add_new_baby_dialog"
    }

    private var pref: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * 友だちに記録をシェアする推奨を表示する
     */
    var showShareRecommend: Boolean
        get() {
            return pref.getBoolean(KEY_SHOW_SHARE_RECOMMEND,  false)  // false/trueで設定
        }
        set(isShow) {
            val editor = pref.edit()
            editor.putBoolean(KEY_SHOW_SHARE_RECOMMEND, isShow)
            editor.apply()
        }

    /**
     * 赤ちゃん追加時ダイアログを表示したかの有無
     */
    @get:JvmName("getIsShowedAddNewBabyDialog")
    @set:JvmName("setIsShowedAddNewBabyDialog")
    var isShowedAddNewBabyDialog: Boolean
        get() {
            // The JvmName annotations make Java see getIsShowedAddNewBabyDialog and
            // setIsShowedAddNewBabyDialog instead of the default names for an is-prefixed
            // property.
            return pref.getBoolean(IS_SHOWED_ADD_NEW_BABY_DIALOG,  false)  // false/trueで設定
        }
        set(isShow) {
            val editor = pref.edit()
            editor.putBoolean(IS_SHOWED_ADD_NEW_BABY_DIALOG, isShow)
            editor.apply()
        }
}
