/*
 * Signals a settings change to other parts of the same app process through LocalBroadcastManager,
 * with no data in the intent. An instance owns one receiver that calls the caller's lambda
 * whenever the package-prefixed Setting action arrives. The companion's sendUpdate builds and
 * posts that same action. The Activity is used only for its package name and to obtain the shared
 * LocalBroadcastManager, so sender and listener may sit in different Activities of the app.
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
 * 設定のアップデートを通知します
 */
class SettingManager(val activity: Activity) {

    private var updateReceiver: BroadcastReceiver? = null

    /**
     * アップデートをリッスンします。
     *
     * @param listener リッスン元で用意した コールバック
     */
    fun registUpdate(listener: () -> Unit?) {
        Log.d("plusr", "SettingManager.registUpdate")
        updateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The intent's extras are ignored, since only the arrival of the action matters,
                // and the lambda's return value is discarded.
                if (intent != null) listener()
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
        Log.d("plusr", "SettingManager.unregistUpdate")
        // Each registUpdate replaces updateReceiver, so this removes only the newest receiver.
        updateReceiver?.let {
            val localBroadcastManager = LocalBroadcastManager.getInstance(activity)
            localBroadcastManager.unregisterReceiver(updateReceiver!!)
        }
    }

    companion object {

        val ACTION_UPDATE = ".Setting.ACTION_UPDATE"

        /**
         * イベントを発火します。
         */
        fun sendUpdate(activity: Activity) {
            Log.d("plusr", "SettingManager.sendUpdate")
            val intent = Intent()
            intent.action = activity.packageName + ACTION_UPDATE
            val localBroadcastManager = LocalBroadcastManager.getInstance(activity)
            localBroadcastManager.sendBroadcast(intent)
        }
    }
}
