/*
 * Times one sleep session on the shared Timer and saves it as a record. init either starts the
 * Timer and inserts a new record stamped with the current date and time, or reloads the session
 * already running. The stop button switches between pause and restart, refreshActiveTime reads
 * elapsed seconds from Timer, and blink flashes the display while paused. clickSave calls the
 * companion save(), which stops the Timer, works out the end time, updates the record and backup,
 * and stores the end date in lastEndDate; clickSave reads lastEndDate right after that call.
 */
package jp.lornelio.babynote.fragments.recordings

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.views.TextField
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.commons.TimerFragment
import jp.co.fenvelin.android.babynote.managers.TimerManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.babynote.utils.Timer

class SleepingTimerFragment : TimerFragment() {
    @BindView(R.id.stop) lateinit var stop: Button
    @BindView(R.id.pass_time) lateinit var timeBoth: TextView
    @BindView(R.id.note) lateinit var note: TextField

    companion object {

        // Date (yyyyMMdd) on which the sleep saved last by save() ended.
        private var lastEndDate = 0L

        fun newInstance(): SleepingTimerFragment {
            val fragment = SleepingTimerFragment()
            val args = Bundle()
            args.putInt(RecordFragment.DATA_TYPE, R.mipmap.icon_onenne)
            fragment.arguments = args
            return fragment
        }

        /**
         * Needs a record to exist for Timer.recordingId(), since both record!! calls throw
         * otherwise. passTime is taken as seconds past the start. The return value is the start
         * date (yyyyMMdd), which save never changes.
         */
        fun save(activity: Activity, passTime: Long, memo: String?): Long {
            val recordId = Timer.recordingId()
            Timer.stop()

            val db = AppDatabase(activity)
            val record = db.selectRecordTblById(recordId)

            if (memo != null) {
                record!!.note = memo
            }
            record!!.dataType = 7

            val nemuRecDate = record.recDate!!.toInt()
            val nemuRecTime = record.recTime!!.toInt()

            // recDate is encoded as yyyyMMdd, recTime as HHmm
            val cal = Calendar.getInstance()
            // Clearing every field first means no seconds or milliseconds from the current clock
            // carry into the rebuilt start time.
            cal[Calendar.YEAR] = 0
            cal[Calendar.MONTH] = 0
            cal[Calendar.DATE] = 0
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            // The date digits split as year = recDate / 10000, month = middle two digits minus one
            // (Calendar months are zero-based), day = last two digits. recTime 2305 gives hour 23
            // and minute 5.
            cal[Calendar.YEAR] = (nemuRecDate - nemuRecDate % 10000) / 10000
            cal[Calendar.MONTH] = (nemuRecDate % 10000 - nemuRecDate % 100) / 100 - 1
            cal[Calendar.DATE] = nemuRecDate % 100
            cal[Calendar.HOUR_OF_DAY] = (nemuRecTime - nemuRecTime % 100) / 100
            cal[Calendar.MINUTE] = nemuRecTime % 100

            // Calendar rolls the day over as needed. A start of 2305 plus 5400 s ends at 0035 on
            // the next day, so lastEndDate is one day after recDate.
            cal.add(Calendar.SECOND, passTime.toInt())
            // value holds the end time as HHmm, so 0035 is stored as 35.
            record.value = cal[Calendar.HOUR_OF_DAY] * 100 + cal[Calendar.MINUTE]
            lastEndDate = (cal[Calendar.YEAR] * 10000 + (cal[Calendar.MONTH] + 1) * 100 + cal[Calendar.DATE]).toLong()

            db.updateRecordTbl(record)
            Backup.insertRecord(activity, record)

            TimerManager.sendUpdate(activity)

            return record.recDate!!
        }
    }

    override fun layoutId(): Int {
        return R.layout.re_fragment_sleeping_timer
    }

    /**
     * A record is created only when the Timer is not already recording. Opening the fragment again
     * during a session therefore resumes that session instead of starting a new one.
     */
    override fun init() {
        val rightNow = Calendar.getInstance()
        val timeNow = rightNow.timeInMillis
        val db = AppDatabase(activity)

        if (!Timer.isRecording) {
            val recordId = db.getRecordId()

            Timer.start(recordId, timeNow)

            val record = RecordTbl()
            record.recordId = recordId
            record.babyId = Setting.selectedBabyId()
            record.recDate = Calendars.recDate(rightNow)
            record.recTime = Calendars.recTime(rightNow)
            record.dataType = 7

            db.insertRecordTbl(record)
        }

        // Loads whichever record the Timer tracks, new or resumed, so its note shows in the field.
        val record = db.selectRecordTblById(Timer.recordingId())
        if (record != null) {
            note.setText(record.note)
        }

        // While paused, the button offers restart. While running, it offers stop.
        if (Timer.isStop) {
            stop.setText(R.string.milk_button_restart)
            setTopDrawable(stop, R.drawable.button_start)
        } else {
            stop.setText(R.string.milk_button_stop)
            setTopDrawable(stop, R.drawable.button_stop)
        }

        refreshActiveTime()
        activity?.let {
            TimerManager.sendUpdate(it)
        }
        super.init()
    }

    @OnClick(R.id.cancel)
    override fun clickCancel() {
        activity?.let {
            TimerManager.sendUpdate(it)
        }
        cancel()
    }

    @OnClick(R.id.stop)
    internal fun clickStop() {
        // Restart resumes from the current clock. Pause hands over passTime as last set by
        // refreshActiveTime.
        if (Timer.isStop) {
            Timer.restart(System.currentTimeMillis())
            stop.setText(R.string.milk_button_stop)
            setTopDrawable(stop, R.drawable.button_stop)

        } else {
            Timer.pause(passTime)
            stop.setText(R.string.milk_button_restart)
            setTopDrawable(stop, R.drawable.button_start)
        }
    }

    @OnClick(R.id.save)
    override fun clickSave(view: View) {
        // Disabling the button before saving means a second tap returns at once and cannot save
        // twice.
        if (!view.isEnabled) {
            return
        }
        view.isEnabled = false

        val startDate = save(activity!!, passTime, note.text.toString())
        // Gives the start date and the end date. When the sleep ends on the day it began,
        // distinct() leaves only one entry.
        close(listOf(startDate, lastEndDate).distinct())
    }

    override fun refreshActiveTime() {
        passTime = Timer.passTime(System.currentTimeMillis())

        // passTime is in seconds and shows as mm:ss, so 125 gives 125/60 = 2 and 125%60 = 5, which
        // displays as "02:05".
        val txt = String.format("%02d:%02d", passTime / 60, passTime % 60)
        timeBoth.text = txt
    }

    override fun blink() {
        // While the Timer runs, the text stays visible. While paused, each call flips its
        // visibility, and that makes it flash.
        if (!Timer.isStop) {
            timeBoth.visibility = View.VISIBLE
            return
        }

        if (timeBoth.visibility == View.VISIBLE) {
            timeBoth.visibility = View.INVISIBLE
        } else if (timeBoth.visibility == View.INVISIBLE) {
            timeBoth.visibility = View.VISIBLE
        }
    }

    /**
     * Copies the current note text into the given record and writes it straight to the database.
     */
    override fun saveInput(record: RecordTbl) {
        record.note = note.text.toString()

        val db = AppDatabase(activity)
        db.updateRecordTbl(record)
    }
}
