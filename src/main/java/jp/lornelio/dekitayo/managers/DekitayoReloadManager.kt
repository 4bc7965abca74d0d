/*
 * Sends and receives a parameterless reload notification over LocalBroadcastManager, so delivery
 * stays inside the app process. Its action shares the list prefix with DekitayoGetManager but ends
 * in ACTION_RELOAD, so neither filter matches the other's broadcasts. Call registUpdate before
 * relying on callbacks, and pair it with unregistUpdate.
 */
package jp.lornelio.dekitayo.managers

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class DekitayoReloadManager(val activity: Activity) {

    companion object {
        val ACTION_UPDATE = ".dekitayo_list.ACTION_RELOAD"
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
        // The filter holds this one action, so broadcasts with any other action never reach the
        // listener.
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
