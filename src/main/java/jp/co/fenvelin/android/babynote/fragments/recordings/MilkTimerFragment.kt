/*
 * Runs a feeding timer screen for two record kinds chosen by the launch argument. It creates a
 * record row when no timer is recording, and otherwise reloads the row already in progress.
 * milkTimerInit maps the argument to a type code, starts the shared Timer if needed, fills the
 * inputs from the stored row and wires the buttons. The running record id and elapsed state live
 * in Timer, so refreshActiveTime, blink and every button handler read Timer rather than local
 * fields. Saving goes through the companion save, which stops Timer, updates the record, adds a
 * DetailTbl row, backs up and sets an alarm.
 */
package jp.co.fenvelin.android.babynote.fragments.recordings

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.commons.TimerFragment
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.RecordEvents
import jp.co.fenvelin.android.babynote.databinding.ReFragmentMilkTimerBinding
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.managers.AfterRecordDialogManager
import jp.co.fenvelin.android.babynote.managers.TimerManager
import jp.co.fenvelin.android.babynote.receivers.AlarmControl
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Timer

class MilkTimerFragment : TimerFragment() {
    /**
     * Type code of the record: 4 or 5 from the launch argument, or 12 after the breast milk button
     * is tapped. It stays null until milkTimerInit runs, so the later `!!` uses depend on that
     * order.
     */
    var dataType: Int? = null

    lateinit var binding: ReFragmentMilkTimerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding =
            ReFragmentMilkTimerBinding.inflate(layoutInflater)
        setRootView(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        milkTimerInit()
    }

    private fun milkTimerInit() {
        super.init()
        // Only the two icon ids that newInstance documents are accepted. Any other argument,
        // including a missing key read back as 0, throws, and the screen cannot open.
        dataType = if (requireArguments().getInt("RecordFragment.dataType") == R.mipmap.icon_honyuubin) {
            4
        } else if (requireArguments().getInt("RecordFragment.dataType") == R.mipmap.icon_sakunyuu) {
            5
        } else {
            throw RuntimeException()
        }
        if (dataType == 4) {
            binding.icon.setImageResource(R.drawable.icon_round_honyuubin)
            binding.label.setText(R.string.icon_honyuubin)
        } else if (dataType == 5) {
            binding.icon.setImageResource(R.drawable.icon_round_sakunyuu)
            binding.label.setText(R.string.icon_sakunyuu)
        }
        val cal = Calendar.getInstance()
        val now = cal.timeInMillis
        val database = AppDatabase(activity)
        // A row is inserted only when no timer is recording. Reopening the screen while a timer
        // runs reuses the existing row instead of adding a second one. The pending milk alarm is
        // cancelled only when this new row is started.
        if (!Timer.isRecordingJyunyu()) {
            val recordId: Long = database.recordId
            Timer.start(recordId, now)
            val record = RecordTbl()
            record.recordId = recordId
            record.babyId = Setting.selectedBabyId()
            record.recDate = Calendars.recDate(cal)
            record.recTime = Calendars.recTime(cal)
            record.dataType = dataType!!
            database.insertRecordTbl(record)
            AlarmControl.cancelAlarmMilk(activity)
        }

        //記録中のレコードをIDから取得して値をセットする。
        val record = database.selectRecordTblById(Timer.recordingId())
        // The stored row overrides dataType, so a running record keeps its saved type even if the
        // screen was opened with the other icon. Its value and note are restored into the inputs.
        if (record != null) {
            dataType = record.dataType
            binding.value.longValue = record.value
            binding.note.setText(record.note)
        }
        // Only codes 4 and 12 show the two type buttons, with the selected one matching the code.
        // For 5 both buttons are hidden, so the type cannot be switched.
        when (dataType) {
            4 -> {
                binding.typeMilkButton.visibility = View.VISIBLE
                binding.typeBreastMilkButton.visibility = View.VISIBLE
                binding.typeMilkButton.isSelected = true
                binding.typeBreastMilkButton.isSelected = false
            }
            12 -> {
                binding.typeMilkButton.visibility = View.VISIBLE
                binding.typeBreastMilkButton.visibility = View.VISIBLE
                binding.typeMilkButton.isSelected = false
                binding.typeBreastMilkButton.isSelected = true
            }
            5 -> {
                binding.typeMilkButton.visibility = View.GONE
                binding.typeBreastMilkButton.visibility = View.GONE
            }
        }
        // When the timer is paused, the toggle button shows the start image, so the same button
        // serves to resume.
        if (Timer.isStopJyunyu()) {
            binding.stop.setImageResource(R.drawable.button_start)
        } else {
            binding.stop.setImageResource(R.drawable.button_stop)
        }
        refreshActiveTime()

        //サービスに更新を通知
        getActivity()?.let { TimerManager.sendUpdate(it) }

        // 記録タイマー：キャンセルボタン　処理
        binding.cancel.setOnClickListener {
            showConfirm(
                R.string.recordig_cancel_message
            ) {
                sendRecordEvent(RecordEvents.DeleteRecord, getString(R.string.timeline_milk_label_type_milk_undefined))
                getActivity()?.let { TimerManager.sendUpdate(it) }
                cancel()
            }
        }

        // 記録タイマー：開始、停止ボタン　処理
        binding.stop.setOnClickListener {
            // Resuming restarts Timer from the current clock and refreshes the display at once.
            // Pausing stores passTime, which is the value from the most recent refreshActiveTime
            // call.
            if (Timer.isStopJyunyu()) {
                Timer.restart(System.currentTimeMillis())
                refreshActiveTime()
                binding.stop.setImageResource(R.drawable.button_stop)
            } else {
                Timer.pause(passTime.toLong())
                binding.stop.setImageResource(R.drawable.button_start)
            }
        }

        // 記録タイマー：保存ボタン　処理
        binding.delete.setOnClickListener { view: View ->
            if (!view.isEnabled) return@setOnClickListener
            // The button is disabled on the first tap, so further taps return early and do not
            // call save and close a second time.
            view.isEnabled = false
            close(
                listOf(save(
                    requireActivity(),
                    dataType!!,
                    passTime.toLong(),
                    binding.value.longValue,
                    binding.note.text.toString()
                ))
            )
            logWithModeCategory("記録_哺乳瓶_Create", "")
            sendRecordEvent(RecordEvents.AddRecord, getString(R.string.timeline_milk_label_type_milk_undefined))
            // Runs after the save and close, using the type code that was just saved.
            AfterRecordDialogManager(this, dataType!!).showSomethingDialogIfNeed()
        }
        binding.typeMilkButton.setOnClickListener { view: View ->
            view.isSelected = true
            binding.typeBreastMilkButton.isSelected = false
            // Switching type only changes the field here. It reaches the database through
            // saveInput or save.
            dataType = 4
        }
        binding.typeBreastMilkButton.setOnClickListener { view: View ->
            view.isSelected = true
            binding.typeMilkButton.isSelected = false
            dataType = 12
        }
    }

