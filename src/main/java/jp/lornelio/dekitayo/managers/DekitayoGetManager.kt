/*
 * Broadcasts a list update that may carry an integer mode, delivered inside the app process
 * through LocalBroadcastManager. sendUpdate attaches the mode only when one is given. A receiver
 * registered by registUpdate reads the mode back, falls back to MODE_ALL when it is absent, and
 * passes it to the listener. unregistUpdate removes that receiver and does nothing if registUpdate
 * was never called.
 */
package jp.lornelio.dekitayo.managers

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class DekitayoGetManager(val activity: Activity) {

    companion object {
        val MODE_ALL = 0
        val MODE_UNTIL = 2
        val MODE_PROGRESS_SHOW = 3
        val MODE_PROGRESS_HIDE = 4
        val MODE_ASC = 5
        val MODE_DESC = 6
        val MODE_TO_LIST = 7
        val MODE_TO_GRID = 8
        val MODE_SHARE = 9
        val MODE_NOT_SHARE = 10

        val ACTION_UPDATE = ".dekitayo_list.ACTION_UPDATE"
        val PARAM_MODE = "mode"

        fun sendUpdate(activity: Activity, mode: Int?) {
            val intent = Intent()
            intent.action = activity.packageName + ACTION_UPDATE
            // A null mode leaves the extra unset rather than storing a value in it.
            if(mode != null) {
                intent.putExtra(PARAM_MODE, mode)
            }
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        }
    }

    private var updateReceiver: BroadcastReceiver? = null


    fun registUpdate(listener: (Int) -> Unit) {
        updateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if(intent != null) {
                    // When the extra is absent the default applies, so sendUpdate(activity, null)
                    // reaches the listener as 0, the MODE_ALL value.
                    val mode = intent.getIntExtra(PARAM_MODE, MODE_ALL)
                    listener(mode)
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
