/*
 * Carries a parameterless notification inside the app process. Any caller can broadcast it with
 * sendUpdate, and an instance bound to an Activity registers a listener through registUpdate and
 * removes it with unregistUpdate. The action is the app's package name plus a fixed suffix, so the
 * sender and the receiver match only within the same package.
 */
package jp.lornelio.dekitayo.managers

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class DekitayoBatchManager(val activity: Activity) {

    companion object {
        /**
         * This is only the suffix; both sending and filtering put the package name in front of it
         * before use.
         */
        val ACTION_UPDATE = ".dekitayo_batch.ACTION_RELOAD"
        fun sendUpdate(activity: Activity) {
            val intent = Intent()
            intent.action = activity.packageName + ACTION_UPDATE
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        }
    }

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
