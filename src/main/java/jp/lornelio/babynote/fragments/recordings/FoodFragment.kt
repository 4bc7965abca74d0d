/*
 * Edits one food record, which is stored as a main RecordTbl row holding the gram amount and a
 * note, plus one DetailTbl row numbered 0 holding the cup value. initInsert or initUpdate first
 * fills the form. Then insert, update or delete reads the form and writes both tables through
 * AppDatabase, and mirrors the change with Backup. Each write returns the record dates it touched,
 * so the caller can refresh those days. The companion factories build the argument Bundle that
 * recordId(), DATE and COUNT read later.
 */
package jp.lornelio.babynote.fragments.recordings

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.views.DatePickerButton
import jp.co.fenvelin.android.babynote.views.TextField
import jp.co.fenvelin.android.babynote.views.TimePickerButton
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting

class FoodFragment : RecordFragment() {

    @BindView(R.id.date) lateinit var date: DatePickerButton
    @BindView(butterknife.R.id.time) lateinit var time: TimePickerButton
    @BindView(R.id.cup) lateinit var cup: TextField
    @BindView(R.id.gram) lateinit var gram: TextField
    @BindView(R.id.note) lateinit var note: TextField
    @BindView(R.id.cancel) lateinit var cancel: ImageView
    @BindView(R.id.count) lateinit var count: TextView //何回目か

    override fun layoutId(): Int {
        return R.layout.re_fragment_food
    }

    /**
     * Takes a fresh ID from the database and stamps the row with the selected baby. An empty gram
     * field is stored as 0, while other non-numeric text makes toLong throw NumberFormatException.
     */
    override fun insert(): List<Long> {
        val tbl = RecordTbl()
        val db = AppDatabase(activity as android.content.Context)
        val cal = Calendar.getInstance()

        tbl.recordId = db.recordId
        tbl.setBabyId(Setting.selectedBabyId())
        // One Calendar is reused: it is set to the date picker's millis for the date part, then to
        // the time picker's millis for the time part, so the two pickers can hold different
        // instants.
        cal.timeInMillis = date.value
        tbl.setRecDate(Calendars.recDate(cal))
        cal.timeInMillis = time.value
        tbl.setRecTime(Calendars.recTime(cal))
        tbl.setDataType(10)
        tbl.setValue(if (gram.text.toString() == "") 0L else gram.text.toString().toLong())
        tbl.setNote(note.text.toString())
        db.insertRecordTbl(tbl)

        // The detail row reuses the record's ID, baby, date, time and type, with detail number 0L.
        // Its value is the cup field, where empty text becomes 0.
        db.insertDetailTbl(DetailTbl(tbl.recordId, 0L, tbl.getBabyId(), tbl.getRecDate(), tbl.getRecTime(), tbl.dataType.toLong(), if (cup.text.toString() == "") 0L else cup.text.toString().toLong()))

        Backup.insertRecord(activity as android.content.Context, tbl)

        // A new record affects only its own day, so one date is returned.
        return listOf(tbl.recDate)
    }

    override fun update(): List<Long> {
        val db = AppDatabase(activity as android.content.Context)
        // The !! throws NullPointerException if no record has this ID.
        val tbl = db.selectRecordTblById(recordId())!!
        // Loads detail 0 into the list so details[0] below exists; without it, that index would
        // throw.
        tbl.details.add(db.selectDetailTblById(recordId(), 0L))
        val oldDate = tbl.recDate

        val cal = Calendar.getInstance()
        cal.timeInMillis = date.value
        tbl.setRecDate(Calendars.recDate(cal))
        cal.timeInMillis = time.value
        tbl.setRecTime(Calendars.recTime(cal))
        tbl.setValue(if (gram.text.toString() == "") 0L else gram.text.toString().toLong())
        tbl.setNote(note.text.toString())

        tbl.details[0].setRecDate(tbl.recDate)
        tbl.details[0].setRecTime(tbl.recTime)
        tbl.details[0].setValue(if (cup.text.toString() == "") 0L else cup.text.toString().toLong())

        db.updateRecordTbl(tbl)
        db.updateDetailTbl(tbl.details[0])

        Backup.updateRecord(activity as android.content.Context, tbl)

        // Returns the new date first and then the old one, so a record moved to another day
        // refreshes both; the two are equal when the date did not change.
        return listOf(tbl.recDate, oldDate)
    }

