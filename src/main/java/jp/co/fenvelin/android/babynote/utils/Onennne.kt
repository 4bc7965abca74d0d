/*
 * Reads and changes the selected baby's sleep state. The current methods use an AppDatabase row
 * for Setting.selectedBabyId(), and on a change they call TimerManager and then Backup. The Old
 * methods use a single sleep-start setting in LibDatabase instead: isNeteruOld treats the stored
 * value "0" as awake, and "0" is the value okitaOld writes.
 */
package jp.co.fenvelin.android.babynote.utils

import android.app.Activity
import android.content.Context
import java.util.Calendar
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.managers.TimerManager

class Onennne {
    companion object {
        // 寝てるかどうか
        fun isNeteru(context: Context?): Boolean {
            if (context == null) return false

            // A row returned for the selected baby means asleep and null means awake; a null
            // context also counts as awake.
            val baby = AppDatabase(context).selectBabyTblNeteru(Setting.selectedBabyId())
            return baby != null
        }

        // 寝てるかどうか（取得日指定）
        fun isNeteruNew(context: Context?, targetDate: Long): Boolean {
            context ?: return false
            val baby = AppDatabase(context).selectBabyTblNeteru(Setting.selectedBabyId()) ?: return false

            // 記録日-1日 <= 対象日
            val cal = Calendar.getInstance()
            // The start is moved back one day and the target is cut to midnight. A start at 23:30
            // on day D gives D-1 23:30, so a target any time on D gives D 00:00 and true, a target
            // on D-1 gives D-1 00:00 and false, and every later day is true. Calendar uses the
            // default time zone.
            cal.timeInMillis = baby.sleepingStart
            cal.add(Calendar.DATE, -1)  // 1日前へ戻す
            val compDate = cal.timeInMillis
            cal.timeInMillis = targetDate
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            return compDate <= cal.timeInMillis
        }

        // 寝てるかどうか（旧）
        fun isNeteruOld(): Boolean = !LibDatabase.getInstance().selectSetting(AppConsts.SETTING_SLEEP_START).equals("0")

        // 寝た
        fun neta(context: Context, dateTime: Long, memo: String?) {
            AppDatabase(context).updateBabyTblNeta(Setting.selectedBabyId(), dateTime, memo)
            // context must really be an Activity because it is cast here, and the database write
            // comes before the timer update and the backup.
            TimerManager.sendUpdate((context as Activity))

            // Backup
            Backup.neta(context, dateTime, memo)
        }

        // 起きた
        fun okita(context: Context) {
            AppDatabase(context).updateBabyTblOkita(Setting.selectedBabyId())
            TimerManager.sendUpdate((context as Activity))

            // Backup
            Backup.okita(context)
        }

        // 起きた（旧）
        fun okitaOld() {
            // Resetting both settings leaves isNeteruOld false and the stored memo empty.
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_SLEEP_START, "0")
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_SLEEP_MEMO, "")
        }
    }
}
