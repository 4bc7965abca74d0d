/*
 * Passes child-update notifications through LocalBroadcastManager inside the app. An instance
 * listens through registUpdate and stops through unregistUpdate. The companion's sendUpdate
 * broadcasts the action string built from the package name plus ACTION_UPDATE, which is the same
 * string the receivers filter on. selectBaby writes the chosen id to settings first and only then
 * notifies both child and record listeners, so listeners that read settings see the new id.
 */
package jp.co.fenvelin.android.babynote.managers

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.LibDatabase

class BabyManager(val activity: Activity) {

    private var updateReceiver: BroadcastReceiver? = null

    // 子供の更新通知の監視
    fun registUpdate(listener: () -> Unit) {
        Log.d("plusr", "BabyManager.registUpdate")
        // Each call replaces the stored receiver, so unregistUpdate can remove only the receiver
        // stored last.
        updateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                listener.invoke()
            }
        }
        val filter = IntentFilter()
        // The package-name prefix must match the action that sendUpdate builds, or the broadcast
        // is never delivered.
        filter.addAction(activity.packageName + ACTION_UPDATE)
        LocalBroadcastManager.getInstance(activity).registerReceiver(updateReceiver!!, filter)
    }

    fun unregistUpdate() {
        Log.d("plusr", "BabyManager.unregistUpdate")
        // Does nothing if registUpdate never ran; the field keeps its receiver afterwards.
        updateReceiver?.let { LocalBroadcastManager.getInstance(activity).unregisterReceiver(it) }
    }


    ///////////////////////////////////////////////////
    // companion object
    ///////////////////////////////////////////////////

    companion object {
        val ACTION_UPDATE = ".BABY.ACTION_UPDATE"

        fun sendUpdate(activity: Activity) {
            Log.d("plusr", "BabyManager.sendUpdate")
            val intent = Intent()
            intent.action = activity.packageName + ACTION_UPDATE
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        }

        fun selectBaby(activity: Activity?, babyId: Int) {
            // 設定キー 2 に選択中の子供IDを保存
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_SELECTED_BABY_ID, babyId.toString())
            // With a null activity the id is still saved, but no listener is told.
            if (activity != null) {
                sendUpdate(activity)
                RecordManager.sendUpdate(activity)
            }
        }
    }
}
