/*
 * Tracks one active timed recording through three string settings in LibDatabase. These are the
 * record id, where "-1" means none; the start time in milliseconds, where "0" means stopped or
 * paused; and the seconds already counted. start, stop, pause, restart and setStartTime only write
 * those settings, and the query methods and passTime work out state from them. pause clears the
 * start time, so the total it is given must already include the running span, such as the value
 * passTime reported just before pausing.
 */
package jp.co.fenvelin.android.babynote.utils

import android.app.Activity
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.LibDatabase

class Timer {
    companion object {

        /**
         * タイマースタート
         */
        fun start(recordId: Long, startTime: Long) {
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_RECORD_ID, recordId.toString())
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_START_TIME, startTime.toString())
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_PASS_TIME, "0")
        }

        /**
         * タイマーストップ
         */
        fun stop() {
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_RECORD_ID, "-1")
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_START_TIME, "0")
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_PASS_TIME, "0")
        }

        /**
         * タイマー記録中判断
         */
        fun isRecordingJyunyu(): Boolean {
            // Only the exact string "-1" written by stop counts as not recording.
            return LibDatabase.getInstance().selectSetting(AppConsts.SETTING_RECORDING_RECORD_ID) != "-1"
        }

        /**
         * タイマー停止判断
         */
        fun isStopJyunyu(): Boolean {
            return LibDatabase.getInstance().selectSetting(AppConsts.SETTING_RECORDING_START_TIME) == "0"
        }

        /**
         * タイマー記録中ID取得
         */
        fun recordingId(): Long {
            val id = LibDatabase.getInstance().selectSetting(AppConsts.SETTING_RECORDING_RECORD_ID)
            // The stored id is parsed as it stands, so after stop this returns -1.
            return id.toLong()
        }

        /**
         * 経過時間開始タイム設定
         */
        fun setStartTime(startTime: Long) {
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_START_TIME, startTime.toString())
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_PASS_TIME, "0")
        }

        /**
         * 記録再開
         */
        fun restart(startTime: Long){
            // Unlike setStartTime, this keeps the stored seconds, so passTime adds the new running
            // span onto them.
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_START_TIME, startTime.toString())
        }

        /**
         * タイマー一時停止
         */
        fun pause(passTime: Long){
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_START_TIME, "0")
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECORDING_PASS_TIME, passTime.toString())
        }

        /**
         * 経過時間
         */
        fun passTime(now: Long): Int {
            val strStartTime = LibDatabase.getInstance().selectSetting(AppConsts.SETTING_RECORDING_START_TIME)
            val startTime = strStartTime.toLong()
            val strPastTime = LibDatabase.getInstance().selectSetting(AppConsts.SETTING_RECORDING_PASS_TIME)
            val pastTime = strPastTime.toInt()

            return if(startTime != 0.toLong()){
                // Example: 120 s stored and now 45,000 ms after the start gives 120 + 45 = 165;
                // the division drops partial seconds.
                pastTime + ( (now - startTime) / 1000).toInt()
            } else {
                pastTime
            }
        }


        fun isLeft(activity: Activity): Boolean? {
            // Only the first detail row of the current recording decides; no rows, or a dataType
            // other than 2 or 3, gives null.
            val list = AppDatabase(activity).selectDetailTblAll(recordingId())
            if (list != null && list.size > 0) {
                // 2: 左, 3: 右
                return when (list[0].dataType) {
                    2L -> true
                    3L -> false
                    else -> null
                }
            }
            return null
        }
    }
}
