/*
 * Broadcasts a show or hide flag within the app through LocalBroadcastManager. sendChange puts the
 * flag under IS_SHOW and sends the action made of the package name plus ACTION_CHANGE. A listener
 * registered with regist receives that flag, and unregist removes the receiver stored last. The
 * extra key and the action are shared constants, so the sender and the receiver must both use this
 * companion's values.
 */
package jp.lornelio.babynote.managers

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class CoronavirusSettingManager(val activity: Activity) {

    private var closeReceiver: BroadcastReceiver? = null

    // 表示切り替え通知の監視
    fun regist(listener: (Boolean) -> Unit) {
        closeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // If the intent lacks IS_SHOW, the listener receives false.
                intent?.let { listener.invoke(it.getBooleanExtra(IS_SHOW, false)) }
            }
        }
        val filter = IntentFilter()
        filter.addAction(activity.packageName + ACTION_CHANGE)
        LocalBroadcastManager.getInstance(activity).registerReceiver(closeReceiver!!, filter)
    }

    fun unregist() {
        closeReceiver?.let { LocalBroadcastManager.getInstance(activity).unregisterReceiver(it) }
    }

    ///////////////////////////////////////////////////
    // companion object
    ///////////////////////////////////////////////////

    companion object {
        val IS_SHOW = "IS_SHOW"
        val ACTION_CHANGE = ".CoronavirusSettingManager.ACTION_CHANGE"

        fun sendChange(activity: Activity, isShow: Boolean) {
            Log.d("plusr", "CoronavirusSettingManager.sendUpdate")
            val intent = Intent()
            // The extra is attached before sending, since the receiver reads it as soon as it is
            // delivered.
            intent.putExtra(IS_SHOW, isShow)
            intent.action = activity.packageName + ACTION_CHANGE
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        }
    }
}
