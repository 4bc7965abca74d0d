/*
 * Shows a running sleep timer backed by the shared Timer state and one database record. On setup
 * it inserts a new record with data type 7, stamped at the current date and time, unless a
 * recording is already in progress. The stop button pauses or restarts Timer, and the cancel
 * button notifies TimerManager and calls cancel. The delete button saves the record and closes
 * with a refresh list. The companion save stops Timer, stores the end clock time in value, then
 * updates the database and backup and notifies TimerManager.
 */
package jp.co.fenvelin.android.babynote.fragments.recordings

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.commons.TimerFragment
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.databinding.ReFragmentSleepingTimerBinding
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.managers.TimerManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Timer
import java.util.Calendar

class SleepingTimerFragment : TimerFragment() {

    /**
     * Assigned in onCreateView, so any member that reads it must run after that.
     */
    lateinit var binding: ReFragmentSleepingTimerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ReFragmentSleepingTimerBinding.inflate(layoutInflater)
        rootView = binding.root
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sleepingTimerInit()
    }

    private fun sleepingTimerInit() {
        super.init()
        val cal = Calendar.getInstance()
        val timeMills = cal.timeInMillis
        val dbx = AppDatabase(activity as Context)
        // A record is created only when Timer.isRecordingJyunyu() is false, so reopening the
        // screen mid-recording reuses Timer.recordingId() instead of inserting a second record.
        if (!Timer.isRecordingJyunyu()) {
            val id = dbx.recordId
            Timer.start(id, timeMills)
            val tbl = RecordTbl()
            tbl.recordId = id
            tbl.babyId = Setting.selectedBabyId()
            tbl.recDate = Calendars.recDate(cal)
            tbl.recTime = Calendars.recTime(cal)
            tbl.dataType = 7
            dbx.insertRecordTbl(tbl)
        }
        // Loads the note of whichever record Timer now tracks, whether it was just inserted or
        // already existed.
        dbx.selectRecordTblById(Timer.recordingId())?.let {
            binding.note.setText(it.note)
        }
        // The label and icon follow Timer's paused state, so a recreated screen shows the right
        // action.
        if (Timer.isStopJyunyu()) {
            binding.stop.setText(R.string.milk_button_restart)
            setTopDrawable(binding.stop, R.drawable.button_start)
        } else {
            binding.stop.setText(R.string.milk_button_stop)
            setTopDrawable(binding.stop, R.drawable.button_stop)
        }
        refreshActiveTime()
        activity?.let {
            TimerManager.sendUpdate(it)
        }
        binding.cancel.setOnClickListener {
            activity?.let {
                TimerManager.sendUpdate(it)
            }
            cancel()
        }
        binding.stop.setOnClickListener {
            if (Timer.isStopJyunyu()) {
                Timer.restart(System.currentTimeMillis())
                binding.stop.setText(R.string.milk_button_stop)
                setTopDrawable(binding.stop, R.drawable.button_stop)
            } else {
                // Pauses with passTime, the elapsed seconds last computed by refreshActiveTime.
                Timer.pause(passTime.toLong())
                binding.stop.setText(R.string.milk_button_restart)
                setTopDrawable(binding.stop, R.drawable.button_start)
            }
        }
        binding.delete.setOnClickListener {
            // Disabling the button makes a quick second tap return here, so save and Timer.stop()
            // run only once.
            if (!it.isEnabled) return@setOnClickListener
            it.isEnabled = false
            // The id is read before save, because save stops Timer.
            val id = Timer.recordingId()
            save(requireActivity(), passTime.toLong(), binding.note.text.toString())
            val tbl = AppDatabase(requireActivity()).selectRecordTblById(id)!!
            close(SleepingOkitaFragment.getRefreshList(tbl.recDate, tbl.recTime, tbl.value))
        }
    }

    override fun refreshActiveTime()  {
        passTime = Timer.passTime(System.currentTimeMillis())
        // Elapsed seconds are shown as minutes and seconds, so 125 gives "02:05"; minutes are not
        // capped at two digits.
        binding.passTime.text = String.format("%02d:%02d", passTime / 60, passTime % 60)
    }

    override fun blink() {
        // While paused, each call flips visibility to make the time blink; while running, the time
        // stays visible.
        if (!Timer.isStopJyunyu()) {
            binding.passTime.visibility = View.VISIBLE
        } else {
            if (binding.passTime.visibility == View.VISIBLE) {
                binding.passTime.visibility = View.INVISIBLE
            } else if (binding.passTime.visibility == View.INVISIBLE) {
                binding.passTime.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only the note comes from the screen; the rest of the record is written back as passed in.
     */
    override fun saveInput(record: RecordTbl) {
        record.note = binding.note.text.toString()
        val dbx = AppDatabase(activity as Context)
        dbx.updateRecordTbl(record)
    }

    override fun screenName(): String {
        return ""
    }

    override fun getAnalyticsName(): String {
        return ""
    }

    companion object {

        fun newInstance(): SleepingTimerFragment {
            var args = Bundle()
            // The data type argument carries a drawable resource id.
            args.putInt("RecordFragment.dataType", R.mipmap.icon_onenne)
            var fragment = SleepingTimerFragment()
            fragment.arguments = args
            return fragment
        }

        fun save(activity: Activity, passSec: Long, note: String?): Long {
            val id = Timer.recordingId()
            Timer.stop()
            val dbx = AppDatabase(activity)
            val tbl = dbx.selectRecordTblById(id)
            if (note != null) {
                tbl!!.note = note
            }
            tbl!!.dataType = 7
            // recDate is stored as yyyyMMdd, recTime as HHmm
            val date: Int = tbl.recDate.toInt()
            val time: Int = tbl.recTime.toInt()
            val calt = Calendar.getInstance()
            // Every field is cleared first so that seconds and milliseconds are zero before the
            // stored start is applied.
            calt.set(Calendar.YEAR, 0)
            calt.set(Calendar.MONTH, 0)
            calt.set(Calendar.DAY_OF_MONTH, 0)
            calt.set(Calendar.HOUR_OF_DAY, 0)
            calt.set(Calendar.MINUTE, 0)
            calt.set(Calendar.SECOND, 0)
            calt.set(Calendar.MILLISECOND, 0)
            // The year is the digits above the last four of yyyyMMdd, and the month is the middle
            // pair minus one because Calendar months start at zero.
            calt.set(Calendar.YEAR, (date - date % 10000) / 10000)
            calt.set(Calendar.MONTH, (date % 10000 - date % 100) / 100 - 1)
            calt.set(Calendar.DAY_OF_MONTH, date % 100)
            calt.set(Calendar.HOUR_OF_DAY, (time - time % 100) / 100)
            calt.set(Calendar.MINUTE, time % 100)
            // Adding seconds through Calendar rolls minutes, hours and the day over as needed.
            calt.add(Calendar.SECOND, passSec.toInt())
            // Only HHmm is kept, so the day is lost: a start of 2330 plus 3600 seconds gives 30.
            tbl.value = calt.get(Calendar.HOUR_OF_DAY) * 100 + calt.get(Calendar.MINUTE).toLong()
            dbx.updateRecordTbl(tbl)
            Backup.insertRecord(activity, tbl)
            TimerManager.sendUpdate(activity)
            // Returns the start date of the record, not the date on which it ended.
            return tbl.recDate
        }
    }
}
