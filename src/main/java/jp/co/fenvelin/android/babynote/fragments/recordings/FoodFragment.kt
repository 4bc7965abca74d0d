/*
 * Provides the form that creates, edits and deletes one baby-food record. Each record is stored as
 * a RecordTbl row with dataType 10 and one DetailTbl row at index 0 that holds the cup amount.
 * onViewCreated calls the base init. initInsert fills the form for a new record and initUpdate
 * fills it for a stored one. insert, update and delete write both rows through AppDatabase, pass
 * the record to Backup, and return the affected recDate values. Every method reads the views
 * through binding, so none may run before onCreateView has set it.
 */
package jp.co.fenvelin.android.babynote.fragments.recordings

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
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
import jp.co.fenvelin.android.babynote.databinding.ReFragmentFoodBinding
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting

class FoodFragment : RecordFragment() {

    /**
     * Set in onCreateView; all later methods reach the views through it.
     */
    lateinit var binding: ReFragmentFoodBinding

    /**
     * Calls super first, then inflates this fragment's own layout with the fragment's
     * layoutInflater rather than the passed inflater, without attaching it to container, and gives
     * that root to the base through setRootView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ReFragmentFoodBinding.inflate(layoutInflater)
        setRootView(binding.root)
        return binding.root
    }

    companion object {
        /**
         * Entry point for a new record: recordId -1 and count 0. A targetDate of 0 makes
         * initInsert start at the current time.
         */
        fun newInstance(targetDate: Long): FoodFragment {
            return newInstance(-1, 0, targetDate)
        }

        /**
         * Entry point for a stored record: the date is passed as 0 because initUpdate reads the
         * date from the database instead.
         */
        fun newInstance(recordId: Long, count: Int): FoodFragment {
            return newInstance(recordId, count, 0)
        }

