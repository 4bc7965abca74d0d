/*
 * Notifies listeners in the same app process that a timer changed, using a local broadcast that
 * carries no data. The public registUpdate wraps the caller's lambda in a receiver and stores it.
 * The private overload then registers that receiver for the package-prefixed TIMER action, and the
 * companion's sendUpdate posts the same action. Because the private overload reads updateReceiver
 * with !!, it works only after the public one has assigned the field.
 */
package jp.co.fenvelin.android.babynote.managers

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * タイマーがアップデートされたときに監視する用に作られたオブジェクトです。
 */
class TimerManager(val activity: Activity) {

    private var updateReceiver: BroadcastReceiver? = null

    /**
     * タイマーの更新をリッスンします。
     * 更新があったとき、listenerが呼ばれます。
     *
     * @param listener リッスン元で用意した コールバック（引数はありません）
     */
    fun registUpdate(listener: () -> Unit?) {
        Log.d("plusr", "RecordManager.registUpdate")

        updateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The lambda's return value is ignored, and the intent serves only as a trigger.
                if (intent != null) listener()
            }
        }
        registUpdate()
    }

    private fun registUpdate() {
        val filter = IntentFilter()
        filter.addAction(activity.packageName + ACTION_UPDATE)
        val localBroadcastManager = LocalBroadcastManager.getInstance(activity)
        localBroadcastManager.registerReceiver(updateReceiver!!, filter)
    }

    /**
     * リッスンをやめます
     */
    fun unregistUpdate() {
        Log.d("plusr", "RecordManager.unregistUpdate")

        // The let only checks that a receiver was ever created, and the field keeps its value
        // after unregistering.
        updateReceiver?.let {
            val localBroadcastManager = LocalBroadcastManager.getInstance(activity)
            localBroadcastManager.unregisterReceiver(updateReceiver!!)
        }
    }

    companion object {
        val ACTION_UPDATE = ".TIMER.ACTION_UPDATE"

        /**
         * タイマーの更新を発火します。
         */
        fun sendUpdate(activity: Activity) {
            Log.d("plusr", "TimerManager.sendUpdate")
            val intent = Intent()
            // For package a.b the action is a.b.TIMER.ACTION_UPDATE, which matches the filter
            // built in the private registUpdate.
            intent.action = activity.packageName + ACTION_UPDATE
            val localBroadcastManager = LocalBroadcastManager.getInstance(activity)
            localBroadcastManager.sendBroadcast(intent)
        }
    }
}
