/*
 * Runs a timer that splits one session between a left side (dataType 2) and a right side (dataType
 * 3). The session is one RecordTbl row plus DetailTbl rows, all keyed by the shared Timer's
 * recordingId. init either starts a new session by inserting the record and its first detail, or
 * resumes the running one, then draws the screen from the database. clickChange writes the elapsed
 * seconds into the first detail, inserts a detail for the other side and resets the timer start.
 * refresh treats the first detail returned as the side being timed and sums the stored times, and
 * the companion save stops the timer and writes the final values.
 */
package jp.lornelio.babynote.fragments.recordings

import android.app.Activity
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
import jp.co.fenvelin.android.babynote.receivers.AlarmControl
import jp.co.fenvelin.android.babynote.views.TextField
import jp.co.fenvelin.android.babynote.apis.RealTimeTrackingApi
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.commons.TimerFragment
import jp.lornelio.babynote.managers.PraiseManager
import jp.co.fenvelin.android.babynote.managers.TimerManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.babynote.utils.Timer

class LactationTimerFragment : TimerFragment() {

    @BindView(R.id.note)
    lateinit var note: TextField

    @BindView(R.id.icon)
    lateinit var icon: ImageView

    @BindView(R.id.recording_label)
    lateinit var recordingLabel: TextView

    @BindView(R.id.opposite_label)
    lateinit var oppositeLabel: TextView

    @BindView(R.id.recording_time)
    lateinit var recordingTime: TextView

    @BindView(R.id.opposite_time)
    lateinit var oppositeTime: TextView

    @BindView(R.id.count_panel)
    lateinit var countPanel: TextView

    @BindView(R.id.total_time)
    lateinit var totalTime: TextView

    @BindView(R.id.stop)
    lateinit var stop: ImageView

    @BindView(R.id.change_type)
    lateinit var change_type: ImageView

    @BindView(R.id.icon_left)
    lateinit var iconLeft: ImageView

    @BindView(R.id.icon_right)
    lateinit var iconRight: ImageView


    /**
     * Side being timed, 2 or 3; it is null until init, and refresh overwrites it from the first
     * detail row.
     */
    var dataType: Int? = null

    override fun layoutId(): Int {
        return R.layout.re_fragment_lactation_timer
    }

    override fun init() {

        // タイプチェック
        if (arguments!!.getInt(RecordFragment.DATA_TYPE) == R.mipmap.icon_jyunyu_left) {
            dataType = 2
        } else if (arguments!!.getInt(RecordFragment.DATA_TYPE) == R.mipmap.icon_jyunyu_right) {
            dataType = 3
        } else {
            // Any argument other than the two icon ids ends here, so newInstance must be given one
            // of them.
            throw RuntimeException()
        }

        // 記録を開始
        val today = Calendar.getInstance()
        val startTime = today.timeInMillis
        val database = AppDatabase(activity)
        // Only a fresh session inserts rows; if a timer is already recording, reopening the screen
        // resumes that record instead.
        if (!Timer.isRecording()) {
            val recordId = database.recordId
            Timer.start(recordId, startTime)

            val record = RecordTbl()
            record.recordId = recordId
            record.babyId = Setting.selectedBabyId()
            record.recDate = Calendars.recDate(today)
            record.recTime = Calendars.recTime(today)
            // The record itself always gets dataType 1, while the side is kept on the detail rows.
            record.dataType = 1
            database.insertRecordTbl(record)

            val detail = DetailTbl()
            detail.recordId = recordId
            detail.babyId = record.babyId
            detail.recDate = record.recDate
            detail.recTime = record.recTime
            detail.dataType = dataType!!
            database.insertDetailTbl(detail)

            RealTimeTrackingApi.enter(activity)

            // The alarm is cancelled when timing starts, and save schedules it again from the
            // final duration.
            AlarmControl.cancelAlarmJyunyu(activity)
        }

        // This reads the current session whether it was just created or resumed; the record!!
        // below throws if no row exists for that id.
        val record = database.selectRecordTblById(Timer.recordingId())

        // ノート
        note.setText(record!!.note)

        refresh()

        refreshActiveTime()

        // ストップ / スタートボタン
        if (Timer.isStop()) {
            stop.setImageResource(R.drawable.button_start)
        } else {
            stop.setImageResource(R.drawable.button_stop)
        }

        activity?.let { TimerManager.sendUpdate(it) }

        // The parent init runs only after the labels, times and button image are set.
        super<TimerFragment>.init()
    }

