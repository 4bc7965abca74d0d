/*
 * Runs a live feeding timer for formula milk or expressed milk. On init it turns the icon id it
 * was given into data type 4 or 5. If no session is recording, it starts one in the shared Timer
 * and inserts a RecordTbl row under the same id. It then reloads that row to fill the fields. The
 * stop button pauses and resumes Timer, and the two type buttons switch dataType between 4 and 12.
 * Saving goes through the companion save, which ends the session, updates the row, adds a
 * DetailTbl row with passTime, backs the record up and sets the milk alarm again.
 */
package jp.lornelio.babynote.fragments.recordings

import android.app.Activity
import android.os.Bundle
import android.view.View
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
import jp.co.fenvelin.android.babynote.receivers.AlarmControl
import jp.co.fenvelin.android.babynote.views.TextField
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.commons.TimerFragment
import jp.lornelio.babynote.managers.PraiseManager
import jp.co.fenvelin.android.babynote.managers.TimerManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.babynote.utils.Timer

class MilkTimerFragment : TimerFragment() {
    /**
     * Stays null until init runs, and save and saveInput dereference it with !!, so both need init
     * to have run first.
     */
    var dataType: Int? = null // 4: ミルク, 5:搾乳, 12: 母乳

    @BindView(R.id.value)
    lateinit var value: TextField

    @BindView(R.id.note)
    lateinit var note: TextField

    @BindView(R.id.icon)
    lateinit var icon: ImageView

    @BindView(R.id.label)
    lateinit var dataTypeLable: TextView

    @BindView(R.id.pass_time)
    lateinit var timeBoth: TextView

    @BindView(R.id.count_panel)
    lateinit var countPanel: TextView

    @BindView(R.id.stop)
    lateinit var stop: ImageView

    @BindView(R.id.type_milk_button)
    lateinit var milkButton: TextView

    @BindView(R.id.type_breast_milk_button)
    lateinit var breastMilkButton: TextView


    // --------------------------------------------------------------------------------------------
    // init

    override fun init() {

        // The argument holds an icon resource id, not a type number, and any other id throws here,
        // so newInstance must be given one of these two icons.
        dataType = if (arguments!!.getInt(RecordFragment.DATA_TYPE) == R.mipmap.icon_honyuubin) {
            4
        } else if (arguments!!.getInt(RecordFragment.DATA_TYPE) == R.mipmap.icon_sakunyuu) {
            5
        } else {
            throw RuntimeException()
        }

        if (dataType == 4) {
            icon.setImageResource(R.drawable.icon_round_honyuubin)
            dataTypeLable.setText(R.string.icon_honyuubin)
        } else if (dataType == 5) {
            icon.setImageResource(R.drawable.icon_round_sakunyuu)
            dataTypeLable.setText(R.string.icon_sakunyuu)
        }

        val calendar = Calendar.getInstance()
        val recordTime = calendar.timeInMillis

        // Checking timer
        val database = AppDatabase(activity)

        // A session may already be running when this screen is opened again; in that case its row
        // is reused and no second row is inserted.
        if (!Timer.isRecording) { // First time clicking
            // The same id goes to Timer and to the new row, which is how later calls to
            // Timer.recordingId() find this row.
            val recordId = database.getRecordId()
            Timer.start(recordId, recordTime)

            // All begins
            val record = RecordTbl()
            record.setRecordId(recordId)
            record.setBabyId(Setting.selectedBabyId())
            record.setRecDate(Calendars.recDate(calendar))
            record.setRecTime(Calendars.recTime(calendar))

            record.setDataType(dataType!!)

            database.insertRecordTbl(record)

            // Cancel alarms
            AlarmControl.cancelAlarmMilk(activity)
        }

        // The stored type replaces the one taken from the arguments, so a resumed session keeps
        // type 12, which the arguments can never give.
        val record = database.selectRecordTblById(Timer.recordingId())

        if (record != null) {
            dataType = record.getDataType()
            value.setLongValue(record.getValue())
            note.setText(record.getNote())
        }

        // 4: ミルク, 5:搾乳, 12: 母乳
        if (dataType == 4) {
            milkButton.visibility = View.VISIBLE
            breastMilkButton.visibility = View.VISIBLE
            milkButton.isSelected = true
            breastMilkButton.isSelected = false
        } else if (dataType == 5) {
            // Only milk and breast milk can be swapped for each other, so expressed milk hides
            // both toggle buttons.
            milkButton.visibility = View.GONE
            breastMilkButton.visibility = View.GONE
        } else if (dataType == 12) {
            milkButton.visibility = View.VISIBLE
            breastMilkButton.visibility = View.VISIBLE
            milkButton.isSelected = false
            breastMilkButton.isSelected = true
        }

        // The button shows the action it will perform: the start image while paused, the stop
        // image while running.
        if (Timer.isStop) {
            stop.setImageResource(R.drawable.button_start)
        } else {
            stop.setImageResource(R.drawable.button_stop)
        }

        refreshActiveTime()

        activity?.let { TimerManager.sendUpdate(it) }

        super.init()
    }

