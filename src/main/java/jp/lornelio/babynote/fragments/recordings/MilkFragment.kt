/*
 * Provides the screen for entering, editing and deleting a milk feeding record, in two variants
 * chosen by a launch argument: one with milk and breast-milk type buttons, and one without them.
 * The factory methods store the record id, type, count and date in the arguments, which every
 * later step reads back. The initInsert and initUpdate methods fill the form. The insert, update
 * and delete methods write a RecordTbl row and its single DetailTbl row (seqNo 0) to AppDatabase,
 * mirror the change to Backup, and return the record dates that were touched.
 */
package jp.lornelio.babynote.fragments.recordings

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.OnClick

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
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting

class MilkFragment : RecordFragment() {

    @BindView(R.id.time) lateinit var time: TimePickerButton
    @BindView(R.id.date) lateinit var date: DatePickerButton
    @BindView(R.id.note) lateinit var note: TextField
    @BindView(R.id.label) lateinit var dataType: TextView
    @BindView(R.id.value) lateinit var value: TextField
    @BindView(R.id.term) lateinit var term: TermPickerButton
    @BindView(R.id.count) lateinit var count: TextView
    @BindView(R.id.icon) lateinit var icon: ImageView
    @BindView(R.id.cancel) lateinit var cancel: ImageView
    @BindView(R.id.type_milk_button) lateinit var milkButton: TextView
    @BindView(R.id.type_breast_milk_button) lateinit var breastMilkButton: TextView


    override fun layoutId() = R.layout.re_fragment_milk

