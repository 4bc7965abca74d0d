/*
 * Edits a free-form record that has a date, a time, a note and a title, through the create, update
 * and delete hooks of RecordFragment. Each record is stored as a RecordTbl row plus an OtherTbl
 * row that holds the title, and both rows share one record id. Every write changes both rows and
 * then passes the RecordTbl, with its OtherTbl attached, to Backup. Each hook returns the affected
 * record dates.
 */
package jp.lornelio.babynote.fragments.recordings

import android.content.Context
import android.os.Bundle
import android.widget.ImageView

import butterknife.BindView

import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.entities.OtherTbl
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.views.DatePickerButton
import jp.co.fenvelin.android.babynote.views.TextField
import jp.co.fenvelin.android.babynote.views.TimePickerButton
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting

class FreeFragment: RecordFragment() {

    @BindView(R.id.cancel) lateinit var cancel: ImageView
    @BindView(R.id.date) lateinit var date: DatePickerButton
    @BindView(R.id.time) lateinit var time: TimePickerButton
    @BindView(R.id.other_title) lateinit var title: TextField
    @BindView(R.id.note) lateinit var note: TextField

    override fun layoutId(): Int = R.layout.re_fragment_free

    /**
     * Writes the RecordTbl row first, then the OtherTbl row under the same record id and baby id.
     * It returns the new record's date.
     */
    override fun insert(): List<Long> {
        val tbl = RecordTbl()
        val database = AppDatabase(activity as Context)
        val calendar = Calendar.getInstance()
        // The id is read from the database before any insert and reused for the OtherTbl row, so
        // the two rows stay linked.
        tbl.recordId = database.recordId
        tbl.babyId = Setting.selectedBabyId()
        calendar.timeInMillis = date.value
        tbl.recDate = Calendars.recDate(calendar)
        calendar.timeInMillis = time.value
        tbl.recTime = Calendars.recTime(calendar)
        // Data type of a free-form record
        tbl.dataType = 11
        tbl.note = note.text.toString()
        database.insertRecordTbl(tbl)
        val otherTbl = OtherTbl(tbl.recordId, tbl.babyId, title.text.toString())
        database.insertOtherTbl(otherTbl)
        // The OtherTbl is attached before the backup call so that Backup also receives the title.
        tbl.other = otherTbl
        Backup.insertRecord(activity as Context, tbl)
        return listOf(tbl.recDate)
    }

    /**
     * Loads both rows, overwrites the date, time, note and title from the form fields, and then
     * writes both rows back.
     */
    override fun update(): List<Long> {
        val database = AppDatabase(activity as Context)
        // Throws if no record matches recordId().
        val tbl = database.selectRecordTblById(recordId())!!
        tbl.other = database.selectOtherTblById(recordId())
        // The stored date is kept before it is overwritten, so that both the old and the new dates
        // can be returned.
        val defDate = tbl.recDate
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date.value
        tbl.recDate = Calendars.recDate(calendar)
        calendar.timeInMillis = time.value
        tbl.recTime = Calendars.recTime(calendar)
        tbl.note = note.text.toString()
        tbl.other.title = title.text.toString()
        database.updateRecordTbl(tbl)
        database.updateOtherTbl(tbl.other)
        Backup.updateRecord(activity as Context, tbl)
        return listOf(tbl.recDate, defDate)
    }

    override fun delete(): List<Long> {
        val database = AppDatabase(activity as Context)
        val tbl = database.selectRecordTblById(recordId())!!
        tbl.other = database.selectOtherTblById(recordId())
        database.deleteRecordTbl(tbl)
        database.deleteOtherTbl(tbl.other)
        Backup.deleteRecord(activity as Context, tbl)
        return listOf(tbl.recDate)
    }

    override fun initInsert() {
        // A DATE of 0 means no target date was given, so both pickers show the current moment.
        // Otherwise both pickers start from the same target timestamp.
        if (arguments!!.getLong(DATE, 0L) == 0L) {
            val calendar = Calendar.getInstance()
            date.value = calendar.timeInMillis
            time.value = calendar.timeInMillis
        } else {
            date.value = arguments!!.getLong(DATE, 0L)
            time.value = arguments!!.getLong(DATE, 0L)
        }
        cancel.setImageResource(R.drawable.button_cancel)
    }

    override fun initUpdate() {
        val database = AppDatabase(activity as Context)
        val tbl = database.selectRecordTblById(recordId())!!
        tbl.other = database.selectOtherTblById(recordId())
        // Converts the stored date and time values back into millisecond values for the pickers.
        date.value = Calendars.recDate(tbl.recDate)
        time.value = Calendars.recTime(tbl.recTime)
        note.text = tbl.note
        title.text = tbl.other.title
        // In edit mode the cancel button shows the delete image.
        cancel.setImageResource(R.drawable.button_delete)
    }

    companion object {
        /**
         * Opens the form for a new record on targetDate, passing -1 as the record id and 0 as the
         * count.
         */
        fun newInstance(targetDate: Long): FreeFragment = newInstance(-1L, 0, targetDate)

        fun newInstance(recordId: Long, count: Int): FreeFragment = newInstance(recordId, count, 0L)

        fun newInstance(recordId: Long, count: Int, targetDate: Long): FreeFragment {
            val fragment = FreeFragment()
            val args = Bundle()
            args.putLong(RECORD_ID, recordId)
            args.putInt(DATA_TYPE, R.mipmap.icon_free)
            args.putInt(COUNT, count)
            args.putLong(DATE, targetDate)
            fragment.arguments = args
            return fragment
        }
    }
}