    // cancel
    @OnClick(R.id.cancel)
    override fun clickCancel() {
        // Nothing is sent or cancelled unless the user confirms the dialog.
        showConfirm(R.string.recordig_cancel_message) {
            activity?.let { TimerManager.sendUpdate(it) }
            cancel()
        }
    }


    @OnClick(R.id.stop)
    internal fun clickStop() {
        // Resuming passes the current clock time. Pausing passes passTime from the last refresh,
        // so the stored value matches what is on screen.
        if (Timer.isStop) {
            Timer.restart(System.currentTimeMillis())
            refreshActiveTime()
            stop.setImageResource(R.drawable.button_stop)
        } else {
            Timer.pause(passTime)
            stop.setImageResource(R.drawable.button_start)
        }
    }

    @OnClick(R.id.ok)
    override fun clickSave(view: View) {
        // Blocks double taps. The button is disabled on the first tap and is not re-enabled here,
        // so one screen saves at most once.
        if (!view.isEnabled()) {
            return
        }

        view.isEnabled = false

        // close receives a one-element list holding the record date that save returns.
        close(
            listOf(
                save(
                    activity!!,
                    dataType!!,
                    passTime.toLong(),
                    value.longValue,
                    note.text.toString()
                )
            )
        )

        PraiseManager.sendUpdate(activity!!)
    }

    // --------------------------------------------------------------------------------------------
    // ミルクに変更
    @OnClick(R.id.type_milk_button)
    fun clickMilk(view: View) {
        // Only the two toggles change; the new type reaches the database when saving.
        view.isSelected = true
        breastMilkButton.isSelected = false

        dataType = 4 // ミルク
    }

    // --------------------------------------------------------------------------------------------
    // 母乳に変更
    @OnClick(R.id.type_breast_milk_button)
    fun clickBreastMilk(view: View) {
        view.isSelected = true
        milkButton.isSelected = false

        dataType = 12 // 母乳
    }


    // --------------------------------------------------------------------------------------------
    // timer
    override fun refreshActiveTime() {
        // For example, passTime 125 shows "02:05". Values of 6000 or more give a first field with
        // three digits.
        passTime = Timer.passTime(System.currentTimeMillis())
        timeBoth.text = String.format("%02d:%02d", passTime / 60, passTime % 60)
    }

    /**
     * While running the time stays visible. While paused, each call flips it between visible and
     * invisible, so it blinks.
     */
    override fun blink() {
        if (!Timer.isStop) {
            timeBoth.visibility = View.VISIBLE
        } else if (timeBoth.visibility == View.VISIBLE) {
            timeBoth.visibility = View.INVISIBLE
        } else if (timeBoth.visibility == View.INVISIBLE) {
            timeBoth.visibility = View.VISIBLE
        }
    }

    // --------------------------------------------------------------------------------------------
    // 保存中

    override fun saveInput(record: RecordTbl) {
        // Writes only the current fields. Unlike save, it leaves Timer running and adds no
        // DetailTbl row.
        record.setDataType(dataType!!)
        record.setValue(value.longValue)
        record.setNote(note.text.toString())

        val database = AppDatabase(activity)
        database.updateRecordTbl(record)
    } // saveInput

    override fun layoutId(): Int {
        return R.layout.re_fragment_milk_timer
    }

    // --------------------------------------------------------------------------------------------
    // companion

    companion object {
        /**
         * Pass R.mipmap.icon_honyuubin or R.mipmap.icon_sakunyuu, because init rejects any other
         * value.
         */
        fun newInstance(dataType: Int): MilkTimerFragment {
            val fragment = MilkTimerFragment()
            val args = Bundle()
            args.putInt(RecordFragment.DATA_TYPE, dataType)
            fragment.arguments = args
            return fragment
        }

        fun save(
            activity: Activity,
            dataType: Int?, passTime: Long, value: Long?, note: String?
        ): Long {
            // The id is read before Timer.stop() so the session being ended is captured.
            val recordId = Timer.recordingId()

            Timer.stop()

            val database = AppDatabase(activity)
            val record = database.selectRecordTblById(recordId)

            // A null value, note or type leaves that stored field as it is. If the row is missing,
            // record!! throws before anything is written.
            if (value != null) record!!.setValue(value.toLong())

            if (note != null) {
                record!!.setNote(note)
            }
            if (dataType != null) {
                record!!.setDataType(dataType)
            }

            database.updateRecordTbl(record!!)

            // The detail row copies the record's baby, date, time and final type, and adds the
            // timed passTime.
            database.insertDetailTbl(
                DetailTbl(
                    recordId,
                    0,
                    record.getBabyId(),
                    record.getRecDate(),
                    record.getRecTime(),
                    record.getDataType().toLong(),
                    passTime
                )
            )

            // Backup and the timer update run only after both database writes have succeeded.
            Backup.insertRecord(activity, record)

            TimerManager.sendUpdate(activity)

            // The next milk alarm is based on the record's start date and time together with
            // passTime.
            AlarmControl.setAlarmMilk(
                activity,
                record.getRecDate(),
                record.getRecTime(),
                passTime
            )

            // Returned so the caller can show the date the feed was recorded under.
            return record.getRecDate()
        }
    }
}
