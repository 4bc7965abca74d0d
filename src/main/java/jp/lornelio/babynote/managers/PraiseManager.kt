/*
 * Signals an update within the app through LocalBroadcastManager. registUpdate stores one receiver
 * for the package name plus ACTION_UPDATE, unregistUpdate removes it, and sendUpdate fires that
 * action with no extras.
 */
package jp.lornelio.babynote.managers

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class PraiseManager(val activity: Activity) {

    private var updateReceiver: BroadcastReceiver? = null

    // 更新通知の監視
    fun registUpdate(listener: () -> Unit) {
        updateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The listener runs only for a non-null intent.
                intent?.let { listener.invoke() }
            }
        }
        val filter = IntentFilter()
        filter.addAction(activity.packageName + ACTION_UPDATE)
        LocalBroadcastManager.getInstance(activity).registerReceiver(updateReceiver!!, filter)
    }

    fun unregistUpdate() {
        // No-op if registUpdate was never called.
        updateReceiver?.let { LocalBroadcastManager.getInstance(activity).unregisterReceiver(it) }
    }

    ///////////////////////////////////////////////////
    // companion object
    ///////////////////////////////////////////////////

    companion object {
        val ACTION_UPDATE = ".Praise.ACTION_UPDATE"

        fun sendUpdate(activity: Activity) {
            val intent = Intent()
            intent.action = activity.packageName + ACTION_UPDATE
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        }
    }
}