    companion object {
        /**
         * Used for a new record: recordId is -1 and count is 0, so targetDate is the only value
         * the caller chooses.
         */
        fun newInstance(dataType: Int, targetDate: Long): MilkFragment {
            return newInstance(-1, dataType, 0, targetDate)
        }
        /**
         * Used for an existing record: targetDate is 0 here, so only initInsert would treat it as
         * "now", and the edit path never reads DATE.
         */
        fun newInstance(recordId: Long, dataType: Int, count: Int): MilkFragment {
            return newInstance(recordId, dataType, count, 0)
        }
        /**
         * All four values go into the Bundle under RecordFragment keys and are read back later
         * through arguments, so they survive fragment recreation.
         */
        fun newInstance(recordId: Long, dataType: Int, count: Int, targetDate: Long): MilkFragment {
            val fragment = MilkFragment()
            val args = Bundle()
            args.putLong(RecordFragment.RECORD_ID, recordId)
            args.putInt(RecordFragment.DATA_TYPE, dataType)
            args.putInt(RecordFragment.COUNT, count)
            args.putLong(RecordFragment.DATE, targetDate)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Builds one record row and one detail row that share recordId, babyId, date, time and
     * dataType. The record keeps the value field, while the detail keeps the term picker value.
     */
    override fun insert(): List<Long> {
        val recordTbl = RecordTbl()
        val detailTbl = DetailTbl()
        val appDatabase = AppDatabase(activity)
        recordTbl.recordId = appDatabase.recordId
        recordTbl.babyId = Setting.selectedBabyId()

        // One Calendar is reused: recDate is taken from the date picker's millis, then recTime
        // from the time picker's millis, so the two pickers are combined without merging their
        // timestamps.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date.value
        recordTbl.recDate = Calendars.recDate(calendar)
        calendar.timeInMillis = time.value
        recordTbl.recTime = Calendars.recTime(calendar)
        // This throws if the type is the two-button variant and neither button is selected.
        recordTbl.dataType = dataType()
        recordTbl.value = value.longValue
        recordTbl.note = note.text.toString()

        detailTbl.recordId = recordTbl.recordId
        detailTbl.seqNo = 0L
        detailTbl.babyId = recordTbl.babyId
        detailTbl.recDate = recordTbl.recDate
        detailTbl.recTime = recordTbl.recTime
        detailTbl.dataType = recordTbl.dataType
        detailTbl.value = term.value.toLong()

        // The record row is inserted before its detail row, and Backup only sees the record after
        // both inserts.
        appDatabase.insertRecordTbl(recordTbl)
        appDatabase.insertDetailTbl(detailTbl)

        Backup.insertRecord(activity, recordTbl)

        Toast.makeText(activity, R.string.timeline_milk_toast_saved, Toast.LENGTH_SHORT).show()

        // The caller gets the day that changed, so it can refresh that day.
        return listOf(recordTbl.recDate)
    }
    override fun update(): List<Long> {
        val appDatabase = AppDatabase(activity)
        // The !! throws if the record id no longer exists. The seqNo 0 detail is appended so that
        // details[0] can be edited below.
        val recordTbl = appDatabase.selectRecordTblById(recordId())!!
        recordTbl.details.add(appDatabase.selectDetailTblById(recordId(), 0L))
        // The date is captured before it is overwritten, so that moving a record from day A to day
        // B reports both A and B for refresh.
        val oldRecDate = recordTbl.recDate

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date.value
        recordTbl.recDate = Calendars.recDate(calendar)
        calendar.timeInMillis = time.value
        recordTbl.recTime = Calendars.recTime(calendar)
        recordTbl.value = value.longValue
        recordTbl.note = note.text.toString()
        recordTbl.dataType = dataType()

        appDatabase.updateRecordTbl(recordTbl)

        // The detail's date and time are copied from the record after the record is updated, so
        // the two rows stay in step.
        recordTbl.details[0].recDate = recordTbl.recDate
        recordTbl.details[0].recTime = recordTbl.recTime
        recordTbl.details[0].value = term.value.toLong()
        appDatabase.updateDetailTbl(recordTbl.details[0])

        Backup.updateRecord(activity, recordTbl)

        Toast.makeText(activity, R.string.timeline_milk_toast_saved, Toast.LENGTH_SHORT).show()

        return listOf(recordTbl.recDate, oldRecDate)
    }
    /**
     * The detail passed for deletion is a fresh DetailTbl with only recordId set, not the stored
     * row. It is also appended to the record before the record goes to deleteRecordTbl and Backup.
     */
    override fun delete(): List<Long> {
        val appDatabase = AppDatabase(activity)
        val recordTbl = appDatabase.selectRecordTblById(recordId())
        val tempDetailTbl = DetailTbl()
        tempDetailTbl.recordId = recordId()
        recordTbl!!.details.add(tempDetailTbl)

        appDatabase.deleteRecordTbl(recordTbl)

        appDatabase.deleteDetailTbl(tempDetailTbl)

        Backup.deleteRecord(activity, recordTbl)

        return listOf(recordTbl.recDate)
    }
    /**
     * DATA_TYPE holds a mipmap resource id here, not a record code. The count label is hidden
     * because a new record has none.
     */
    override fun initInsert() {
        count.visibility = View.GONE
        // The honyuubin variant shows both type buttons and preselects milk, so dataType() returns
        // a code even if the user never taps a button.
        if (arguments!!.getInt(DATA_TYPE) == R.mipmap.icon_honyuubin) {
            milkButton.visibility = View.VISIBLE
            breastMilkButton.visibility = View.VISIBLE
            icon.setImageResource(R.drawable.icon_round_honyuubin)
            dataType.setText(R.string.timeline_milk_label_type_milk_undefined)
            milkButton.isSelected = true
        } else if (arguments!!.getInt(DATA_TYPE) == R.mipmap.icon_sakunyuu) {
            milkButton.visibility = View.GONE
            breastMilkButton.visibility = View.GONE
            icon.setImageResource(R.drawable.icon_round_sakunyuu)
            dataType.setText(R.string.timeline_milk_label_type_sakunyu)
        } else {
            // Any other launch type stops the form at this point.
            throw RuntimeException()
        }
        // A DATE of 0 means "now". Otherwise the same timestamp feeds both pickers, each of which
        // uses its own part.
        if (arguments!!.getLong(DATE, 0L) == 0L) {
            val calendar = Calendar.getInstance()
            date.value = calendar.timeInMillis
            time.value = calendar.timeInMillis
        } else {
            date.value = arguments!!.getLong(DATE, 0L)
            time.value = arguments!!.getLong(DATE, 0L)
        }

        // Term and amount start at zero, and the cancel icon marks this as the insert mode.
        term.value = 0
        value.longValue = 0
        cancel.setImageResource(R.drawable.button_cancel)
    }
    /**
     * The icon, label and selected button are chosen from the stored record code rather than the
     * launch argument. Codes other than 4, 12 and 5 leave them as the layout sets them.
     */
    override fun initUpdate() {
        val appDatabase = AppDatabase(activity)
        val recordTbl = appDatabase.selectRecordTblById(recordId())!!
        recordTbl.details.add(appDatabase.selectDetailTblById(recordId(), 0L))

        // The COUNT argument is formatted into the localized label string.
        count.text = String.format(resources.getString(R.string.timeline_milk_label_count), arguments!!.getInt(COUNT))
        if (recordTbl.dataType == 4) {
            icon.setImageResource(R.drawable.icon_round_honyuubin)
            dataType.setText(R.string.timeline_milk_label_type_milk)
            milkButton.isSelected = true
        } else if (recordTbl.dataType == 12) {
            icon.setImageResource(R.drawable.icon_round_honyuubin)
            dataType.setText(R.string.timeline_milk_label_type_breast_milk)
            breastMilkButton.isSelected = true
        } else if (recordTbl.dataType == 5) {
            icon.setImageResource(R.drawable.icon_round_sakunyuu)
            dataType.setText(R.string.timeline_milk_label_type_sakunyu)
            milkButton.visibility = View.GONE
            breastMilkButton.visibility = View.GONE
        }

        // The stored recDate and recTime are converted back to millis for the pickers.
        date.value = Calendars.recDate(recordTbl.recDate)
        time.value = Calendars.recTime(recordTbl.recTime)
        value.longValue = recordTbl.value
        note.setText(recordTbl.note)
        // The detail value is narrowed to Int for the term picker.
        term.value = recordTbl.details[0].value.toInt()
        cancel.setImageResource(R.drawable.button_delete)
    }
    /**
     * The two handlers keep the type buttons mutually exclusive, which is the state that
     * dataType() reads on save.
     */
    @OnClick(R.id.type_milk_button)
    fun clickMilk(view: View) {
        view.isSelected = true
        breastMilkButton.isSelected = false
    }
    @OnClick(R.id.type_breast_milk_button)
    fun clickBreastMilk(view: View) {
        view.isSelected = true
        milkButton.isSelected = false
    }

    // Record data type code: 4 = milk, 12 = breast milk, 5 = expressed milk
    private fun dataType(): Int {
        // The sakunyuu variant ignores the buttons entirely. While editing, the launch DATA_TYPE
        // must still be one of the two mipmap ids, or saving throws.
        if (arguments!!.getInt(DATA_TYPE) == R.mipmap.icon_honyuubin) {
            if (milkButton.isSelected) {
                return 4
            } else if (breastMilkButton.isSelected) {
                return 12
            } else {
                throw RuntimeException()
            }
        } else if (arguments!!.getInt(DATA_TYPE) == R.mipmap.icon_sakunyuu) {
            return 5
        } else {
            throw RuntimeException()
        }
    }
}
