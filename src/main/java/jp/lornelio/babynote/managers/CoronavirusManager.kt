/*
 * Sends and listens for a close signal within the app through LocalBroadcastManager. A screen
 * registers one listener with regist and removes it with unregist, and any caller triggers it with
 * sendClose. The action is the package name followed by ACTION_CLOSE, so the sender and the
 * receiver agree on it only through that shared rule.
 */
package jp.lornelio.babynote.managers

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class CoronavirusManager(val activity: Activity) {

    private var closeReceiver: BroadcastReceiver? = null

    // 閉じる通知の監視
    fun regist(listener: () -> Unit) {
        closeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The listener runs only when a non-null intent arrives.
                intent?.let { listener.invoke() }
            }
        }
        val filter = IntentFilter()
        filter.addAction(activity.packageName + ACTION_CLOSE)
        LocalBroadcastManager.getInstance(activity).registerReceiver(closeReceiver!!, filter)
    }

    fun unregist() {
        // Removes only the receiver stored by the last regist; it is a no-op before any regist.
        closeReceiver?.let { LocalBroadcastManager.getInstance(activity).unregisterReceiver(it) }
    }

    ///////////////////////////////////////////////////
    // companion object
    ///////////////////////////////////////////////////

    companion object {
        val ACTION_CLOSE = ".CoronavirusManager.ACTION_CLOSE"

        /**
         * Sends no extras; listeners get no data beyond the signal itself.
         */
        fun sendClose(activity: Activity) {
            Log.d("plusr", "CoronavirusManager.sendUpdate")
            val intent = Intent()
            intent.action = activity.packageName + ACTION_CLOSE
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        }
    }
}
