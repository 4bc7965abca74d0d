/*
 * A form records one sleep span for the selected baby: a sleep time, a wake-up time and a note,
 * stored as one RecordTbl row. The RecordFragment base drives it: initInsert or initUpdate fills
 * the pickers from the arguments set by newInstance, then insert, update or delete writes through
 * AppDatabase and mirrors the change with Backup. Each write returns the list from
 * SleepingOkitaFragment.getRefreshList for the affected times. Rows saved by older versions, where
 * the wake-up time is an HHmm number, are turned into epoch millis before display.
 */
package jp.lornelio.babynote.fragments.recordings

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import butterknife.BindView
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.views.TextField
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Onennne
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.babynote.utils.Timer
import jp.co.fenvelin.android.babynote.views.DateTimePickerButton

class SleepingFragment : RecordFragment() {
    @BindView(R.id.sleep_time)
    lateinit var sleepTime: DateTimePickerButton

    @BindView(R.id.wake_up_time)
    lateinit var wakeUpTime: DateTimePickerButton

    @BindView(R.id.note)
    lateinit var note: TextField

    @BindView(R.id.count)
    lateinit var count: TextView

    @BindView(R.id.cancel)
    lateinit var cancel: ImageView

    /**
     * Returns null without saving if a check fails, after showing a dialog. The checks run in
     * order: sleep time in the future, wake-up time in the future, then sleep after wake-up. Equal
     * sleep and wake-up times pass, because the last test is strictly greater. The sleep time is
     * split into recDate and recTime, and the wake-up time is kept whole in value as epoch millis.
     */
    override fun insert(): List<Long>? {
        val record = RecordTbl()
        val c = Calendar.getInstance()
        val db = AppDatabase((getActivity() as Context))
        record.recordId = db.getRecordId()
        record.babyId = Setting.selectedBabyId()
        c.timeInMillis = sleepTime.getValue()
        record.recDate = Calendars.recDate(c)
        record.recTime = Calendars.recTime(c)
        record.value = wakeUpTime.getValue()
        record.dataType = 7
        record.note = note.getText().toString()
        // Rebuilds the sleep moment from the split fields, so the checks see the stored precision
        // rather than the raw picker value.
        val neTime = Calendars.recDateTime(record.recDate, record.recTime)
        val okTime = record.value
        if (neTime > System.currentTimeMillis()) {
            val builder = AlertDialog.Builder(
                (requireActivity() as Context)
            )
            builder.setMessage(R.string.sleeping_neta_error)
                .setNegativeButton(R.string.btn_close, null).create().show()
            return null
        }
        if (okTime > System.currentTimeMillis()) {
            val builder = AlertDialog.Builder(
                (requireActivity() as Context)
            )
            builder.setMessage(R.string.sleeping_okita_error)
                .setNegativeButton(R.string.btn_close, null).create().show()
            return null
        }
        if (neTime > okTime) {
            val builder = AlertDialog.Builder(
                (requireActivity() as Context)
            )
            builder.setMessage("寝た時刻より遅い時刻を入力してください")
                .setNegativeButton(R.string.btn_close, null).create().show()
            return null
        }
        db.insertRecordTbl(record)
        Backup.insertRecord((getActivity() as Context), record)
        return SleepingOkitaFragment.getRefreshList(record.recDate, record.recTime, record.value)
    }

    /**
     * Takes the old row's refresh list before changing any field, then appends the list for the
     * new values. This way both the old and the new positions get refreshed, even when the record
     * moved to another day. Duplicates are not removed.
     */
    override fun update(): List<Long> {
        val db = AppDatabase((getActivity() as Context))
        val org = db.selectRecordTblById(recordId())
        val oldRefreshDates = SleepingOkitaFragment.getRefreshList(org.recDate, org.recTime, org.value)
        val c = Calendar.getInstance()
        c.timeInMillis = sleepTime.getValue()
        org.recDate = Calendars.recDate(c)
        c.timeInMillis = sleepTime.getValue()
        org.recTime = Calendars.recTime(c)
        org.value = wakeUpTime.getValue()
        org.note = note.getText().toString()
        db.updateRecordTbl(org)
        Backup.updateRecord((getActivity() as Context), org)
        val newRefreshDates: MutableList<Long> = ArrayList()
        newRefreshDates.addAll(oldRefreshDates)
        newRefreshDates.addAll(SleepingOkitaFragment.getRefreshList(org.recDate, org.recTime, org.value))
        return newRefreshDates
    }

