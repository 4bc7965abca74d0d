/*
 * Tracks one stopwatch for a record through three settings in LibDatabase: the record id, the
 * start time of the current running stretch, and the seconds gathered before it. start and stop
 * set all three. pause folds the elapsed time into the stored seconds and zeroes the start,
 * restart opens a new stretch, and passTime adds the open stretch to the stored seconds.
 */
package jp.lornelio.babynote.utils

import android.app.Activity

import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.entities.DetailTbl

class Timer {
    // setting keys: 3 = recording record id, 4 = start time, 5 = passed seconds
    companion object {

        fun start(recordId: Long, startTime: Long) {
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_RECORD_ID, recordId.toString())
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_START_TIME, startTime.toString())
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_PASS_TIME, "0")
        }

        fun stop() {
            // -1 is the id that isRecording treats as idle.
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_RECORD_ID, "-1")
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_START_TIME, "0")
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_PASS_TIME, "0")
        }

        fun isRecording(): Boolean {
            return LibDatabase.getInstance().selectSetting(AppConsts.SETTING_RECORDING_RECORD_ID) != "-1"
        }

        fun isStop(): Boolean {
            // A start time of "0" marks a paused or stopped timer, so after pause a record can be
            // recording and stopped at once.
            return LibDatabase.getInstance().selectSetting(AppConsts.SETTING_RECORDING_START_TIME) == "0"
        }

        fun recordingId(): Long {
            return LibDatabase.getInstance().selectSetting(AppConsts.SETTING_RECORDING_RECORD_ID).toLong()
        }

        fun setStartTime(startTime: Long) {
            // Unlike restart, this also discards the seconds gathered so far.
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_START_TIME, startTime.toString())
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_PASS_TIME, "0")
        }

        fun restart(startTime: Long) {
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_START_TIME, startTime.toString())
        }

        fun pause(passTime: Long) {
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_START_TIME, "0")
            // The stored seconds are replaced, not added to, so the caller passes the full total.
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_PASS_TIME, passTime.toString())
        }

        fun passTime(now: Long): Int {
            val startTime = LibDatabase.getInstance().selectSetting(AppConsts.SETTING_RECORDING_START_TIME).toLong()
            var passTime = LibDatabase.getInstance().selectSetting(AppConsts.SETTING_RECORDING_PASS_TIME).toInt()
            if (startTime != 0L) {
                // now and the start time share one millisecond clock. For example, after pause(30)
                // and restart(t), passTime(t + 5500) gives 30 + 5 = 35, with the partial second
                // dropped.
                passTime += ((now - startTime) / 1000).toInt()
            }
            return passTime
        }

        fun isLeft(activity: Activity): Boolean? {
            val list: List<DetailTbl>? = AppDatabase(activity).selectDetailTblAll(recordingId())
            if (list != null && list.size > 0) {
                // Only the first detail row counts. Data type 2 gives true and 3 gives false,
                // while any other type, an empty list or null gives null.
                if (list[0].dataType == 2) {
                    return true
                } else if (list[0].dataType == 3) {
                    return false
                }
            }
            return null
        }
    }
}