    override fun delete(): List<Long> {
        val db = AppDatabase(activity as android.content.Context)
        val tbl = db.selectRecordTblById(recordId())
        // The detail passed for deletion carries only the record ID, copied from the loaded
        // record.
        val detailTbl = DetailTbl()
        detailTbl.setRecordId(tbl.recordId)
        tbl.details.add(detailTbl)
        db.deleteRecordTbl(tbl)
        db.deleteDetailTbl(detailTbl)

        Backup.deleteRecord(activity as android.content.Context, tbl)
        return listOf(tbl.recDate)
    }

    override fun initInsert() {
        val cal = Calendar.getInstance()
        // A DATE of 0 (the default, and what the two-argument factory passes) starts both pickers
        // at the current time; otherwise both start from the given target date.
        if (arguments!!.getLong(DATE, 0) == 0L) {
            date.value = cal.timeInMillis
            time.value = cal.timeInMillis
        } else {
            date.value = arguments!!.getLong(DATE, 0)
            time.value = arguments!!.getLong(DATE, 0)
        }
        gram.setText("0")
        cup.setText("0")
        cancel.setImageResource(R.drawable.button_cancel)
    }

    override fun initUpdate() {
        // getInt returns 0 if COUNT was never put into the arguments.
        val text = String.format(resources.getString(R.string.timeline_milk_label_count), arguments!!.getInt(COUNT))
        count.setText(text)

        val db = AppDatabase(activity as android.content.Context)
        val tbl = db.selectRecordTblById(recordId())!!
        tbl.details.add(db.selectDetailTblById(recordId(), 0L))

        // Converts the stored date and time back into millis for the pickers.
        date.value = Calendars.recDate(tbl.recDate)
        time.value = Calendars.recTime(tbl.recTime)
        gram.setText(tbl.value.toString())
        note.setText(tbl.note)
        cup.setText(tbl.details[0].value.toString())

        // In edit mode the cancel image switches to the delete icon.
        cancel.setImageResource(R.drawable.button_delete)
    }

    @OnClick(R.id.step)
    fun clickToStep() {
        var intent: Intent? = null
        val pm = activity!!.packageManager
        // getPackageInfo is only a probe: it throws NameNotFoundException when the package is
        // absent.
        try {
            pm.getPackageInfo("jp.co.fenvelin.android.stepbabyfood", PackageManager.GET_META_DATA)
            intent = pm.getLaunchIntentForPackage("jp.co.fenvelin.android.stepbabyfood")
        } catch (e: PackageManager.NameNotFoundException) {
            // Not installed: open its store page instead
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.co.fenvelin.android.stepbabyfood")))
            return
        }

        startActivity(intent)
    }

    companion object {
        /**
         * DATA_TYPE is set to an icon resource ID, not to the numeric type stored by insert.
         */
        fun newInstance(recordId: Long, count: Int, targetDate: Long): FoodFragment {
            val instance = FoodFragment()
            val args = Bundle()
            args.putLong(RecordFragment.RECORD_ID, recordId)
            args.putInt(DATA_TYPE, R.mipmap.icon_rinyuusyoku)
            args.putInt(COUNT, count)
            args.putLong(RecordFragment.DATE, targetDate)
            instance.setArguments(args)
            return instance
        }

        fun newInstance(recordId: Long, count: Int): FoodFragment {
            return newInstance(recordId, count, 0L)
        }

        /**
         * Used for a new entry: it passes -1 as the record ID and 0 as the count, and forwards the
         * target date.
         */
        fun newInstance(targetDate: Long): FoodFragment {
            return newInstance(-1L, 0, targetDate)
        }
    }
}
