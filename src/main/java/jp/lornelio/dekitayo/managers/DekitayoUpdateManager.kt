/*
 * Relays a general update signal within the app. sendUpdate broadcasts an action built from the
 * package name and a suffix, and registUpdate installs a receiver that calls the given listener
 * when a matching intent arrives. unregistUpdate detaches the stored receiver through the same
 * LocalBroadcastManager and skips the call when nothing was registered.
 */
package jp.lornelio.dekitayo.managers

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class DekitayoUpdateManager(val activity: Activity) {

    companion object {
        val ACTION_UPDATE = ".dekitayo.ACTION_UPDATE"
        fun sendUpdate(activity: Activity) {
            val intent = Intent()
            intent.action = activity.packageName + ACTION_UPDATE
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        }
    }

    /**
     * registUpdate sets this field and unregistUpdate reads it; it stays null until the first
     * registration.
     */
    private var updateReceiver: BroadcastReceiver? = null

    fun registUpdate(listener: () -> Unit) {
        updateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if(intent != null) {
                    listener()
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction(activity.packageName + ACTION_UPDATE)
        val manager = LocalBroadcastManager.getInstance(activity)
        manager.registerReceiver(updateReceiver!!, filter)
    }

    fun unregistUpdate() {
        if(updateReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(updateReceiver!!)
        }
    }
}
