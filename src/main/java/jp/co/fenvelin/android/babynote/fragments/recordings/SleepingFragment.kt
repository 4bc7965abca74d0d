/*
 * Provides the screen for entering, editing and deleting a sleep record, where the sleep start and
 * wake-up time pickers feed one RecordTbl row with dataType 7. onViewCreated fills the pickers
 * either for a new entry or from the stored row, depending on isInsert from RecordFragment. The
 * insert, update and delete overrides each check the pickers, write to AppDatabase, mirror the
 * change through Backup and return the list built by SleepingOkitaFragment.getRefreshList.
 * isValidationCheck runs before any write, so a rejected entry leaves both the database and the
 * backup unchanged.
 */
package jp.co.fenvelin.android.babynote.fragments.recordings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.ads.Carousel
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.RecordEvents
import jp.co.fenvelin.android.babynote.databinding.ReFragmentSleepingBinding
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Onennne
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Timer

class SleepingFragment : RecordFragment() {
    /**
     * Set in onCreateView; reading it any earlier throws because it is lateinit.
     */
    private lateinit var binding: ReFragmentSleepingBinding

    init {
        // Set at construction, so the flag is already on before RecordFragment reads it during its
        // own setup.
        isValidationCheckRequire = true
    }

    override fun getAnalyticsName() = getString(R.string.icon_onenne)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view is inflated from the fragment's own layoutInflater, not the passed inflater,
        // and the root is stored in rootView for the base class.
        binding = ReFragmentSleepingBinding.inflate(layoutInflater)
        rootView = binding.root
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Base setup runs first because isInsert and recordId() are read right after it.
        super.init()
        if (isInsert) {
            initInsert()
        } else {
            initUpdate()
        }

