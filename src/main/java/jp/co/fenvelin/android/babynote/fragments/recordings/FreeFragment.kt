/*
 * Provides the form that creates, edits and deletes a free-entry record. Each record is stored as
 * a RecordTbl row with dataType 11 plus an OtherTbl row holding a title, both keyed by the same
 * recordId. onViewCreated calls the base init. initInsert fills the form for a new record and
 * initUpdate fills it for a stored one. insert, update and delete keep both rows in step, attach
 * the OtherTbl to record.other before calling Backup, and return the affected recDate values.
 */
package jp.co.fenvelin.android.babynote.fragments.recordings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.RecordEvents
import jp.co.fenvelin.android.babynote.databinding.ReFragmentFreeBinding
import jp.co.fenvelin.android.babynote.entities.OtherTbl
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting

class FreeFragment : RecordFragment() {

    /**
     * Set in onCreateView; every other method reads the views through it.
     */
    lateinit var binding: ReFragmentFreeBinding

    /**
     * Calls super, then inflates this layout without attaching it to container and registers its
     * root with the base through setRootView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ReFragmentFreeBinding.inflate(layoutInflater)
        setRootView(binding.root)
        return binding.root
    }

    companion object {
        /**
         * Entry point for a new record: recordId -1, count 0. A targetDate of 0 means the current
         * time.
         */
        fun newInstance(targetDate: Long): FreeFragment {
            return newInstance(-1, 0, targetDate)
        }

        /**
         * Entry point for a stored record; the date comes from the database, so 0 is passed.
         */
        fun newInstance(recordId: Long, count: Int): FreeFragment {
            return newInstance(recordId, count, 0)
        }

        /**
         * The dataType key holds a mipmap resource id, not the numeric 11 stored in the table.
         * initInsert reads the date key.
         */
        fun newInstance(recordId: Long, count: Int, targetDate: Long): FreeFragment {
            val fragment = FreeFragment()
            val args = Bundle()
            args.putLong("RecordFragment.recordId", recordId)
            args.putInt("RecordFragment.dataType", R.mipmap.icon_free)
            args.putInt("RecordFragment.count", count)
            args.putLong("RecordFragment.date", targetDate)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        super.init()
    }


    /**
     * Writes the record, then an OtherTbl with the same recordId and babyId carrying the title. It
     * returns the new recDate.
     */
    override fun insert(): List<Long> {
        logWithModeCategory("記録_自由記入_Create", "")
        sendRecordEvent(RecordEvents.AddRecord)
        val record = RecordTbl()
        val database = AppDatabase(activity)
        val date = Calendar.getInstance()
        record.recordId = database.getRecordId()
        record.babyId = Setting.selectedBabyId()
        // The one Calendar is first set from the date picker to derive recDate, then from the time
        // picker to derive recTime.
        date.timeInMillis = binding.date.value
        record.recDate = Calendars.recDate(date)
        date.timeInMillis = binding.time.value
        record.recTime = Calendars.recTime(date)
        // Type code for free entries; unlike the food form, no value field is set.
        record.dataType = 11
        record.note = binding.note.text.toString()
        database.insertRecordTbl(record)

        val other = OtherTbl(
            record.recordId,
            record.babyId,
            binding.otherTitle.text.toString()
        )
        database.insertOtherTbl(other)
        // Attached before Backup.insertRecord so the backup sees the title along with the record.
        record.other = other
        Backup.insertRecord(activity, record)

        return listOf(record.recDate)
    }

    /**
     * Loads the record and its OtherTbl and overwrites the date, time, note and title from the
     * form. It writes both rows and returns the new recDate followed by the previous one.
     */
    override fun update(): List<Long> {
        logWithModeCategory("記録_自由記入_Update", "")
        sendRecordEvent(RecordEvents.UpdateRecord)
        val database = AppDatabase(activity)
        val record = database.selectRecordTblById(recordId())
        record!!.other = database.selectOtherTblById(recordId())
        val oldDate = record.recDate
        val date = Calendar.getInstance()
        date.timeInMillis = binding.date.value
        record.recDate = Calendars.recDate(date)
        date.timeInMillis = binding.time.value
        record.recTime = Calendars.recTime(date)
        record.note = binding.note.text.toString()
        // record.other is the loaded OtherTbl, so this title change is what updateOtherTbl writes.
        record.other.title = binding.otherTitle.text.toString()
        database.updateRecordTbl(record)
        database.updateOtherTbl(record.other)

        Backup.updateRecord(activity, record)
        return listOf(record.recDate, oldDate)
    }


    /**
     * Loads the stored OtherTbl and attaches it to the record, then deletes both rows and passes
     * the record to Backup. It returns the deleted record's date.
     */
    override fun delete(): List<Long> {
        sendRecordEvent(RecordEvents.DeleteRecord)
        val database = AppDatabase(activity)
        val record = database.selectRecordTblById(recordId())
        val other = database.selectOtherTblById(recordId())
        record.other = other

        database.deleteRecordTbl(record)
        database.deleteOtherTbl(other)
        Backup.deleteRecord(activity, record)
        return listOf(record.recDate)
    }

    /**
     * A date argument of 0 starts both pickers at now; otherwise both take the target date. This
     * form has no amount fields to reset.
     */
    override fun initInsert() {
        val cancel: Int = R.drawable.button_cancel

        when (requireArguments().getLong("RecordFragment.date")) {
            0L -> {
                val date = Calendar.getInstance()
                binding.date.value = date.timeInMillis
                binding.time.value = date.timeInMillis
            }
            else -> {
                binding.date.value = requireArguments().getLong("RecordFragment.date")
                binding.time.value = requireArguments().getLong("RecordFragment.date")
            }
        }
        binding.cancel.setImageResource(cancel)
    }

    /**
     * Fills the date, time, note and title from the stored record and its OtherTbl. The button
     * shows the delete image; unlike the food form, no count label is set.
     */
    override fun initUpdate() {
        val cancel: Int = R.drawable.button_delete
        val database = AppDatabase(activity)
        val record = database.selectRecordTblById(recordId())
        record!!.other = database.selectOtherTblById(recordId())
        binding.date.value = Calendars.recDate(record.recDate)
        binding.time.value = Calendars.recTime(record.recTime)
        binding.note.setText(record.note)
        binding.otherTitle.setText(record.other.title)
        binding.cancel.setImageResource(cancel)
    }

    override fun getAnalyticsName(): String {
        return getString(R.string.icon_free)
    }
}
