/*
 * Records one breastfeeding entry with left and right durations: it fills the form, creates, edits
 * or deletes a RecordTbl row and its DetailTbl rows in AppDatabase, and mirrors each change
 * through Backup. The arguments Bundle built by newInstance carries recordId, dataType, count and
 * date, and the methods read it back through requireArguments. The dataType argument is the left
 * or right icon resource id and decides which side is the main row. The left and right pickers
 * feed a read-only total. Insert, update and delete each return the recDate values they touched.
 */
package jp.co.fenvelin.android.babynote.fragments.recordings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.RecordEvents
import jp.co.fenvelin.android.babynote.databinding.ReFragmentLactationBinding
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.managers.AfterRecordDialogManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import java.util.Calendar

class LactationFragment : RecordFragment() {

    /**
     * Assigned in onCreateView; because it is lateinit, any use before that throws.
     */
    private lateinit var binding: ReFragmentLactationBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates with the fragment's own layoutInflater and no container, so the view is not
        // attached here; setRootView hands the root to the base class.
        binding = ReFragmentLactationBinding.inflate(layoutInflater)
        val rootView = binding.root
        setRootView(rootView)
        return binding.root
    }

    override fun getAnalyticsName(): String {
        return ANALYTICS_NAME
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lactationInit()
    }

    /**
     * Either side changing recomputes the total as left + right, e.g. left 10 and right 5 give 15;
     * the total is made non-clickable so it stays display-only.
     */
    private fun lactationInit() {
        super.init()
        binding.termLeft.setListener {
            binding.termRyouhou.value = binding.termLeft.value + binding.termRight.value
        }
        binding.termRight.setListener {
            binding.termRyouhou.value = binding.termLeft.value + binding.termRight.value
        }
        binding.termRyouhou.isClickable = false
    }

    override fun insert(): List<Long> {
        val db = AppDatabase(activity)
        val recordTbl = RecordTbl()
        // The new id is shared by the record row and both detail rows so they can be found
        // together later.
        recordTbl.recordId = db.recordId
        recordTbl.babyId = Setting.selectedBabyId()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = binding.date.value
        recordTbl.recDate = Calendars.recDate(calendar)
        calendar.timeInMillis = binding.time.value
        recordTbl.recTime = Calendars.recTime(calendar)

        sendRecordEvent(RecordEvents.AddRecord)

        // mainDetailTbl: the side that was tapped (seqNo 0), subDetailTbl: the other side (seqNo 1)
        var mainDetailTbl = null as DetailTbl?
        var subDetailTbl = null as DetailTbl?
        if (requireArguments().getInt("RecordFragment.dataType") == R.mipmap.icon_jyunyu_left) {
            logWithModeCategory("記録_左むね_Create", "")
            // The record's dataType is 1 for both sides; only the detail rows tell left (2) from
            // right (3).
            recordTbl.dataType = 1
            mainDetailTbl = DetailTbl()
            mainDetailTbl.recordId = recordTbl.recordId
            mainDetailTbl.seqNo = 0
            mainDetailTbl.babyId = recordTbl.babyId
            mainDetailTbl.recDate = recordTbl.recDate
            mainDetailTbl.recTime = recordTbl.recTime
            mainDetailTbl.dataType = 2L  //授乳(左)
            // The tapped side is written even when its value is 0, e.g. left tapped with left 0
            // and right 7 gives rows left 0 (seqNo 0) and right 7 (seqNo 1).
            mainDetailTbl.value = binding.termLeft.value.toLong()

            // The other side gets a row only when its value is nonzero, so a single-side feed
            // stores one detail row.
            if(binding.termRight.value != 0) {
                //もう片方の授乳時間がある場合
                subDetailTbl = DetailTbl()
                subDetailTbl.recordId = recordTbl.recordId
                subDetailTbl.seqNo = 1
                subDetailTbl.babyId = recordTbl.babyId
                subDetailTbl.recDate = recordTbl.recDate
                subDetailTbl.recTime = recordTbl.recTime
                subDetailTbl.dataType = 3L //授乳(右)
                subDetailTbl.value = binding.termRight.value.toLong()
            }
        } else if (requireArguments().getInt("RecordFragment.dataType") == R.mipmap.icon_jyunyu_right) {
            logWithModeCategory("記録_右むね_Create", "")
            recordTbl.dataType = 1

            mainDetailTbl = DetailTbl()
            mainDetailTbl.recordId = recordTbl.recordId
            mainDetailTbl.seqNo = 0
            mainDetailTbl.babyId = recordTbl.babyId
            mainDetailTbl.recDate = recordTbl.recDate
            mainDetailTbl.recTime = recordTbl.recTime
            mainDetailTbl.dataType = 3L  //授乳(右)
            mainDetailTbl.value = binding.termRight.value.toLong()

            if(binding.termLeft.value != 0) {
                //もう片方の授乳時間がある場合
                subDetailTbl = DetailTbl()
                subDetailTbl.recordId = recordTbl.recordId
                subDetailTbl.seqNo = 1
                subDetailTbl.babyId = recordTbl.babyId
                subDetailTbl.recDate = recordTbl.recDate
                subDetailTbl.recTime = recordTbl.recTime
                subDetailTbl.dataType = 2L //授乳(左)
                subDetailTbl.value = binding.termLeft.value.toLong()
            }
        }
        // If dataType matched neither icon, both detail references are still null here and only
        // the record row is inserted.
        recordTbl.note = binding.note.text.toString()

        // The record row is written first, then the seqNo 0 row, then the seqNo 1 row.
        db.insertRecordTbl(recordTbl)
        if (null != mainDetailTbl) {
            db.insertDetailTbl(mainDetailTbl)
        }
        if (null != subDetailTbl) {
            db.insertDetailTbl(subDetailTbl)
        }
        Backup.insertRecord(activity, recordTbl)
        val afterRecordDialogManager = AfterRecordDialogManager(this, 1)
        afterRecordDialogManager.showSomethingDialogIfNeed()
        // Only the new record's date is returned, since insert touches a single day.
        return listOf(recordTbl.recDate)
    }

    /**
     * Loads the record and its seqNo 0 detail, rewrites date, time and note, then replaces the
     * detail rows; the !! throws if no seqNo 0 row exists.
     */
    override fun update(): List<Long> {
        sendRecordEvent(RecordEvents.UpdateRecord)
        val db = AppDatabase(activity)
        val recordTbl = db.selectRecordTblById(recordId())
        val detailTbl = db.selectDetailTblById(recordId(), 0)
        val oldDt = recordTbl.recDate

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = binding.date.value
        recordTbl.recDate = Calendars.recDate(calendar)
        detailTbl!!.recDate = recordTbl.recDate
        calendar.timeInMillis = binding.time.value
        recordTbl.recTime = Calendars.recTime(calendar)
        detailTbl.recTime = recordTbl.recTime
        recordTbl.note = binding.note.text.toString()

        db.updateRecordTbl(recordTbl)
        // The loaded row is deleted before the rows are rebuilt from the current picker values.
        db.deleteDetailTbl(detailTbl)
        // The main side keeps its stored dataType, so editing never swaps which side was tapped; a
        // dataType other than 2 or 3 reinserts nothing.
        when (detailTbl.dataType) {
            2L -> {
                logWithModeCategory("記録_左むね_Update", "")
                detailTbl.value = binding.termLeft.value.toLong()
                db.insertDetailTbl(detailTbl)
                if(binding.termRight.value != 0) {
                    // Both inserts reuse the same object, so the second row keeps the loaded
                    // recordId, seqNo, date and time, differing only in dataType and value.
                    detailTbl.dataType = 3L
                    detailTbl.value = binding.termRight.value.toLong()
                    db.insertDetailTbl(detailTbl)
                }
            }
            3L -> {
                logWithModeCategory("記録_右むね_Update", "")
                detailTbl.value = binding.termRight.value.toLong()
                db.insertDetailTbl(detailTbl)
                if(binding.termLeft.value != 0) {
                    detailTbl.dataType = 2L
                    detailTbl.value = binding.termLeft.value.toLong()
                    db.insertDetailTbl(detailTbl)
                }
            }
        }

        Backup.updateRecord(activity, recordTbl)
        // Returns the new date and the date before editing; the two are equal when the date picker
        // was not changed.
        return listOf(recordTbl.recDate, oldDt)
    }

    override fun delete(): List<Long> {
        sendRecordEvent(RecordEvents.DeleteRecord)
        val db = AppDatabase(activity)
        val recordTbl = db.selectRecordTblById(recordId())
        db.deleteRecordTbl(recordTbl)
        // A DetailTbl carrying only the recordId is passed to deleteDetailTbl, with no seqNo set.
        val detailTbl = DetailTbl()
        detailTbl.recordId = recordId()
        db.deleteDetailTbl(detailTbl)

        Backup.deleteRecord(activity, recordTbl)
        return listOf(recordTbl.recDate)
    }

    /**
     * Prepares a blank form for a new entry; the entry count is hidden and an argument that
     * matches neither icon throws RuntimeException.
     */
    override fun initInsert() {
        binding.count.visibility = View.GONE
        if (requireArguments().getInt("RecordFragment.dataType") == R.mipmap.icon_jyunyu_left) {
            binding.icon.setImageResource(R.drawable.icon_round_jyunyu_left)
            binding.label.setText(R.string.timeline_jyunyu_label_type_left)
        }
        else if (requireArguments().getInt("RecordFragment.dataType") == R.mipmap.icon_jyunyu_right) {
            binding.icon.setImageResource(R.drawable.icon_round_jyunyu_right)
            binding.label.setText(R.string.timeline_jyunyu_label_type_right)
        }
        else {
            throw RuntimeException()
        }
        // A date argument of 0 means "now"; otherwise the same timestamp seeds both the date and
        // the time picker.
        if (0L == requireArguments().getLong("RecordFragment.date")) {
            val calendar = Calendar.getInstance()
            binding.date.value = calendar.timeInMillis
            binding.time.value = calendar.timeInMillis
        } else {
            binding.date.value =requireArguments().getLong("RecordFragment.date")
            binding.time.value =requireArguments().getLong("RecordFragment.date")
        }
        // All three durations start at 0, so insert writes 0 for the tapped side unless the user
        // changes it.
        binding.termRyouhou.value = 0
        binding.termLeft.value = 0
        binding.termRight.value = 0
        binding.cancel.setImageResource(R.drawable.button_cancel)
    }

    /**
     * Fills the form from the stored record and all its detail rows; the !! throws if the record
     * no longer exists.
     */
    override fun initUpdate() {
        val db = AppDatabase(activity)
        val recordTbl = db.selectRecordTblById(recordId())
        recordTbl!!.details = db.selectDetailTblAll(recordId())
        binding.count.text = String.format(resources.getString(R.string.timeline_jyunyu_label_count),
            requireArguments().getInt("RecordFragment.count"))
        binding.date.value = Calendars.recDate(recordTbl.recDate)
        binding.time.value = Calendars.recTime(recordTbl.recTime)
        binding.note.setText(recordTbl.note)
        if (0 < recordTbl.details.size) {
            // With one detail, its dataType alone chooses the left or right icon and label.
            if (1 == recordTbl.details.size) {
                if (2L == recordTbl.details[0].dataType) {
                    binding.icon.setImageResource(R.drawable.icon_round_jyunyu_left)
                    binding.label.setText(R.string.timeline_jyunyu_label_type_left)
                }
                else if (3L == recordTbl.details[0].dataType) {
                    binding.icon.setImageResource(R.drawable.icon_round_jyunyu_right)
                    binding.label.setText(R.string.timeline_jyunyu_label_type_right)
                }
            }
            else {
                // With two or more details, the last row decides, e.g. details [left seqNo 0,
                // right seqNo 1] give the right icon and the right_left label.
                if (2L == recordTbl.details[recordTbl.details.size - 1].dataType) {
                    binding.icon.setImageResource(R.drawable.icon_round_jyunyu_left)
                    binding.label.setText(R.string.timeline_jyunyu_label_type_left_right)
                }
                else if (3L == recordTbl.details[recordTbl.details.size - 1].dataType) {
                    binding.icon.setImageResource(R.drawable.icon_round_jyunyu_right)
                    binding.label.setText(R.string.timeline_jyunyu_label_type_right_left)
                }
            }
        }
        var ryouhouTerm = 0
        var leftTerm = 0
        var rightTerm = 0
        // The total sums every detail, while left and right sum only dataType 2 and 3; e.g. left
        // 10 and right 5 give left 10, right 5 and total 15.
        for (detail in recordTbl.details) {
            ryouhouTerm += detail.value.toInt()
            if (2L == detail.dataType) {
                leftTerm += detail.value.toInt()
            }
            else if (3L == detail.dataType) {
                rightTerm += detail.value.toInt()
            }
        }
        binding.termRyouhou.value = ryouhouTerm
        binding.termLeft.value = leftTerm
        binding.termRight.value = rightTerm
        // Editing an existing record turns the cancel button into a delete button.
        binding.cancel.setImageResource(R.drawable.button_delete)
    }

    companion object {
        /**
         * Returned by getAnalyticsName as this screen's analytics name.
         */
        const val ANALYTICS_NAME = "授乳"

        /**
         * Factory for a new entry: recordId -1 and count 0, with the chosen side icon and target
         * date.
         */
        fun newInstance(dataType: Int, targetDate: Long): LactationFragment {
            return newInstance(-1L, dataType, 0, targetDate)
        }

        /**
         * JvmOverloads also emits a Java overload without targetDate, which defaults to 0L and
         * makes initInsert use the current time.
         */
        @JvmOverloads
        fun newInstance(recordId: Long, dataType: Int, count: Int, targetDate: Long = 0L): LactationFragment {
            val fragment = LactationFragment()
            val args = Bundle()
            // These keys must match the ones read back through requireArguments in this class.
            args.putLong("RecordFragment.recordId", recordId)
            args.putInt("RecordFragment.dataType", dataType)
            args.putInt("RecordFragment.count", count)
            args.putLong("RecordFragment.date", targetDate)
            fragment.arguments = args
            return fragment
        }
    }
}
