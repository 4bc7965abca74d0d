/*
 * Records the end of a sleep for the selected baby. insert checks that the combined date and time
 * is not before the open row's sleepingStart. When it is earlier, insert shows an alert and
 * returns null; otherwise it hands the value to the companion save. save builds a RecordTbl,
 * stores it, passes it to Backup, calls Onennne.okita and returns the dates to refresh from
 * getRefreshList. Because save sits in the companion and takes an Activity, SleepingNetaFragment
 * can call it without an instance of this fragment.
 */
package jp.lornelio.babynote.fragments.recordings

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import butterknife.BindView

import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.views.DatePickerButton
import jp.co.fenvelin.android.babynote.views.TextField
import jp.co.fenvelin.android.babynote.views.TimePickerButton
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Onennne
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Sleeping

class SleepingOkitaFragment : RecordFragment() {
    @BindView(R.id.date)
    lateinit var date: DatePickerButton

    @BindView(R.id.time)
    lateinit var time: TimePickerButton

    @BindView(R.id.note)
    lateinit var note: TextField

    @BindView(R.id.count)
    lateinit var count: TextView

    @BindView(R.id.cancel)
    lateinit var cancel: ImageView

    override fun layoutId(): Int {
        return R.layout.re_fragment_sleeping_okita
    }

    override fun insert(): List<Long>? {
        // 寝た時刻より前の時刻が入力された場合はアラートを出す
        if (Onennne.isNeteru(activity)) {
            val babyTblNenuru = AppDatabase(activity!!).selectBabyTblNeteru(Setting.selectedBabyId())
            // Both sides are epoch milliseconds. For example, with a sleepingStart of 22:00 and an
            // entered 21:30 on the same day, the start is larger, so the alert is shown and null
            // is returned instead of a date list.
            if (babyTblNenuru.sleepingStart > getDateTime()) {
                AlertDialog.Builder(requireContext())
                    .setMessage("寝た時刻より遅い時刻を入力してください")
                    .setNegativeButton(R.string.btn_close, null)
                    .create()
                    .show()
                return null
            }
        }

        // Without an activity nothing is saved and an empty list is returned.
        activity?.let {
            return save(it, getDateTime(), note.text.toString())
        } ?: return emptyList()
    }

    /**
     * update and delete write nothing and report no dates to refresh.
     */
    override fun update(): List<Long> {
        return emptyList()
    }

    override fun delete(): List<Long> {
        return emptyList()
    }

    /**
     * The note is prefilled from the open row's sleepingMemo only when both the row and the memo
     * exist. A DATE of 0 sets only the date picker to now; any other value goes to both pickers.
     */
    override fun initInsert() {
        activity?.let {
            val babyTblNenuru = AppDatabase(activity!!).selectBabyTblNeteru(Setting.selectedBabyId())
            if (babyTblNenuru != null && babyTblNenuru.sleepingMemo != null) {
                note.setText(babyTblNenuru.sleepingMemo)
            }
            if (requireArguments().getLong(DATE, 0) == 0L) {
                val calendar = Calendar.getInstance()
                date.value = calendar.timeInMillis
            } else {
                date.value = requireArguments().getLong(DATE, 0)
                time.value = requireArguments().getLong(DATE, 0)
            }
            cancel.setImageResource(R.drawable.button_cancel)
        }
    }

    override fun initUpdate() {

    }

    /**
     * Takes year, month and day from date.value and hour and minute from time.value. Seconds and
     * milliseconds stay as Calendar.getInstance set them. For example, a date of 3 March and a
     * time of 07:15 give 3 March 07:15 plus the current seconds.
     */
    private fun getDateTime(): Long {
        val calendarDate = Calendar.getInstance()
        calendarDate.timeInMillis = date.value
        val calendarTime = Calendar.getInstance()
        calendarTime.timeInMillis = time.value

        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, calendarDate.get(Calendar.YEAR))
        calendar.set(Calendar.MONTH, calendarDate.get(Calendar.MONTH))
        calendar.set(Calendar.DATE, calendarDate.get(Calendar.DATE))
        calendar.set(Calendar.HOUR_OF_DAY, calendarTime.get(Calendar.HOUR_OF_DAY))
        calendar.set(Calendar.MINUTE, calendarTime.get(Calendar.MINUTE))

        return calendar.timeInMillis
    }

    companion object {
        /**
         * When a row is open, recDate and recTime come from sleepingStart and value holds the
         * given end time. Otherwise recDate and recTime come from value. The record is stored,
         * passed to Backup, and then Onennne.okita runs.
         */
        fun save(activity: Activity, value: Long, note: String): List<Long> {
            val recordTbl = RecordTbl()
            val calendar = Calendar.getInstance()
            activity.let {
                val appDatabase = AppDatabase(it)
                recordTbl.recordId = appDatabase.recordId
                recordTbl.babyId = Setting.selectedBabyId()
                // save checks isNeteru again itself because callers such as the dialog in
                // SleepingNetaFragment reach it without going through insert.
                if (Onennne.isNeteru(it)) {
                    val babyTblNenuru = appDatabase.selectBabyTblNeteru(Setting.selectedBabyId())
                    calendar.timeInMillis = babyTblNenuru.sleepingStart
                    recordTbl.recDate = Calendars.recDate(calendar)
                    recordTbl.recTime = Calendars.recTime(calendar)
                    recordTbl.value = value
                } else {
                    calendar.timeInMillis = value
                    recordTbl.recDate = Calendars.recDate(calendar)
                    recordTbl.recTime = Calendars.recTime(calendar)
                    recordTbl.value = value
                }
                // dataType is fixed at 7 for every record written here.
                recordTbl.dataType = 7
                recordTbl.note = note
                appDatabase.insertRecordTbl(recordTbl)

                Backup.insertRecord(it, recordTbl)
                Onennne.okita(it)
            }
            // The refresh list is built from the stored fields, so when a row was open, recDate is
            // the start day while value is the end time passed in.
            return getRefreshList(recordTbl.recDate, recordTbl.recTime, recordTbl.value)
        }

        /**
         * Returns recDate alone when Sleeping.getOkitaDate gives null; otherwise it returns
         * recDate followed by that date, as in (recDate, okitaDate).
         */
        fun getRefreshList(recDate: Long, recTime: Long, value: Long): List<Long> {
            val okitaDate = Sleeping.getOkitaDate(recDate, recTime, value)
            return okitaDate?.let {
                listOf(recDate, it)
            } ?: listOf(recDate)
        }

        /**
         * Every instance gets RECORD_ID -1 and no IS_UPDATE entry. The DATE value is what
         * initInsert reads, where 0 means the current time.
         */
        fun newInstance(targetDate: Long): SleepingOkitaFragment {
            val fragment = SleepingOkitaFragment()
            val args = Bundle()
            args.putLong(RECORD_ID, -1)
            args.putInt(DATA_TYPE, R.mipmap.icon_onenne_okita)
            args.putLong(DATE, targetDate)
            fragment.arguments = args
            return fragment
        }
    }
}