    override fun delete(): List<Long>? {
        val db = AppDatabase((getActivity() as Context))
        // Queried before the row is deleted, so the comparison below sees the record list as it
        // stood when this record was still present.
        val last = db.selectRecordTblLastOnennne(
            Timer.recordingId(),
            Setting.selectedBabyId()
        )
        val del = db.selectRecordTblById(recordId())
        db.deleteRecordTbl(del)
        Backup.deleteRecord((getActivity() as Context), del)

        // もし現在寝てるフォーカスにあった起きたレコードであれば、寝てるフォーカスに再設定する
        if (last == recordId()) {
            // Calls Onennne.neta with the deleted record's sleep moment and note, and only when
            // Onennne.isNeteru is false.
            if (!Onennne.isNeteru((getActivity() as Context))) {
                Onennne.neta(
                    requireActivity(),
                    Calendars.recDateTime(del.recDate, del.recTime),
                    del.note
                )
            }
        }
        return SleepingOkitaFragment.getRefreshList(del.recDate, del.recTime, del.value)
    }

    override fun initInsert() {
        // A DATE of 0 means no target day was given, so both pickers start at the current time.
        // The two-argument newInstance always passes 0.
        if (requireArguments().getLong(DATE, 0) == 0L) {
            val current = Calendar.getInstance()
            sleepTime.updateValue(current.timeInMillis)
            wakeUpTime.updateValue(current.timeInMillis)
        } else {
            sleepTime.updateValue(requireArguments().getLong(DATE, 0))
            wakeUpTime.updateValue(requireArguments().getLong(DATE, 0))
        }
        cancel.setImageResource(R.drawable.button_cancel)
    }

    override fun initUpdate() {
        val record = AppDatabase((getActivity() as Context)).selectRecordTblById(recordId())
        // A COUNT of 0 hides the label without collapsing it, so the layout keeps its space.
        if (requireArguments().getInt(COUNT) == 0) {
            count.visibility = View.INVISIBLE
        } else {
            val count =
                getString(R.string.timeline_onennne_label_count)
            this.count.setText(java.lang.String.format(count, requireArguments().getInt(COUNT)))
        }
        val c = Calendar.getInstance()
        c.timeInMillis = Calendars.recDate(record.recDate)
        sleepTime.updateValue(Calendars.recDateTime(record.recDate, record.recTime))
        // Old versions stored the wake-up time as HHmm instead of epoch millis
        val wakeUpTime = if (record.value < 10000) getWakeUpTimeForOldVer(record) else record.value
        this.wakeUpTime.updateValue(wakeUpTime)
        note.setText(record.note)
        cancel.setImageResource(R.drawable.button_delete)
    }

    /**
     * Splits recDate by decimal digits: the year is recDate / 10000, the month is the middle two
     * digits, and the day is the last two. The HHmm value is split the same way, so 730 gives hour
     * 7 and minute 30. Seconds and milliseconds stay as Calendar.getInstance set them.
     */
    private fun getWakeUpTimeForOldVer(old: RecordTbl): Long {
        val recordYear = (old.recDate - old.recDate % 10000) / 10000
        val recordMonth = (old.recDate - old.recDate % 100) / 100 - recordYear * 100
        val recordDay = old.recDate % 100
        val recordHour = (old.value - old.value % 100) / 100
        val recordMinute = old.value % 100
        val sc = Calendar.getInstance()
        sc.set(Calendar.YEAR, recordYear.toInt())
        // Calendar months are zero-based, hence the minus one.
        sc.set(Calendar.MONTH, recordMonth.toInt() - 1)
        sc.set(Calendar.DAY_OF_MONTH, recordDay.toInt())
        sc.set(Calendar.HOUR_OF_DAY, recordHour.toInt())
        sc.set(Calendar.MINUTE, recordMinute.toInt())
        // Woke up after midnight
        if (old.recTime > old.value) {
            sc.add(Calendar.DAY_OF_MONTH, 1)
        }
        return sc.timeInMillis
    }

    override fun layoutId(): Int {
        return R.layout.re_fragment_sleeping
    }

    companion object {
        private const val MODE_IS_NETA = "MODE_IS_NETA"
        /**
         * Opens the form for a new record: a recordId of -1 and a count of 0.
         */
        fun newInstance(
            targetDate: Long,
            isNeru: Boolean
        ): SleepingFragment {
            return newInstance(
                -1L,
                0,
                targetDate,
                isNeru
            )
        }

        /**
         * Opens an existing record, with no target date and isNeru set to true.
         */
        fun newInstance(recordId: Long, count: Int): SleepingFragment {
            return newInstance(recordId, count, 0, true)
        }

        fun newInstance(
            recordId: Long,
            count: Int,
            targetDate: Long,
            isNeru: Boolean
        ): SleepingFragment {
            val fragment =
                SleepingFragment()
            val args = Bundle()
            // DATA_TYPE carries a mipmap resource id, not the dataType 7 that insert stores in the
            // row.
            args.putLong(RecordFragment.RECORD_ID, recordId)
            args.putInt(
                RecordFragment.DATA_TYPE,
                R.mipmap.icon_onenne
            )
            args.putInt(
                RecordFragment.COUNT,
                count
            )
            args.putLong(
                RecordFragment.DATE,
                targetDate
            )
            args.putBoolean(
                MODE_IS_NETA,
                isNeru
            )
            fragment.setArguments(args)
            return fragment
        }
    }
}
