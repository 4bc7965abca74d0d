/*
 * Drives a running timer screen that records one session split into left and right segments. On
 * first display with no session running, it starts the shared Timer and inserts one RecordTbl row
 * plus one DetailTbl row whose dataType is 2 or 3. When a session is already running, it reopens
 * the record that Timer.recordingId() points at. Switching sides writes the elapsed time into the
 * first detail row returned and inserts a new row for the other side; the code treats that first
 * row as the current segment. Saving stores the final time, backs up the record and schedules an
 * alarm, and every handler reads the active id from Timer rather than caching it.
 */
package jp.co.fenvelin.android.babynote.fragments.recordings

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.apis.RealTimeTrackingApi
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.commons.TimerFragment
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.RecordEvents
import jp.co.fenvelin.android.babynote.databinding.ReFragmentLactationTimerBinding
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.managers.AfterRecordDialogManager
import jp.co.fenvelin.android.babynote.managers.TimerManager
import jp.co.fenvelin.android.babynote.receivers.AlarmControl
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Timer

class LactationTimerFragment : TimerFragment() {

    companion object {
        /**
         * The argument must be R.mipmap.icon_jyunyu_left or R.mipmap.icon_jyunyu_right, because
         * lactationTimerInit throws for any other value.
         */
        fun newInstance(dataType: Int): LactationTimerFragment {

            val fragment = LactationTimerFragment()
            val args = Bundle()
            args.putInt("RecordFragment.dataType", dataType)
            fragment.arguments = args

            return fragment
        }

        /**
         * Ends the active session and returns the record's recDate. A null note keeps the stored
         * note, and the elapsed time goes only into the first detail row, so the saved-toast
         * appears only when such a row exists.
         */
        fun save(activity: Activity, passTime: Long, note: String?): Long {
            val recId = Timer.recordingId()
            Timer.stop()

            val db = AppDatabase(activity)
            val tbl = db.selectRecordTblById(recId)
            if (note != null)
                tbl.note = note
            db.updateRecordTbl(tbl)

            val tbl2s = db.selectDetailTblAll(recId)
            if (tbl2s.size > 0) {
                tbl2s[0].value = passTime
                db.updateDetailTbl(tbl2s[0])
                Toast.makeText(activity, R.string.jyunyu_toast_saved, Toast.LENGTH_SHORT).show()
            }
            Backup.insertRecord(activity, tbl)
            TimerManager.sendUpdate(activity)
            RealTimeTrackingApi.leave(activity)
            // The alarm is scheduled from the record's start date and time plus the elapsed time
            // just saved.
            AlarmControl.setAlarmJyunyu(activity, tbl.recDate, tbl.recTime, passTime)

            return tbl.recDate
        }
    }

