/*
 * Carries a "button order changed" signal, with no data attached, between parts of the same app
 * process through LocalBroadcastManager. An instance creates and registers one receiver that runs
 * the caller's callback, and the static sendUpdate posts the matching intent. Receiver and sender
 * agree only through the action string built from the package name plus ACTION_UPDATE.
 * registUpdate must therefore run before sendUpdate for a notice to arrive, and unregistUpdate
 * pairs with it.
 */
package jp.co.fenvelin.android.babynote.managers

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * ボタン並び替えのアップデートを通知します
 */
class RecordButtonSortManager(val activity: Activity) {

    private var updateReceiver: BroadcastReceiver? = null

    /**
     * アップデートをリッスンします。
     *
     * @param listener リッスン元で用意した コールバック
     */
    fun registUpdate(listener: () -> Unit?) {
        // Each call replaces updateReceiver, so unregistUpdate only removes the receiver from the
        // most recent call.
        updateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                listener()
            }
        }
        val filter = IntentFilter()
        filter.addAction(activity.packageName + ACTION_UPDATE)
        val localBroadcastManager = LocalBroadcastManager.getInstance(activity)
        localBroadcastManager.registerReceiver(updateReceiver!!, filter)
    }

    /**
     * リッスンをやめます
     */
    fun unregistUpdate() {
        updateReceiver?.let {
            val localBroadcastManager = LocalBroadcastManager.getInstance(activity)
            localBroadcastManager.unregisterReceiver(updateReceiver!!)
        }
    }

    companion object {

        /**
         * This suffix is appended to the package name, so package a.b yields the action
         * a.b.RecordButtonSort.ACTION_UPDATE.
         */
        val ACTION_UPDATE = ".RecordButtonSort.ACTION_UPDATE"

        /**
         * イベントを発火します。
         */
        fun sendUpdate(activity: Activity) {
            val intent = Intent()
            intent.action = activity.packageName + ACTION_UPDATE
            val localBroadcastManager = LocalBroadcastManager.getInstance(activity)
            localBroadcastManager.sendBroadcast(intent)
        }
    }
}
