/*
 * Broadcasts record changes inside the app process through LocalBroadcastManager and listens for
 * them, optionally carrying the affected days as a long array. The single-date and no-date
 * sendUpdate overloads both pass their input to the List overload. That overload sets the
 * package-prefixed action and attaches PARAM_DATE only when a list is given. An instance registers
 * a receiver that hands that array, or null, to the caller's lambda. The public registUpdate
 * builds the receiver and the private one attaches it, so updateReceiver must be set before the
 * private method runs.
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
 * レコードのアップデートを監視する用に作られたオブジェクトです。
 */
class RecordManager(val activity: Activity) {

    private var updateReceiver: BroadcastReceiver? = null

    private var listener: Listener? = null

    interface Listener {
        fun onReceive(date: LongArray)
    }

    /**
     * レコードの更新をリッスンします。
     * 更新があったとき、コールバックが与えられます。
     *
     * @param listener コールバック
     * 引数: 更新があった日の Long 値の配列です。
     *       複数の日付が更新された場合は、複数の値が含まれます。
     *       更新された日付が単一の場合は、対象の日付 Long 値が格納されます。
     */
    fun registUpdate(listener: (data: LongArray?) -> Unit) {
        Log.d("plusr", "RecordManager.registUpdate")

        updateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // getLongArrayExtra returns null when the sender used the no-date overload, so
                // listeners must accept a null array.
                if (intent != null) listener(intent.getLongArrayExtra(PARAM_DATE))
                if (this@RecordManager.listener != null && intent != null) listener(intent.getLongArrayExtra(PARAM_DATE))
            }
        }
        // This call runs after the assignment above because the private method dereferences
        // updateReceiver with !!.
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

        // Only the newest receiver is known here, since each registUpdate overwrites the field,
        // and the field is not cleared afterwards.
        updateReceiver?.let {
            val localBroadcastManager = LocalBroadcastManager.getInstance(activity)
            localBroadcastManager.unregisterReceiver(updateReceiver!!)
        }
    }

    companion object {
        val ACTION_UPDATE = ".RECORD.ACTION_UPDATE"
        val PARAM_DATE = "PARAM_DATE"

        /**
         * レコードの更新を発火します。
         * このメソッドでは日付パラメータが設定されません。
         */
        fun sendUpdate(activity: Activity) {
            Log.d("plusr", "RecordManager.sendUpdate")
            // The safe cast gives the null the type List<Long>?, which routes the call to the list
            // overload, and that overload then attaches no date extra.
            sendUpdate(activity, null as? List<Long>)
        }

        /**
         * 単独日のレコード更新を発火します
         *
         * @param date 更新を対象する日付の Long 値
         */
        fun sendUpdate(activity: Activity, date: Long) {
            Log.d("plusr", "RecordManager.sendUpdate")
            // A single day becomes a one-element list, so a date of 1000L reaches receivers as the
            // array [1000].
            sendUpdate(activity, listOf(date))
        }
        /**
         * 複数日レコードの更新を発火します。
         *
         * @param date 更新を対象する日付の Long 値の配列
         */
        fun sendUpdate(activity: Activity, date: List<Long>?) {
            Log.d("plusr", "RecordManager.sendUpdate")
            val intent = Intent()
            intent.action = activity.packageName + ACTION_UPDATE
            // An empty list still attaches an empty array, which receivers see as non-null with
            // size 0.
            date?.let {
                intent.putExtra(PARAM_DATE, date.toLongArray())
            }
            val localBroadcastManager = LocalBroadcastManager.getInstance(activity)
            localBroadcastManager.sendBroadcast(intent)
        }
    }
}