    @OnClick(R.id.change_type)
    fun clickChange() {
        val recordId = Timer.recordingId()

        // DataType変更
        val database = AppDatabase(activity)
        val orginDetails = database.selectDetailTblAll(recordId)
        if (orginDetails.isNotEmpty()) {
            // passTime is in seconds, and refresh later shows it as mm:ss, so 125 is displayed as
            // 02:05.
            orginDetails[0].value = passTime.toLong()
            database.updateDetailTbl(orginDetails[0])

            val detail = DetailTbl()
            detail.recordId = recordId
            detail.babyId = orginDetails[0].babyId
            detail.recDate = orginDetails[0].recDate
            detail.recTime = orginDetails[0].recTime
            // dataType is stored as a Long here. If it is neither 2 nor 3, dataType keeps its old
            // value and the new detail repeats the same side.
            if (orginDetails[0].dataType == 2L) {
                dataType = 3
                change_type.setImageResource(R.drawable.button_change_right_to_left)
            } else if (orginDetails[0].dataType == 3L) {
                dataType = 2
                change_type.setImageResource(R.drawable.button_change_left_to_right)
            }
            detail.dataType = dataType!!
            database.insertDetailTbl(detail)
        }

        // Timer更新
        if (Timer.isStop()) {
            Timer.setStartTime(System.currentTimeMillis())
            refresh()
            refreshActiveTime()
            stop.setImageResource(R.drawable.button_record_stop)
        } else {
            Timer.setStartTime(System.currentTimeMillis())
            refresh()
        }
    }

    override
    @OnClick(R.id.cancel)
    fun clickCancel() {
        // The update is broadcast and the session cancelled only after the user confirms.
        showConfirm(R.string.recordig_cancel_message) {
            activity?.let { TimerManager.sendUpdate(it) }
            cancel()
        }
    }

    @OnClick(R.id.stop)
    fun clickStop() {
        if (Timer.isStop()) {
            // restart resumes from now, while pause keeps the elapsed seconds so they are not lost
            // while stopped.
            Timer.restart(System.currentTimeMillis())
            refreshActiveTime()
            stop.setImageResource(R.drawable.button_stop)
        } else {
            Timer.pause(passTime)
            stop.setImageResource(R.drawable.button_start)
        }
    }

    override
    @OnClick(R.id.save)
    fun clickSave(view: View) {
        // The view is disabled before saving so a second tap cannot save the session twice.
        if (!view.isEnabled) return
        view.isEnabled = false
        // save stops the timer and returns the record date, which close receives as a single-item
        // list.
        val recDate = save(activity!!, passTime.toLong(), note.text.toString())
        close(listOf(recDate))

        PraiseManager.sendUpdate(activity!!)
    }