    /**
     * Set in onCreateView, so touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ReFragmentLactationTimerBinding

    // 2: left breast, 3: right breast
    var dataType: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is discarded and the root view comes from the binding, which is then
        // handed to the base class through setRootView.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ReFragmentLactationTimerBinding.inflate(layoutInflater)
        setRootView(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists because the setup reads and writes binding views.
        lactationTimerInit()
    }

    private fun lactationTimerInit() {
        init()

        // Maps the icon resource id from newInstance to side 2 or 3; any other id fails fast with
        // RuntimeException.
        dataType = requireArguments().let {
            if (it.getInt("RecordFragment.dataType") == R.mipmap.icon_jyunyu_left) {
                2
            } else if (it.getInt("RecordFragment.dataType") == R.mipmap.icon_jyunyu_right) {
                3
            } else
                throw RuntimeException()
        }

        val cal = Calendar.getInstance()
        val now = cal.timeInMillis
        val db = AppDatabase(activity)

        // New rows are created only when no session is running; otherwise the existing record is
        // resumed and the side passed in the arguments is overridden by refresh().
        if (!Timer.isRecordingJyunyu()) {
            val recId = db.recordId
            Timer.start(recId, now)

            val tbl = RecordTbl()
            tbl.recordId = recId
            tbl.babyId = Setting.selectedBabyId()
            tbl.recDate = Calendars.recDate(cal)
            tbl.recTime = Calendars.recTime(cal)
            // The parent record always gets type 1, while the side lives in the detail row.
            tbl.dataType = 1
            db.insertRecordTbl(tbl)

            val tbl2 = DetailTbl()
            tbl2.recordId = recId
            tbl2.babyId = tbl.babyId
            tbl2.recDate = tbl.recDate
            tbl2.recTime = tbl.recTime
            tbl2.dataType = dataType!!.toLong()
            db.insertDetailTbl(tbl2)

            RealTimeTrackingApi.enter(activity)
            AlarmControl.cancelAlarmJyunyu(activity)
        }

        // The double-bang throws if the Timer's record id has no matching row.
        val tbl = db.selectRecordTblById(Timer.recordingId())!!
        binding.note.setText(tbl.note)

        // refresh() reloads dataType from the database, so a resumed session shows the side that
        // is actually stored.
        refresh()
        refreshActiveTime()

        if (Timer.isStopJyunyu()) {
            binding.stop.setImageResource(R.drawable.button_start)
        } else {
            binding.stop.setImageResource(R.drawable.button_stop)
        }
        activity?.let { TimerManager.sendUpdate(it) }

        binding.changeType.setOnClickListener {
            val recId = Timer.recordingId()
            val db = AppDatabase(activity)
            val tbl2s = db.selectDetailTblAll(recId)
            if (tbl2s.size > 0) {
                // Closes the current segment by storing its elapsed time before the new segment's
                // row is inserted.
                tbl2s[0].value = passTime.toLong()
                db.updateDetailTbl(tbl2s[0])
                val tbl2 = DetailTbl()
                tbl2.recordId = recId
                tbl2.babyId = tbl2s[0].babyId
                tbl2.recDate = tbl2s[0].recDate
                tbl2.recTime = tbl2s[0].recTime

                // Toggles 2 to 3 and 3 to 2; if the stored type is neither, dataType keeps its
                // current value and the new row copies it.
                if (tbl2s[0].dataType == 2L) {
                    dataType = 3
                    binding.changeType.setImageResource(R.drawable.button_change_right_to_left)
                } else if (tbl2s[0].dataType == 3L) {
                    dataType = 2
                    binding.changeType.setImageResource(R.drawable.button_change_left_to_right)
                }
                tbl2.dataType = dataType!!.toLong()
                db.insertDetailTbl(tbl2)
            }

            // Both branches reset the start time to now, so the new segment's elapsed time counts
            // from the switch; when paused, the active-time display and the stop button are also
            // refreshed.
            if (Timer.isStopJyunyu()) {
                Timer.setStartTime(System.currentTimeMillis())
                refresh()
                refreshActiveTime()
                binding.stop.setImageResource(R.drawable.button_record_stop)
            } else {
                Timer.setStartTime(System.currentTimeMillis())
                refresh()
            }
        }

        binding.cancel.setOnClickListener {
            // Work runs only after the user confirms; cancel() from the base class ends the
            // session.
            showConfirm(R.string.recordig_cancel_message) {
                sendRecordEvent(RecordEvents.DeleteRecord, "授乳")
                activity?.let { TimerManager.sendUpdate(it) }
                cancel()
            }
        }

        binding.stop.setOnClickListener {
            if (Timer.isStopJyunyu()) {
                // Resuming restarts the clock from now; pausing hands the current elapsed time to
                // the Timer so it can be kept.
                Timer.restart(System.currentTimeMillis())
                refreshActiveTime()
                binding.stop.setImageResource(R.drawable.button_stop)
            } else {
                Timer.pause(passTime.toLong())
                binding.stop.setImageResource(R.drawable.button_start)
            }
        }

        binding.delete.setOnClickListener {
            // Disabling the button on the first tap stops a second tap from saving the session
            // twice.
            if (!it.isEnabled) return@setOnClickListener
            it.isEnabled = false
            // Saves before close() so the returned date can be passed to the caller.
            val date = save(requireActivity(), passTime.toLong(), binding.note.text.toString())

            close(listOf(date))

            with(AfterRecordDialogManager(this, 1)) {
                showSomethingDialogIfNeed()
            }

            // The log label follows the side active at save time; for any other value the logged
            // string is Unit's toString().
            logWithModeCategory(when (this.dataType) {
                2 -> "記録_左むね_Create"
                3 -> "記録_右むね_Create"
                else -> Unit
            }.toString(), "")

            sendRecordEvent(RecordEvents.AddRecord, "授乳")
        }
    }

    /**
     * Rebuilds the side icons, labels and totals from the detail rows. For example, rows valued 30
     * (left, first), 90 (right) and 60 (left) give a total of 180, shown as 03:00, and an
     * opposite-side time of 90, shown as 01:30.
     */
    private fun refresh() {
        val recId = Timer.recordingId()
        val db = AppDatabase(activity)
        val tbl2s = db.selectDetailTblAll(recId)
        // With no detail rows, the display is left as it is.
        if (tbl2s.size == 0) return

        dataType = tbl2s[0].dataType.toInt()
        if (dataType == 2) {
            binding.run {
                iconLeft.setImageResource(R.drawable.icon_round_jyunyu_left)
                iconRight.setImageResource(R.drawable.icon_round_jyunyu_right_disabled)
                icon.setImageResource(R.drawable.icon_round_jyunyu_left)
                recordingLabel.setText(R.string.home_type_left)
                oppositeLabel.setText(R.string.home_type_right)
                changeType.setImageResource(R.drawable.button_change_left_to_right)
            }
        } else if (dataType == 3) {
            binding.run {
                iconLeft.setImageResource(R.drawable.icon_round_jyunyu_left_disabled)
                iconRight.setImageResource(R.drawable.icon_round_jyunyu_right)
                icon.setImageResource(R.drawable.icon_round_jyunyu_right)
                recordingLabel.setText(R.string.home_type_right)
                oppositeLabel.setText(R.string.home_type_left)
                changeType.setImageResource(R.drawable.button_change_right_to_left)
            }
        }
        var jyunyuOppositeTotalTime = 0L
        var jyunyuTotalTime = 0L
        tbl2s.forEach {
            jyunyuTotalTime += it.value
            // The opposite-side total counts only rows whose type differs from the first row's
            // type.
            if (it.dataType != tbl2s[0].dataType) jyunyuOppositeTotalTime += it.value
        }
        binding.oppositeTime.text = String.format("%02d:%02d", jyunyuOppositeTotalTime / 60, jyunyuOppositeTotalTime % 60)
        binding.totalTime.text = String.format("%02d:%02d", jyunyuTotalTime / 60, jyunyuTotalTime % 60)
    }

    override fun refreshActiveTime() {
        // The elapsed value is split by 60 into two two-digit fields, so 125 shows as 02:05.
        passTime = Timer.passTime(System.currentTimeMillis())
        binding.recordingTime.text = String.format("%02d:%02d", passTime / 60, passTime % 60)
    }

    override fun blink() {
        // While running, the time is kept visible. While paused, each call flips it between
        // VISIBLE and INVISIBLE, and a GONE state is left unchanged.
        if (!Timer.isStopJyunyu()) {
            binding.recordingTime.visibility = View.VISIBLE
            return
        }
        if (binding.recordingTime.visibility == View.VISIBLE)
            binding.recordingTime.visibility = View.INVISIBLE
        else if (binding.recordingTime.visibility == View.INVISIBLE)
            binding.recordingTime.visibility = View.VISIBLE
    }

    /**
     * Persists the typed note into the record the caller supplies.
     */
    override fun saveInput(record: RecordTbl) {
        record.note = binding.note.text.toString()
        val db = AppDatabase(activity)
        db.updateRecordTbl(record)
    }

    override fun getAnalyticsName() = "授乳タイマー"
}