        Carousel.getInstance().setAdapter(activity, binding.carouselView.carousel)
    }

    override fun insert(): List<Long>? {
        // Logging is skipped when specialEventAction holds either of these two values. Otherwise
        // the label is "編集" if either picker was changed and "未編集" only if both were left alone.
        if (!RecordFragment.specialEventAction.equals("記録_寝た_Create") && !RecordFragment.specialEventAction.equals("記録_起きた_Create")) {
            val type = if (!binding.sleepTime.isDateTimeUpdate) {
                if (!binding.wakeUpTime.isDateTimeUpdate) {
                    "未編集"
                } else {
                    "編集"
                }
            } else {
                "編集"
            }
            logWithModeCategory("記録_おねんね_Create", type)
        }

        val entity = RecordTbl().apply {
            val calendar = Calendar.getInstance()
            val db = AppDatabase(activity)
            recordId = db.recordId
            babyId = Setting.selectedBabyId()
            calendar.timeInMillis = binding.sleepTime.value
            recDate = Calendars.recDate(calendar)
            recTime = Calendars.recTime(calendar)
            value = binding.wakeUpTime.value
            dataType = 7
            note = binding.note.text.toString()

            // The return is non-local: insert returns null from inside apply, before the event is
            // sent and before the row is written.
            if (!isValidationCheck(Calendars.recDateTime(recDate, recTime), value)) return null

            sendRecordEvent(RecordEvents.AddRecord)
            db.insertRecordTbl(this)
            Backup.insertRecord(activity, this)
        }

        // The start date, start time and wake-up value feed getRefreshList, which yields the ids
        // the caller refreshes.
        return SleepingOkitaFragment.getRefreshList(entity.recDate, entity.recTime, entity.value)
    }

    override fun update(): List<Long> {
        logWithModeCategory("記録_おねんね_Update", "")
        sendRecordEvent(RecordEvents.UpdateRecord)
        val db = AppDatabase(activity)
        val entity = db.selectRecordTblById(recordId())
        // The old refresh list is taken before the entity is changed, so the returned list covers
        // both the old and the new position of the record.
        val oldValues = SleepingOkitaFragment.getRefreshList(entity.recDate, entity.recTime, entity.value)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = binding.sleepTime.value
        entity.recDate = Calendars.recDate(calendar)
        calendar.timeInMillis = binding.sleepTime.value
        entity.recTime = Calendars.recTime(calendar)
        entity.value = binding.wakeUpTime.value
        entity.note = binding.note.text.toString()

        // On failure an empty list comes back with nothing written, although the update log and
        // event above have already been sent.
        if (!isValidationCheck(Calendars.recDateTime(entity.recDate, entity.recTime), entity.value)) return emptyList()

        db.updateRecordTbl(entity)
        Backup.updateRecord(activity, entity)
        val newValues = ArrayList<Long>()
        newValues.addAll(oldValues);
        newValues.addAll(
                SleepingOkitaFragment.getRefreshList(
                        entity.recDate,
                        entity.recTime,
                        entity.value
                )
        )

        return newValues
    }

    /**
     * Checks run in order and only the first match shows its dialog: start in the future, end in
     * the future, then start after end. Equal start and end times pass, which is the state
     * initInsert creates.
     */
    private fun isValidationCheck(startTime: Long, endTime: Long): Boolean {
        return when {
            startTime > System.currentTimeMillis() -> {
                AlertDialog.Builder(requireActivity())
                        .setMessage(R.string.sleeping_neta_error)
                        .setNegativeButton(R.string.btn_close, null)
                        .create()
                        .show()

                false
            }
            endTime > System.currentTimeMillis() -> {
                AlertDialog.Builder(requireActivity())
                        .setMessage(R.string.sleeping_okita_error)
                        .setNegativeButton(R.string.btn_close, null)
                        .create()
                        .show()

                false
            }
            startTime > endTime -> {
                AlertDialog.Builder(requireActivity())
                        .setMessage("起きた時刻は寝た時刻より遅い時刻を入力してください")
                        .setNegativeButton(R.string.btn_close, null)
                        .create()
                        .show()

                false
            }
            else -> true
        }

    }

    override fun delete(): List<Long> {
        sendRecordEvent(RecordEvents.DeleteRecord)

        val db = AppDatabase(activity)
        // The latest sleep recording id is read before this row is removed.
        val recordingId = db.selectRecordTblLastOnennne(Timer.recordingId(), Setting.selectedBabyId())
        val entity = db.selectRecordTblById(recordId())
        db.deleteRecordTbl(entity)
        Backup.deleteRecord(activity, entity)

        // If the deleted row was that latest recording and Onennne.isNeteru is false, Onennne.neta
        // is called with the deleted row's start time and note.
        if (recordingId == recordId() && !Onennne.isNeteru(activity)) {
            Onennne.neta(
                    requireActivity(),
                    Calendars.recDateTime(entity.recDate, entity.recTime),
                    entity.note
            )
        }

        return SleepingOkitaFragment.getRefreshList(
                entity.recDate,
                entity.recTime,
                entity.value
        )
    }


    override fun initInsert() {
        // A date of 0L, which the update-path newInstance passes, means no target date was given,
        // so both pickers start at the current time.
        val targetTime = requireArguments().getLong("RecordFragment.date", 0L)
        if (targetTime == 0L) {
            val calendar = Calendar.getInstance()
            binding.sleepTime.updateValue(calendar.timeInMillis)
            binding.wakeUpTime.updateValue(calendar.timeInMillis)
        } else {
            binding.sleepTime.updateValue(requireArguments().getLong("RecordFragment.date", 0L))
            binding.wakeUpTime.updateValue(requireArguments().getLong("RecordFragment.date", 0L))
        }


        binding.cancel.setImageResource(R.drawable.button_cancel)
    }

    override fun initUpdate() {
        val record = AppDatabase(activity).selectRecordTblById(recordId())
        // A count of 0 hides the label with INVISIBLE, which keeps its layout space.
        if (requireArguments().getInt("RecordFragment.count") == 0) {
            binding.count.visibility = View.INVISIBLE
        } else {
            binding.count.text = String.format(
                    resources.getString(R.string.timeline_onennne_label_count),
                    requireArguments().getInt("RecordFragment.count")
            )
        }

        Calendar.getInstance().timeInMillis = Calendars.recDate(record.recDate)
        binding.sleepTime.updateValue(Calendars.recDateTime(record.recDate, record.recTime))

        // 起床時刻が時分(HHmm)のみの値の場合は記録日の日付から求める
        val wakeUpTime = if (record.value < 10000L) {
            getWakeUpTimeForOldVer(record)
        } else {
            record.value
        }
        binding.wakeUpTime.updateValue(wakeUpTime)

        binding.note.setText(record.note)
        binding.cancel.setImageResource(R.drawable.button_delete)
    }

    private fun getWakeUpTimeForOldVer(entity: RecordTbl): Long {
        // recDate is split as yyyymmdd by integer arithmetic: yyyy is recDate / 10000, mm is
        // recDate / 100 minus yyyy * 100, and dd is recDate % 100.
        val yyyy = (entity.recDate - entity.recDate % 10000L) / 10000L
        val mm = (entity.recDate - entity.recDate % 100L) / 100L - (yyyy * 100L)
        val dd = entity.recDate % 100L;
        // For a value of 630, HH is (630 - 30) / 100 = 6 and mi is 30.
        val HH = (entity.value - entity.value % 100L) / 100L
        val mi = entity.value % 100L
        // Seconds and milliseconds are not set, so they keep the current clock's values.
        return Calendar.getInstance().apply {
            set(Calendar.YEAR, yyyy.toInt())
            set(Calendar.MONTH, mm.toInt() - 1)
            set(Calendar.DAY_OF_MONTH, dd.toInt())
            set(Calendar.HOUR_OF_DAY, HH.toInt())
            set(Calendar.MINUTE, mi.toInt())

            // When recTime is greater than the packed wake-up value, for example 2300 against 630,
            // the wake-up time is moved to the next day.
            if (entity.recTime > entity.value) {
                add(Calendar.DATE, 1)
            }
        }.timeInMillis
    }

    companion object {
        private const val MODE_IS_NETA = "MODE_IS_NETA"

        fun newInstance(targetDate: Long, isNeru: Boolean): SleepingFragment {
            // The insert path uses recordId -1 and count 0.
            return newInstance(-1, 0, targetDate, isNeru)
        }

        fun newInstance(recordId: Long, count: Int): SleepingFragment {
            // The update path passes 0 as the date, which initInsert treats as no target date, and
            // passes true for the MODE_IS_NETA flag.
            return newInstance(recordId, count, 0, true)
        }

        /**
         * All overloads end here. The arguments are read back by key, so each key string must
         * match its reader in this file and in RecordFragment.
         */
        fun newInstance(
                recordId: Long,
                count: Int,
                targetDate: Long,
                isNeru: Boolean
        ): SleepingFragment {
            val f = SleepingFragment()
            val args = Bundle().apply {
                putLong("RecordFragment.recordId", recordId)
                putInt("RecordFragment.dataType", R.mipmap.icon_onenne)
                putInt("RecordFragment.count", count)
                putLong("RecordFragment.date", targetDate)
                putBoolean(MODE_IS_NETA, isNeru)
            }
            f.arguments = args

            return f
        }
    }
}