    override fun refreshActiveTime() {
        // Elapsed time is taken from the shared Timer and split by 60 for display, so a passTime
        // of 125 shows as 02:05.
        passTime = Timer.passTime(System.currentTimeMillis())
        binding.passTime.text =
            String.format("%02d:%02d", passTime / 60, passTime % 60)
    }

    /**
     * While the timer runs, the label is forced visible. While paused, each call swaps VISIBLE and
     * INVISIBLE, so repeated calls make it blink. A GONE label is left as it is.
     */
    override fun blink() {
        if (!Timer.isStopJyunyu()) {
            binding.passTime.visibility = View.VISIBLE
            return
        }
        if (binding.passTime.visibility == View.VISIBLE) {
            binding.passTime.visibility = View.INVISIBLE
        } else if (binding.passTime.visibility == View.INVISIBLE) {
            binding.passTime.visibility = View.VISIBLE
        }
    }

    /**
     * Copies the current type, value and note onto the given record and writes it back without
     * touching Timer.
     */
    override fun saveInput(record: RecordTbl) {
        record.dataType = dataType!!
        record.value = binding.value.longValue
        record.note = binding.note.text.toString()
        AppDatabase(activity).updateRecordTbl(record)
    }

    override fun getAnalyticsName(): String {
        return "哺乳瓶タイマー"
    }

    companion object {
        /**
         * @param passTime 記録の経過時間
         */
        fun save(
            activity: Activity,
            dataType: Int?,
            passTime: Long,
            value: Long?,
            note: String?
        ): Long {
            // The recording id is read before Timer.stop is called. The stored row is changed only
            // by the non-null arguments and otherwise keeps its saved values.
            val recordId = Timer.recordingId()
            Timer.stop()
            val database = AppDatabase(activity)
            val record = database.selectRecordTblById(recordId)
            if (value != null) {
                record.value = value
            }
            if (note != null) {
                record.note = note
            }
            if (dataType != null) {
                record.dataType = dataType
            }
            database.updateRecordTbl(record)
            // The detail row copies the record's baby, date, time and type, with the type widened
            // to Long, and ends with the elapsed time passed in.
            val detail = DetailTbl(
                recordId,
                0,
                record.babyId,
                record.recDate,
                record.recTime,
                record.dataType.toLong(),
                passTime
            )
            database.insertDetailTbl(detail)
            Backup.insertRecord(activity, record)
            //サービスに通知
            TimerManager.sendUpdate(activity)
            //アラーム設定
            AlarmControl.setAlarmMilk(
                activity,
                record.recDate,
                record.recTime,
                passTime
            )
            // Returns the record date, not the id. The save button wraps it in a one-element list
            // for close.
            return record.recDate
        }

        //dataType ：　R.mipmap.icon_honyuubin または R.mipmap.icon_sakunyuu
        fun newInstance(dataType: Int): MilkTimerFragment {
            val fragment = MilkTimerFragment()
            val bundle = Bundle()
            // This key must match the one read in milkTimerInit, or the screen throws on start.
            bundle.putInt("RecordFragment.dataType", dataType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
