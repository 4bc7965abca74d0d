/*
 * Records when a baby wakes up. insert checks the joined picker time against the current sleep
 * start and the clock, then hands off to the companion save. SleepingNetaFragment also calls save
 * when a sleep is closed from its dialog. save writes a wake-up row, copies it to Backup, calls
 * Onennne.okita and returns the day keys to refresh. update and delete only send analytics events
 * and return empty lists.
 */
package jp.co.fenvelin.android.babynote.fragments.recordings

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.RecordEvents
import jp.co.fenvelin.android.babynote.databinding.ReFragmentSleepingOkitaBinding
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Onennne
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Sleeping

class SleepingOkitaFragment : RecordFragment() {
	lateinit var binding: ReFragmentSleepingOkitaBinding

	override fun getAnalyticsName(): String =
		getString(R.string.icon_onenne_okita)

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		super.onCreateView(inflater, container, savedInstanceState)
		binding = ReFragmentSleepingOkitaBinding.inflate(layoutInflater).also { binding ->
			rootView = binding.root
		}
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		init()
	}

	override fun insert(): List<Long>? {
		/* 入力内容チェック */
		if (Onennne.isNeteru(activity)) {
			val sleeping = AppDatabase(activity).selectBabyTblNeteru(Setting.selectedBabyId())
			// A wake time equal to the sleep start passes; only an earlier one is rejected.
			if (sleeping.sleepingStart > dateTime) {
				AlertDialog.Builder(requireContext()).apply {
					setMessage("寝た時刻より遅い時刻を入力してください")
					setNegativeButton(R.string.btn_close, null)
					create()
					show()
				}
				return null
			}
			if (dateTime > System.currentTimeMillis()) {
				AlertDialog.Builder(requireActivity()).apply {
					setMessage(R.string.sleeping_okita_error)
					setNegativeButton(R.string.btn_close, null)
					create()
					show()
				}
				return null
			}
		}
		/* 入力内容チェック */

		return activity?.let { activity ->
			// 送信
			sendRecordEvent(RecordEvents.AddRecord)
			save(activity, dateTime, binding.note.text.toString())
		} ?: emptyList()
	}

	override fun update(): List<Long> {
		// 送信
		sendRecordEvent(RecordEvents.UpdateRecord)
		return emptyList()
	}

	override fun delete(): List<Long> {
		// 送信
		sendRecordEvent(RecordEvents.DeleteRecord)
		return emptyList()
	}

	override fun initInsert() {
		activity ?: return
		val sleeping = AppDatabase(requireActivity()).selectBabyTblNeteru(Setting.selectedBabyId())
		// The note starts out holding the memo stored on the current sleep, if there is one.
		sleeping?.sleepingMemo?.let {
			binding.note.setText(sleeping.sleepingMemo)
		}
		// With a 0 date argument only the date picker is set to now, and the time picker keeps its
		// own initial value. Otherwise both pickers start at the passed timestamp.
		if (requireArguments().getLong("RecordFragment.date") == 0L) {
			val cal = Calendar.getInstance()
			binding.date.value = cal.timeInMillis
		} else {
			binding.date.value = requireArguments().getLong("RecordFragment.date")
			binding.time.value = requireArguments().getLong("RecordFragment.date")
		}
		binding.cancel.setImageResource(R.drawable.button_cancel)
	}

	/**
	 * Year, month and day come from the date picker and hour and minute from the time picker.
	 * Seconds and milliseconds keep the current clock's values. For example, day D on the date
	 * picker, 07:40 on the time picker and a read at 09:12:33 give D 07:40:33.
	 */
	private val dateTime: Long
		get() {
			val cal = Calendar.getInstance()
			cal.timeInMillis = binding.date.value
			val calTime = Calendar.getInstance()
			calTime.timeInMillis = binding.time.value
			return Calendar.getInstance().also {
				it[Calendar.YEAR] = cal[Calendar.YEAR]
				it[Calendar.MONTH] = cal[Calendar.MONTH]
				it[Calendar.DATE] = cal[Calendar.DATE]
				it[Calendar.HOUR_OF_DAY] = calTime[Calendar.HOUR_OF_DAY]
				it[Calendar.MINUTE] = calTime[Calendar.MINUTE]
			}.timeInMillis
		}

	override fun initUpdate() {
	}

	companion object {
		fun newInstance(targetDate: Long): SleepingOkitaFragment {
			return SleepingOkitaFragment().apply {
				arguments = Bundle().also {
					it.putLong("RecordFragment.recordId", -1L)
					it.putInt("RecordFragment.dataType", R.mipmap.icon_onenne_okita)
					it.putLong("RecordFragment.date", targetDate)
				}
			}
		}

		fun save(activity: Activity, value: Long, note: String): List<Long> {
			val record = RecordTbl()
			val calendar: Calendar = Calendar.getInstance()
			val context: Context = activity
			val db = AppDatabase(context)
			record.recordId = db.recordId
			record.babyId = Setting.selectedBabyId()
			// While sleeping, the row is dated at the sleep start and value holds the wake time.
			// Otherwise date, time and value all come from the given wake time.
			if (Onennne.isNeteru(context)) { // 「ねた」状態の時
				val neteru = db.selectBabyTblNeteru(Setting.selectedBabyId())
				calendar.timeInMillis = neteru.sleepingStart
				record.recDate = Calendars.recDate(calendar)
				record.recTime = Calendars.recTime(calendar)
				record.value = value
			} else { // 「ねた」状態でない時
				calendar.timeInMillis = value
				record.recDate = Calendars.recDate(calendar)
				record.recTime = Calendars.recTime(calendar)
				record.value = value
			}
			record.dataType = 7
			record.note = note
			db.insertRecordTbl(record)
			Backup.insertRecord(context, record)
			// Onennne.okita runs only after the sleeping row has been read above, so the sleep
			// start is taken before the state changes.
			Onennne.okita(context)

			return getRefreshList(record.recDate, record.recTime, record.value)
		}

		/**
		 * Returns the record's day, plus the result of Sleeping.getOkitaDate for the same date,
		 * time and value when that result is not null.
		 */
		fun getRefreshList(recDate: Long, recTime: Long, value: Long): List<Long> {
			val recordTbl = Sleeping.getOkitaDate(recDate, recTime, value)
			return recordTbl?.let {
				listOf(recDate, it)
			} ?: listOf(recDate)
		}
	}

	init {
		isValidationCheckRequire = true
	}
}
