/*
 * Shows a form for one record made of left and right durations, a total derived from them, a date,
 * a time and a note, and saves it as one RecordTbl row with up to two DetailTbl rows. The
 * arguments bundle built by newInstance drives everything: RECORD_ID picks the record to load or
 * delete, DATA_TYPE picks which side a new record starts with, COUNT fills a label and DATE seeds
 * the pickers. When a record is edited, the side of the stored seq-0 detail decides which side is
 * written first. Each write path passes the change to Backup and returns the record dates it
 * affected.
 */
package jp.lornelio.babynote.fragments.recordings

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.views.DatePickerButton
import jp.co.fenvelin.android.babynote.views.TermPickerButton
import jp.co.fenvelin.android.babynote.views.TextField
import jp.co.fenvelin.android.babynote.views.TimePickerButton
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.lornelio.babynote.managers.PraiseManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting

class LactationFragment : RecordFragment() {

    @BindView(R.id.icon)
    lateinit var icon: ImageView
    @BindView(R.id.label)
    lateinit var dataType: TextView
    @BindView(R.id.count)
    lateinit var count: TextView
    @BindView(R.id.cancel)
    lateinit var cancel: ImageView
    @BindView(R.id.term_ryouhou)
    lateinit var termRyouhou: TermPickerButton
    @BindView(R.id.term_left)
    lateinit var termLeft: TermPickerButton
    @BindView(R.id.term_right)
    lateinit var termRight: TermPickerButton
    @BindView(R.id.date)
    lateinit var date: DatePickerButton
    @BindView(R.id.time)
    lateinit var time: TimePickerButton
    @BindView(R.id.note)
    lateinit var note: TextField

    override fun layoutId(): Int {
        return R.layout.re_fragment_lactation
    }

    override fun init() {
        // Both side listeners recompute the total as left + right, so after either side changes
        // the total matches them, e.g. left 5 and right 7 give 12.
        termLeft.setListener {
            termRyouhou.value = termLeft.value + termRight.value
        }
        termRight.setListener {
            termRyouhou.value = termLeft.value + termRight.value
        }
        // The total is derived from left and right, so it is not editable
        termRyouhou.isClickable = false
        super.init()
    }

    override fun initInsert() {
        // The count label is hidden for new records, and only initUpdate fills it from the COUNT
        // argument.
        count.visibility = View.GONE

        // DATA_TYPE must be one of the two side icon ids, and any other value throws, so a new
        // record always starts from a known side.
        if (arguments!!.getInt(DATA_TYPE) == R.mipmap.icon_jyunyu_left) {
            icon.setImageResource(R.drawable.icon_round_jyunyu_left)
            dataType.setText(R.string.timeline_jyunyu_label_type_left)
        } else if (arguments!!.getInt(DATA_TYPE) == R.mipmap.icon_jyunyu_right) {
            icon.setImageResource(R.drawable.icon_round_jyunyu_right)
            dataType.setText(R.string.timeline_jyunyu_label_type_right)
        } else {
            throw RuntimeException()
        }
        // A DATE of 0 is what the insert factory gets when no target date is given, and it means
        // "now"; any other value fills both the date picker and the time picker from the same
        // millis.
        if (arguments!!.getLong(DATE, 0) == 0L) {
            val cal = Calendar.getInstance()
            date.value = cal.timeInMillis
            time.value = cal.timeInMillis
        } else {
            date.value = arguments!!.getLong(DATE, 0)
            time.value = arguments!!.getLong(DATE, 0)
        }
        // All three durations start at 0, so the total stays 0 until a side is changed.
        termRyouhou.value = 0
        termLeft.value = 0
        termRight.value = 0
        // The insert form shows a cancel button, while initUpdate shows a delete button instead.
        cancel.setImageResource(R.drawable.button_cancel)
    }

