/*
 * Routes broadcasts with the fixed action "ACTION_PUSH_RECEIVE" to one of two listeners, chosen by
 * the intent's "type" extra. Callers get a shared instance from get, set the listener fields, call
 * regist, and call unregist when done. Setting a listener replaces the previous one; listeners are
 * not added to a list.
 */
package jp.lornelio.babynote.managers

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class PushManager(val activity: Activity) {

    var onUpdateDataListener: ((intent: Intent) -> Unit)? = null
    var onRejectListener: ((intent: Intent) -> Unit)? = null

    private val pushReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // An intent without a "type" extra is ignored.
            if (intent.getStringExtra("type") == null) return
            // "message" goes to onUpdateDataListener and "reject" goes to onRejectListener; any
            // other type is dropped.
            if (intent.getStringExtra("type") == "message") {
                onUpdateDataListener?.invoke(intent)
            } else if (intent.getStringExtra("type") == "reject") {
                onRejectListener?.invoke(intent)
            }
        }
    }

    fun regist() {
        val filter = IntentFilter()
        // Unlike the other managers, this action has no package-name prefix.
        filter.addAction("ACTION_PUSH_RECEIVE")
        LocalBroadcastManager.getInstance(activity).registerReceiver(pushReceiver, filter)
    }

    fun unregist() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(pushReceiver)
    }

    ///////////////////////////////////////////////////
    // companion object
    ///////////////////////////////////////////////////

    companion object {

        /**
         * One instance is held for the whole process and is tied to the Activity that created it.
         */
        private var instance: PushManager? = null

        // 保持中のActivityが破棄済みなら作り直す
        fun get(activity: Activity): PushManager {
            return if (instance != null) {
                // If the held activity is destroyed, a fresh instance is made for the given
                // activity. Otherwise the old instance is returned even when a different activity
                // is passed.
                if (instance!!.activity.isDestroyed) {
                    instance = PushManager(activity)
                    instance!!
                } else {
                    instance!!
                }
            } else {
                instance = PushManager(activity)
                instance!!
            }
        }
    }
}