        /**
         * All three factories end here. The dataType key holds a mipmap resource id, not the
         * numeric type 10 written to the table. initInsert reads the date key and initUpdate reads
         * the count key.
         */
        fun newInstance(recordId: Long, count: Int, targetDate: Long): FoodFragment {
            val fragment = FoodFragment()
            val args = Bundle()
            args.putLong("RecordFragment.recordId", recordId)
            args.putInt("RecordFragment.dataType", R.mipmap.icon_rinyuusyoku)
            args.putInt("RecordFragment.count", count)
            args.putLong("RecordFragment.date", targetDate)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        super.init()

        // Launch the baby food app if installed, otherwise open its store page
        binding.toStep.setOnClickListener {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // getLaunchIntentForPackage means it is installed. Otherwise the catch branch builds a
            // market: view intent for the same package id.
            val pm = requireActivity().packageManager
            val step = "jp.co.fenvelin.android.stepbabyfood"
            val intent = try {
                pm.getPackageInfo(step, PackageManager.GET_META_DATA)
                pm.getLaunchIntentForPackage(step)
            } catch (e: PackageManager.NameNotFoundException) {
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$step")
                )
            }
            startActivity(intent)
        }
    }


    /**
     * Takes a fresh id from the database and builds the record from the form. It then inserts a
     * detail row keyed by the same recordId, babyId, date and time, and returns only the new
     * recDate.
     */
    override fun insert(): List<Long> {
        logWithModeCategory("記録_離乳食_Create", "")
        sendRecordEvent(RecordEvents.AddRecord)
        val record = RecordTbl()
        val database = AppDatabase(activity)
        var date = Calendar.getInstance()
        record.recordId = database.getRecordId()
        record.babyId = Setting.selectedBabyId()
        // One Calendar is reused. It is loaded first with the date picker's millis to derive
        // recDate, then reloaded with the time picker's millis for recTime, so each field comes
        // from its own picker.
        date.timeInMillis = binding.date.value
        record.recDate = Calendars.recDate(date)
        date.timeInMillis = binding.time.value
        record.recTime = Calendars.recTime(date)
        // Fixed type code for baby-food records; the detail row copies it as a Long.
        record.dataType = 10
        // An empty gram field is stored as 0: "" becomes 0, and "120" becomes 120.
        record.value = (if ("" == binding.gram.text.toString()) "0" else binding.gram.text.toString()).toLong()
        record.note = binding.note.text.toString()
        database.insertRecordTbl(record)

        // The second argument, 0, is the detail index that update and initUpdate later load with
        // selectDetailTblById(recordId, 0). The cup value follows the same empty-as-zero rule as
        // gram.
        var detail = DetailTbl(
            record.recordId,
            0,
            record.babyId,
            record.recDate,
            record.recTime,
            record.dataType.toLong(),
            (if ("" == binding.cup.text.toString()) "0" else binding.cup.text.toString()).toLong()
        )
        database.insertDetailTbl(detail)

        // Runs after both rows are written, so Backup receives a record whose id is already
        // stored.
        Backup.insertRecord(activity, record)
        return listOf(record.recDate)
    }

    /**
     * Overwrites the stored record and its index-0 detail from the form and writes both back. It
     * returns the new recDate first and the previous one second; the two differ when the date was
     * changed.
     */
    override fun update(): List<Long> {
        logWithModeCategory("記録_離乳食_Update", "")
        sendRecordEvent(RecordEvents.UpdateRecord)
        val database = AppDatabase(activity)
        val record = database.selectRecordTblById(recordId())
        // details must hold the loaded detail before details[0] is read or written below.
        record!!.details.add(database.selectDetailTblById(recordId(), 0))
        val oldDate = record.recDate
        val date = Calendar.getInstance()
        date.timeInMillis = binding.date.value
        record.recDate = Calendars.recDate(date)
        date.timeInMillis = binding.time.value
        record.recTime = Calendars.recTime(date)
        record.value = (if ("" == binding.gram.text.toString()) "0" else binding.gram.text.toString()).toLong()
        record.note = binding.note.text.toString()

        // Keeps the detail's date and time equal to the record's, so both rows describe the same
        // moment.
        record.details[0].recDate = record.recDate
        record.details[0].recTime = record.recTime
        record.details[0].value = (if ("" == binding.cup.text.toString()) "0" else binding.cup.text.toString()).toLong()
        database.updateRecordTbl(record)
        database.updateDetailTbl(record.details[0])

        Backup.updateRecord(activity, record)
        return listOf(record.recDate, oldDate)
    }

    /**
     * Removes both rows by id. The DetailTbl passed to deleteDetailTbl is a new object that
     * carries only the recordId, not the stored row.
     */
    override fun delete(): List<Long> {
        sendRecordEvent(RecordEvents.DeleteRecord)
        val database = AppDatabase(activity)
        val record = database.selectRecordTblById(recordId())
        val detail = DetailTbl()
        detail.recordId = record.recordId
        record!!.details.add(detail)
        database.deleteRecordTbl(record)
        database.deleteDetailTbl(detail)
        Backup.deleteRecord(activity, record)
        return listOf(record.recDate)
    }

    /**
     * A date argument of 0 means no target date was given, so both pickers start at now. Otherwise
     * both pickers take the target date's millis. Gram and cup start at "0", and the button shows
     * the cancel image.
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
        binding.gram.setText("0")
        binding.cup.setText("0")
        binding.cancel.setImageResource(cancel)
    }

    override fun initUpdate() {
        val cancel: Int = R.drawable.button_delete

        // Shows the count argument through the localized count format string.
        binding.count.text = String.format(resources.getString(R.string.timeline_milk_label_count), requireArguments().getInt("RecordFragment.count"))
        val database = AppDatabase(activity)
        val record = database.selectRecordTblById(recordId())
        record!!.details.add(database.selectDetailTblById(recordId(), 0))
        // These overloads turn the stored recDate and recTime back into picker values, the inverse
        // of the Calendar overloads used in insert and update.
        binding.date.value = Calendars.recDate(record.recDate)
        binding.time.value = Calendars.recTime(record.recTime)
        binding.gram.setText(record.value.toString())
        binding.note.setText(record.note)

        binding.cup.setText(record.details[0].value.toString())
        // For a stored record the same button shows the delete image instead of cancel.
        binding.cancel.setImageResource(cancel)
    }

    override fun getAnalyticsName(): String {
        return getString(R.string.icon_rinyuusyoku)
    }
}