    override fun initUpdate() {
        val db = AppDatabase(activity as Context)
        // The record must exist for recordId(), or `!!` throws; its detail rows are loaded
        // separately and attached to it.
        val rec = db.selectRecordTblById(recordId())!!
        rec.details = db.selectDetailTblAll(recordId())

        // COUNT comes only from the arguments, not from the database row.
        count.text = String.format(resources.getString(R.string.timeline_jyunyu_label_count), arguments!!.getInt(COUNT))
        date.value = Calendars.recDate(rec.recDate)
        time.value = Calendars.recTime(rec.recTime)
        note.setText(rec.note)
        // dataTypes
        if (rec.details.size > 0) {
            // With no details the layout's icon and label stay as they are. With one detail, its
            // type (2 left, 3 right) picks a single-side label. With more, the last list element
            // picks the icon and a two-side label, e.g. details [left, right] end in right, so the
            // right icon and the right_left label are shown.
            if (rec.details.size == 1) {
                if (rec.details[0].dataType == 2L) {
                    icon.setImageResource(R.drawable.icon_round_jyunyu_left)
                    dataType.setText(R.string.timeline_jyunyu_label_type_left)
                } else if (rec.details[0].dataType == 3L) {
                    icon.setImageResource(R.drawable.icon_round_jyunyu_right)
                    dataType.setText(R.string.timeline_jyunyu_label_type_right)
                }
            } else {
                if (rec.details[rec.details.size - 1].dataType == 2L) {
                    icon.setImageResource(R.drawable.icon_round_jyunyu_left)
                    dataType.setText(R.string.timeline_jyunyu_label_type_left_right)
                } else if (rec.details[rec.details.size - 1].dataType == 3L) {
                    icon.setImageResource(R.drawable.icon_round_jyunyu_right)
                    dataType.setText(R.string.timeline_jyunyu_label_type_right_left)
                }
            }
        }
        // times
        var ryouhou = 0
        var left = 0
        var right = 0
        for (detail in rec.details) {
            ryouhou += detail.value.toInt()
            if (detail.dataType == 2L) {
                left += detail.value.toInt()
            } else if (detail.dataType == 3L) {
                right += detail.value.toInt()
            }
        }
        termRyouhou.value = ryouhou
        termLeft.value = left
        termRight.value = right
        cancel.setImageResource(R.drawable.button_delete)
    }

    override fun insert(): List<Long> {
        val db = AppDatabase(activity as Context)
        val rec = RecordTbl()
        // The new id comes from the database object and is copied into each detail row so the rows
        // join to this record.
        rec.recordId = db.recordId
        rec.babyId = Setting.selectedBabyId()
        val cal = Calendar.getInstance()
        cal.timeInMillis = date.value
        rec.recDate = Calendars.recDate(cal)
        cal.timeInMillis = time.value
        rec.recTime = Calendars.recTime(cal)
        // detail1 is seq 0 for the side chosen by DATA_TYPE and is stored even when its duration
        // is 0; the other side becomes seq 1 only when it is non-zero, e.g. starting left with
        // left 0 and right 8 stores left 0 and then right 8.
        var detail1: DetailTbl? = null
        val detail2: DetailTbl?
        if (arguments!!.getInt(DATA_TYPE) == R.mipmap.icon_jyunyu_left) {
            rec.dataType = 1
            detail1 = DetailTbl()
            detail1.recordId = rec.recordId
            detail1.seqNo = 0
            detail1.babyId = rec.babyId
            detail1.recDate = rec.recDate
            detail1.recTime = rec.recTime
            detail1.dataType = 2
            detail1.value = termLeft.value.toLong()
            if (termRight.value != 0) {
                detail2 = DetailTbl()
                detail2.recordId = rec.recordId
                detail2.seqNo = 1
                detail2.babyId = rec.babyId
                detail2.recDate = rec.recDate
                detail2.recTime = rec.recTime
                detail2.dataType = 3
                detail2.value = termRight.value.toLong()
            } else {
                detail2 = null
            }
        } else if (arguments!!.getInt(DATA_TYPE) == R.mipmap.icon_jyunyu_right) {
            rec.dataType = 1
            detail1 = DetailTbl()
            detail1.recordId = rec.recordId
            detail1.seqNo = 0
            detail1.babyId = rec.babyId
            detail1.recDate = rec.recDate
            detail1.recTime = rec.recTime
            detail1.dataType = 3
            detail1.value = termRight.value.toLong()
            if (termLeft.value != 0) {
                detail2 = DetailTbl()
                detail2.recordId = rec.recordId
                detail2.seqNo = 1
                detail2.babyId = rec.babyId
                detail2.recDate = rec.recDate
                detail2.recTime = rec.recTime
                detail2.dataType = 2
                detail2.value = termLeft.value.toLong()
            } else {
                detail2 = null
            }
        } else {
            // For any other DATA_TYPE both details stay null and rec.dataType is not set, so only
            // the record row is written.
            detail2 = null
        }
        rec.note = note.text.toString()

        // The record row is inserted before its details, and Backup and PraiseManager are notified
        // only after all rows are written.
        db.insertRecordTbl(rec)
        if (detail1 != null) {
            db.insertDetailTbl(detail1)
        }
        if (detail2 != null) {
            db.insertDetailTbl(detail2)
        }
        Backup.insertRecord(activity as Context, rec)
        PraiseManager.sendUpdate(activity!!)
        return listOf(rec.recDate)
    }

