/*
 * Creates, edits and deletes a single bottle-feeding or pumping record. The dataType argument is a
 * mipmap icon id that picks the mode: the bottle icon shows two mutually exclusive buttons
 * choosing stored type 4 or 12, and the pumping icon hides them and stores 5. initInsert or
 * initUpdate fills the widgets. insert, update and delete then read those widgets back into one
 * RecordTbl row and one DetailTbl row with seqNo 0. Each write goes through AppDatabase, is
 * repeated through Backup, and returns the recDate values it touched.
 */
package jp.co.fenvelin.android.babynote.fragments.recordings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.RecordEvents
import jp.co.fenvelin.android.babynote.databinding.ReFragmentMilkBinding
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.managers.AfterRecordDialogManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import java.util.Calendar

class MilkFragment : RecordFragment() {
    /**
     * Assigned in onCreateView; methods that touch widgets must not run before then, because
     * reading an unassigned lateinit property throws.
     */
    lateinit var binding: ReFragmentMilkBinding

    companion object {
        /**
         * Builds an instance for a new record on the given day, with recordId -1 and count 0.
         */
        fun newInstance(dataType: Int, targetDate: Long): MilkFragment {
            return newInstance(-1L, dataType, 0, targetDate)
        }

        /**
         * Passes targetDate 0, which initInsert treats as "use the current time".
         */
        fun newInstance(recordId: Long, dataType: Int, count: Int): MilkFragment {
            return newInstance(recordId, dataType, count, 0)
        }

        /**
         * All factories end here; these Bundle keys must match those read back through
         * requireArguments(), and dataType holds a mipmap resource id, not a stored type number.
         */
        fun newInstance(recordId: Long, dataType: Int, count: Int, targetDate: Long): MilkFragment {
            val fragment = MilkFragment()
            val args = Bundle()
            args.putLong("RecordFragment.recordId", recordId)
            args.putInt("RecordFragment.dataType", dataType)
            args.putInt("RecordFragment.count", count)
            args.putLong("RecordFragment.date", targetDate)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = ReFragmentMilkBinding.inflate(layoutInflater)
        rootView = binding.root
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so binding is already set; milkInit calls the base init
        // before wiring the buttons.
        milkInit()
    }

    /**
     * Any dataType argument other than the bottle icon, including unexpected ones, yields the
     * pumping label.
     */
    override fun getAnalyticsName() = if (requireArguments().getInt("RecordFragment.dataType") == R.mipmap.icon_honyuubin) {
        getString(R.string.timeline_milk_label_type_milk_undefined)
    } else {
        getString(R.string.timeline_milk_label_type_sakunyu)
    }

    private fun milkInit() {
        super.init()

        // The two listeners keep the buttons mutually exclusive, and clicking a selected one
        // leaves it selected, so once either is chosen dataType() cannot reach its no-selection
        // branch.
        binding.typeMilkButton.setOnClickListener {
            it.isSelected = true
            binding.typeBreastMilkButton.isSelected = false
        }
        binding.typeBreastMilkButton.setOnClickListener {
            it.isSelected = true
            binding.typeMilkButton.isSelected = false
        }
    }

    override fun insert(): List<Long> {
        // Logging is keyed on the icon argument; any other icon logs nothing here.
        if (requireArguments().getInt("RecordFragment.dataType") == R.mipmap.icon_honyuubin) {
            logWithModeCategory("記録_哺乳瓶_Create", "")
        } else if (requireArguments().getInt("RecordFragment.dataType") == R.mipmap.icon_sakunyuu) {
            logWithModeCategory("記録_搾乳_Create", "")
        }

        // Analytics
        sendRecordEvent(RecordEvents.AddRecord)

        val recordTbl = RecordTbl()
        val detailTbl = DetailTbl()
        val appDatabase = AppDatabase(activity)
        // The id is obtained before any row is written and is shared by the record and its detail
        // row.
        recordTbl.recordId = appDatabase.getRecordId()
        recordTbl.babyId = Setting.selectedBabyId()

        // One Calendar is reused: loaded first with the date widget's millis to derive recDate,
        // then with the time widget's millis to derive recTime.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = binding.date.value
        recordTbl.recDate = Calendars.recDate(calendar)
        calendar.timeInMillis = binding.time.value
        recordTbl.recTime = Calendars.recTime(calendar)
        recordTbl.dataType = dataType()
        // The record's value comes from binding.value, while the detail row's value comes from
        // binding.term.
        recordTbl.value = binding.value.longValue
        recordTbl.note = binding.note.text.toString()

        detailTbl.recordId = recordTbl.recordId
        // seqNo 0 is the only detail row written; update and initUpdate read it back with
        // selectDetailTblById(recordId, 0).
        detailTbl.seqNo = 0
        detailTbl.babyId = recordTbl.babyId
        detailTbl.recDate = recordTbl.recDate
        detailTbl.recTime = recordTbl.recTime
        detailTbl.dataType = recordTbl.dataType.toLong()
        detailTbl.value = binding.term.value.toLong()

        appDatabase.insertRecordTbl(recordTbl)
        appDatabase.insertDetailTbl(detailTbl)

        Backup.insertRecord(activity, recordTbl)

        Toast.makeText(activity, R.string.timeline_milk_toast_saved, Toast.LENGTH_SHORT).show()

        AfterRecordDialogManager(this as Fragment, dataType()).showSomethingDialogIfNeed()

        val recDateList: MutableList<Long> = ArrayList()
        recDateList.add(recordTbl.recDate)
        return recDateList
    }

    override fun update(): List<Long> {
        val appDatabase = AppDatabase(activity)
        // The !! throws if no record has this id; the seqNo 0 detail is appended to details so
        // that index 0 can be edited below.
        val recordTbl: RecordTbl = appDatabase.selectRecordTblById(recordId())!!
        recordTbl.details.add(appDatabase.selectDetailTblById(recordId(), 0))
        // Logs by the type stored before this edit: 4 and 12 both log the bottle event, 5 logs
        // pumping, and any other type logs nothing.
        when (recordTbl.dataType) {
            4 -> logWithModeCategory("記録_哺乳瓶_Update", "")
            5 -> logWithModeCategory("記録_搾乳_Update", "")
            12 -> logWithModeCategory("記録_哺乳瓶_Update", "")
        }

        // Analytics
        sendRecordEvent(RecordEvents.UpdateRecord)

        // The previous date is returned as well: moving a record to another day returns [new,
        // old], and an unchanged date appears twice.
        val beforeDate: Long = recordTbl.recDate
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = binding.date.value
        recordTbl.recDate = Calendars.recDate(calendar)
        calendar.timeInMillis = binding.time.value
        recordTbl.recTime = Calendars.recTime(calendar)

        recordTbl.value = binding.value.longValue
        recordTbl.note = binding.note.text.toString()
        // The type can switch between 4 and 12 here if the other button was chosen.
        recordTbl.dataType = dataType()
        appDatabase.updateRecordTbl(recordTbl)

        (recordTbl.details[0] as DetailTbl).recDate = recordTbl.recDate
        (recordTbl.details[0] as DetailTbl).recTime = recordTbl.recTime
        (recordTbl.details[0] as DetailTbl).value = binding.term.value.toLong()
        // Only recDate, recTime and value of the detail row are refreshed; its dataType is not
        // reassigned here.
        appDatabase.updateDetailTbl(recordTbl.details[0] as DetailTbl)

        Backup.updateRecord(activity, recordTbl)

        Toast.makeText(activity, R.string.timeline_milk_toast_saved, Toast.LENGTH_SHORT).show()

        val recDateList: MutableList<Long> = ArrayList()
        recDateList.add(recordTbl.recDate)
        recDateList.add(beforeDate)
        return recDateList
    }

    override fun delete(): List<Long> {
        // Analytics
        sendRecordEvent(RecordEvents.DeleteRecord)

        val appDatabase = AppDatabase(activity)
        // Only recordId is set on the new DetailTbl; it is attached to the record's details and
        // also passed to deleteDetailTbl, and the !! below throws if the record is missing.
        val recordTbl = appDatabase.selectRecordTblById(recordId())
        val detailTbl = DetailTbl()
        detailTbl.recordId = recordId()
        recordTbl!!.details.add(detailTbl)
        appDatabase.deleteRecordTbl(recordTbl)
        appDatabase.deleteDetailTbl(detailTbl)

        Backup.deleteRecord(activity, recordTbl)

        // The returned date is read from the object loaded before deletion.
        val recDateList: MutableList<Long> = ArrayList()
        recDateList.add(recordTbl.recDate)
        return recDateList
    }

    override fun initInsert() {
        // A new record has no count to show, so the count label is hidden.
        binding.count.visibility = View.GONE
        if (requireArguments().getInt("RecordFragment.dataType") == R.mipmap.icon_honyuubin) {
            binding.typeMilkButton.visibility = View.VISIBLE
            binding.typeBreastMilkButton.visibility = View.VISIBLE
            binding.icon.setImageResource(R.drawable.icon_round_honyuubin)
            binding.label.setText(R.string.timeline_milk_label_type_milk_undefined)
            binding.typeMilkButton.isSelected = true
        } else if (requireArguments().getInt("RecordFragment.dataType") == R.mipmap.icon_sakunyuu) {
            binding.typeMilkButton.visibility = View.GONE
            binding.typeBreastMilkButton.visibility = View.GONE
            binding.icon.setImageResource(R.drawable.icon_round_sakunyuu)
            binding.label.setText(R.string.timeline_milk_label_type_sakunyu)
        } else {
            // Any icon other than bottle or pumping aborts setup.
            throw RuntimeException()
        }
        val calendar: Calendar
        // A date argument of 0 means none was given, so both pickers take the current moment;
        // otherwise both receive the same supplied millis.
        if (requireArguments().getLong("RecordFragment.date", 0) == 0L) {
            calendar = Calendar.getInstance()
            binding.date.value = calendar.timeInMillis
            binding.time.value = calendar.timeInMillis
        } else {
            binding.date.value = requireArguments().getLong("RecordFragment.date", 0)
            binding.time.value = requireArguments().getLong("RecordFragment.date", 0)
        }
        binding.term.value = 0
        binding.value.longValue = 0
        binding.cancel.setImageResource(R.drawable.button_cancel)
    }

    override fun initUpdate() {
        val appDatabase = AppDatabase(activity)
        val recordTbl: RecordTbl = appDatabase.selectRecordTblById(recordId())!!
        recordTbl.details.add(appDatabase.selectDetailTblById(recordId(), 0))
        // The count argument is only displayed, formatted through timeline_milk_label_count.
        binding.count.text = String.format(resources.getString(R.string.timeline_milk_label_count), requireArguments().getInt("RecordFragment.count"))

        // Types 4 and 12 share the bottle icon and differ in label and preselected button, 5 hides
        // both buttons, and any other type leaves icon, label and buttons as laid out.
        when (recordTbl.dataType) {
            4 -> {
                binding.icon.setImageResource(R.drawable.icon_round_honyuubin)
                binding.label.setText(R.string.timeline_milk_label_type_milk)
                binding.typeMilkButton.isSelected = true
            }
            5 -> {
                binding.icon.setImageResource(R.drawable.icon_round_sakunyuu)
                binding.label.setText(R.string.timeline_milk_label_type_sakunyu)
                binding.typeMilkButton.visibility = View.GONE
                binding.typeBreastMilkButton.visibility = View.GONE
            }
            12 -> {
                binding.icon.setImageResource(R.drawable.icon_round_honyuubin)
                binding.label.setText(R.string.timeline_milk_label_type_breast_milk)
                binding.typeBreastMilkButton.isSelected = true
            }
        }
        // These Calendars overloads turn the stored date and time fields back into picker millis,
        // the reverse of the conversion in insert and update.
        binding.date.value = Calendars.recDate(recordTbl.recDate)
        binding.time.value = Calendars.recTime(recordTbl.recTime)
        binding.value.longValue = recordTbl.value
        binding.note.setText(recordTbl.note)
        // The detail value is a Long but the term widget takes an Int, so it is narrowed with
        // toInt().
        binding.term.value = (recordTbl.details[0] as DetailTbl).value.toInt()
        binding.cancel.setImageResource(R.drawable.button_delete)
    }

    // Maps the selected record kind to its stored data type: 4 = milk, 12 = expressed breast milk, 5 = pumping
    private fun dataType(): Int {
        // Example: the bottle icon with the breast-milk button selected gives 12, the pumping icon
        // gives 5 whatever the buttons show, and the bottle icon with neither button selected
        // throws.
        return if (requireArguments().getInt("RecordFragment.dataType") == R.mipmap.icon_honyuubin) {
            when {
                binding.typeMilkButton.isSelected -> 4
                binding.typeBreastMilkButton.isSelected -> 12
                else -> throw RuntimeException()
            }
        } else if (requireArguments().getInt("RecordFragment.dataType") == R.mipmap.icon_sakunyuu) {
            5
        } else {
            throw RuntimeException()
        }
    }
}
