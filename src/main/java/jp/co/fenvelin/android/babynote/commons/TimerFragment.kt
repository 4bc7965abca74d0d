/*
 * Abstract base for fragments that react to a timer broadcast sent inside the app. A local
 * receiver is registered in onAttach and removed in onDetach, and each broadcast calls
 * refreshActiveTime and then blink, which subclasses implement. On detach, if Timer reports an
 * active recording, the record with Timer.recordingId is loaded and passed to saveInput. The
 * record insert, update and delete hooks do nothing and return empty lists.
 */
package jp.co.fenvelin.android.babynote.commons

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.widget.Button

import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.utils.Timer

abstract class TimerFragment : RecordFragment() {
    var passTime = 0

    override fun initInsert() {}
    override fun initUpdate() {}
    override fun insert(): List<Long> {
        return emptyList()
    }

    override fun update(): List<Long> {
        return emptyList()
    }

    override fun delete(): List<Long> {
        return emptyList()
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            refreshActiveTime()
            blink()
        }
    }

    abstract fun refreshActiveTime()
    abstract fun blink()
    abstract fun saveInput(record: RecordTbl)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d("plusr", "TimerFragment.onAttach")
        // The action is the package name followed by SplashActivity.ACTION_TIMER, so a sender must
        // build the same string.
        val filter = IntentFilter("${activity!!.packageName}${SplashActivity.ACTION_TIMER}")
        LocalBroadcastManager.getInstance(activity!!).registerReceiver(receiver, filter)
    }

    override fun onDetach() {
        Log.d("plusr", "TimerFragment.onDetach")
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(receiver)

        // 記録中のタイマーがあるなら強制保存
        if (Timer.isRecordingJyunyu()) {
            val recordingId = Timer.recordingId()
            // If no row matches the id, the let block is skipped and nothing is saved.
            AppDatabase(activity).selectRecordTblById(recordingId)?.let { tbl ->
                saveInput(tbl)
            }
        }
        super.onDetach()
    }

    /**
     * Sets the drawable as the top compound drawable at its intrinsic size and clears the other
     * three sides; the null argument means no theme is used.
     */
    fun setTopDrawable(button: Button, resourceId: Int) {
        val drawable = ResourcesCompat.getDrawable(resources, resourceId, null)
        button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }
}