    override fun update(): List<Long> {
        val db = AppDatabase(activity as Context)
        val rec = db.selectRecordTblById(recordId())
        // Only the seq-0 detail is loaded, and its dataType keeps the side order the record was
        // created with.
        val detail = db.selectDetailTblById(recordId(), 0)
        // The old date is kept so the caller also gets the date the record was moved away from.
        val beforeRecDate = rec.recDate
        val cal = Calendar.getInstance()
        cal.timeInMillis = date.value
        rec.recDate = Calendars.recDate(cal)
        detail.recDate = rec.recDate
        cal.timeInMillis = time.value
        rec.recTime = Calendars.recTime(cal)
        detail.recTime = rec.recTime
        rec.note = note.text.toString()

        db.updateRecordTbl(rec)
        // The same detail object is deleted and then inserted again; the second insert reuses it
        // with only dataType and value changed, so every other field comes from the loaded seq-0
        // row.
        db.deleteDetailTbl(detail)
        // When the first side is left, left is always rewritten and right is added only when it is
        // non-zero; the right branch below mirrors this.
        if (detail.dataType == 2L) {
            detail.value = termLeft.value.toLong()
            db.insertDetailTbl(detail)
            if (termRight.value != 0) {
                detail.dataType = 3
                detail.value = termRight.value.toLong()
                db.insertDetailTbl(detail)
            }
        } else if (detail.dataType == 3L) {
            detail.value = termRight.value.toLong()
            db.insertDetailTbl(detail)
            if (termLeft.value != 0) {
                detail.dataType = 2
                detail.value = termLeft.value.toLong()
                db.insertDetailTbl(detail)
            }
        }
        Backup.updateRecord(activity as Context, rec)
        // The new date comes first and the date before the edit second; both are equal when the
        // date did not change.
        return listOf(rec.recDate, beforeRecDate)
    }

    override fun delete(): List<Long> {
        val db = AppDatabase(activity as Context)
        val rec = db.selectRecordTblById(recordId())
        db.deleteRecordTbl(rec)
        // The detail delete gets a fresh DetailTbl that carries only the recordId.
        val detail = DetailTbl()
        detail.recordId = recordId()
        db.deleteDetailTbl(detail)
        // Backup is given the record as it was loaded before the delete.
        Backup.deleteRecord(activity as Context, rec)
        return listOf(rec.recDate)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of this fragment using the provided parameters.
         *
         * @return A new instance of fragment LactationFragment.
         */
        fun newInstance(dataType: Int, targetDate: Long): LactationFragment {
            // The insert form gets recordId -1 and count 0.
            return newInstance(-1, dataType, 0, targetDate)
        }

        fun newInstance(recordId: Long, dataType: Int, count: Int): LactationFragment {
            // The update form passes targetDate 0, because DATE is read only by initInsert.
            return newInstance(recordId, dataType, count, 0)
        }

        fun newInstance(recordId: Long, dataType: Int, count: Int, targetDate: Long): LactationFragment {
            val fragment = LactationFragment()
            val args = Bundle()
            // All four keys are always written, so each read in this fragment finds a value.
            args.putLong(RECORD_ID, recordId)
            args.putInt(DATA_TYPE, dataType)
            args.putInt(COUNT, count)
            args.putLong(DATE, targetDate)
            fragment.arguments = args
            return fragment
        }
    }
}