    private fun refresh() {
        val recordId = Timer.recordingId()
        val database = AppDatabase(activity)
        val details = database.selectDetailTblAll(recordId)

        // With no details the icons, labels and time texts keep their current contents.
        if (details.isEmpty()) return

        dataType = details[0].dataType.toInt()
        if (dataType == 2) {
            iconLeft.setImageResource(R.drawable.icon_round_jyunyu_left)
            iconRight.setImageResource(R.drawable.icon_round_jyunyu_right_disabled)
            icon.setImageResource(R.drawable.icon_round_jyunyu_left)
            recordingLabel.setText(R.string.home_type_left)
            oppositeLabel.setText(R.string.home_type_right)
            change_type.setImageResource(R.drawable.button_change_left_to_right)
        } else if (dataType == 3) {
            iconLeft.setImageResource(R.drawable.icon_round_jyunyu_left_disabled)
            iconRight.setImageResource(R.drawable.icon_round_jyunyu_right)
            icon.setImageResource(R.drawable.icon_round_jyunyu_right)
            recordingLabel.setText(R.string.home_type_right)
            oppositeLabel.setText(R.string.home_type_left)
            change_type.setImageResource(R.drawable.button_change_right_to_left)
        }

        var total: Long = 0
        var opposite: Long = 0

        // total sums every row, and opposite sums only rows whose side differs from the first. For
        // example, rows right 0, left 90, right 30 give total 120 (02:00) and opposite 90 (01:30).
        for (detail in details) {
            total += detail.value
            if (detail.dataType != details[0].dataType) {
                opposite += detail.value
            }
        }
        val oppositeTimeLabel = String.format("%02d:%02d", opposite / 60, opposite % 60)
        oppositeTime.text = oppositeTimeLabel
        val totalTimeLabel = String.format("%02d:%02d", total / 60, total % 60)
        totalTime.text = totalTimeLabel
    }

    override fun refreshActiveTime() {
        val now = System.currentTimeMillis()
        // passTime, inherited from TimerFragment, becomes the elapsed seconds from Timer, which
        // clickStop, clickChange and clickSave reuse.
        passTime = Timer.passTime(now)
        val time = String.format("%02d:%02d", passTime / 60, passTime % 60)
        recordingTime.text = time

    }

    /**
     * While the timer runs the time is kept visible. While it is stopped, each call toggles
     * between VISIBLE and INVISIBLE, and a GONE view is left as it is.
     */
    override fun blink() {
        if (!Timer.isStop()) {
            recordingTime.visibility = View.VISIBLE
            return
        }

        if (recordingTime.visibility == View.VISIBLE) {
            recordingTime.visibility = View.INVISIBLE
        } else if (recordingTime.visibility == View.INVISIBLE) {
            recordingTime.visibility = View.VISIBLE
        }
    }

    /**
     * This only copies the typed note into the record and stores it; timing values are untouched.
     */
    override fun saveInput(record: RecordTbl) {
        record.note = note.text.toString()
        AppDatabase(activity).updateRecordTbl(record)
    }

    companion object {
        /**
         * dataType here is the left or right icon resource id that init checks, not 2 or 3.
         */
        fun newInstance(dataType: Int): LactationTimerFragment {
            val fragment = LactationTimerFragment()
            val bundle = Bundle()
            bundle.putInt(RecordFragment.DATA_TYPE, dataType)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * This can be called from any Activity, not only from this fragment. It returns the
         * record's recDate.
         */
        fun save(activity: Activity, passTime: Long, note: String?): Long {

            // 計測を停止する
            val recordId = Timer.recordingId()
            Timer.stop()

            // REC DTを更新する
            val database = AppDatabase(activity)
            val record = database.selectRecordTblById(recordId)
            // A null note leaves the stored note unchanged.
            if (note != null) {
                record!!.note = note
            }
            database.updateRecordTbl(record)

            // DETAIL DTを更新する
            val orginDetails = database.selectDetailTblAll(recordId)
            // Only the first detail receives the final elapsed seconds, and the saved toast
            // appears only when at least one detail exists.
            if (orginDetails.isNotEmpty()) {
                orginDetails[0].value = passTime
                database.updateDetailTbl(orginDetails[0])

                Toast.makeText(activity, R.string.jyunyu_toast_saved, Toast.LENGTH_SHORT).show()
            }

            Backup.insertRecord(activity, record)

            TimerManager.sendUpdate(activity)

            // リアルタイムトラッキング
            RealTimeTrackingApi.leave(activity)

            // The next alarm is set from the session's start date, start time and duration;
            // record!! throws here if the record was missing.
            AlarmControl.setAlarmJyunyu(activity, record!!.recDate, record.recTime, passTime)
            return record.recDate
        }
    }
}
