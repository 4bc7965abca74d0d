/*
 * Records when a baby falls asleep, either as a new entry or by replacing or clearing the selected
 * baby's current sleep start. onViewCreated calls the inherited init(). The insert, update and
 * delete overrides each return the day keys whose screens need refreshing. Date and time come from
 * two separate pickers and are joined through Calendars before validation. If the baby is already
 * sleeping when an insert opens, a dialog lets the user close that sleep first, writing a wake-up
 * record through SleepingOkitaFragment.save.
 */
package jp.co.fenvelin.android.babynote.fragments.recordings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.RecordEvents
import jp.co.fenvelin.android.babynote.databinding.ReFragmentSleepingNetaBinding
import jp.co.fenvelin.android.babynote.managers.AfterRecordDialogManager
import jp.co.fenvelin.android.babynote.managers.RecordManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Onennne
import jp.co.fenvelin.android.babynote.utils.Setting

class SleepingNetaFragment : RecordFragment() {
	lateinit var binding: ReFragmentSleepingNetaBinding

	override fun getAnalyticsName(): String =
		getString(R.string.icon_onenne_neta)

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		super.onCreateView(inflater, container, savedInstanceState)
		// rootView is set on the base class before returning, so base code that reads it gets this
		// binding's root.
		binding = ReFragmentSleepingNetaBinding.inflate(layoutInflater).also { binding ->
			rootView = binding.root
		}
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		init()
	}

	override fun insert(): List<Long>? {
		// 送信
		sendRecordEvent(RecordEvents.AddRecord)
		// One Calendar is reused: the day key is taken from the date picker's value and the time
		// key from the time picker's value, then the two are joined by Calendars.recDateTime.
		val cal = Calendar.getInstance()
		cal.timeInMillis = binding.date.value
		val recDate = Calendars.recDate(cal)
		cal.timeInMillis = binding.time.value
		val recTime = Calendars.recTime(cal)
		// バリデーションチェック
		return if (isValidationCheck(Calendars.recDateTime(recDate, recTime)).not()) {
			null
		} else {
			// おねんね状態記録
			Onennne.neta(
				requireActivity(),
				Calendars.recDateTime(recDate, recTime),
				binding.note.text.toString()
			)
			// After saving, AfterRecordDialogManager may show a follow-up dialog; it is given
			// minute = 30.
			AfterRecordDialogManager(
				fragment = this,
				minute = 30
			).showSomethingDialogIfNeed()
			// Only the day of the new sleep start is returned for refreshing.
			listOf(recDate)
		}
	}

	override fun update(): List<Long> {
		activity ?: return emptyList()
		// 送信
		sendRecordEvent(RecordEvents.UpdateRecord)
		val cal = Calendar.getInstance()
		// The current sleep start is read before insert() records a new start through
		// Onennne.neta, so the old day can still be refreshed. If no sleeping row exists, or
		// insert() fails validation, an empty list is returned.
		val selectedBaby = AppDatabase(requireActivity()).selectBabyTblNeteru(Setting.selectedBabyId()) ?: return emptyList()
		cal.timeInMillis = selectedBaby.sleepingStart
		// insert() sends its own AddRecord event, so a successful update sends both UpdateRecord
		// and AddRecord.
		val recordDate = insert() ?: return emptyList()
		// Both the new day and the old start day are returned; when they are the same day the list
		// holds it twice.
		val recList = ArrayList<Long>().also {
			it += recordDate
			it += Calendars.recDate(cal)
		}
		return recList
	}

	private fun isValidationCheck(sleepingStartDateTime: Long): Boolean =
		if (sleepingStartDateTime > System.currentTimeMillis()) {
			AlertDialog.Builder(requireActivity()).apply {
				setMessage(R.string.sleeping_neta_error)
				setNegativeButton(R.string.btn_close, null)
				create()
				show()
			}
			false
		} else {
			true
		}

	override fun delete(): List<Long> {
		activity ?: return emptyList()
		// 送信
		sendRecordEvent(RecordEvents.DeleteRecord)
		val cal = Calendar.getInstance()
		// The start day is read before Onennne.okita is called, so the returned list names the day
		// that held the sleep start.
		val selectedBaby = AppDatabase(requireActivity()).selectBabyTblNeteru(Setting.selectedBabyId()) ?: return emptyList()
		cal.timeInMillis = selectedBaby.sleepingStart
		Onennne.okita(requireActivity())
		return listOf(Calendars.recDate(cal))
	}

	override fun initInsert() {
		// While a sleep is under way a dialog appears. Its close button records a wake-up at the
		// current time with the stored sleep memo and passes the affected days to
		// RecordManager.sendUpdate. The picker setup below runs whether or not the dialog is
		// shown.
		if (Onennne.isNeteru(activity)) {
			activity?.let { markActivity ->
				AlertDialog.Builder(markActivity)
					.setMessage(R.string.neta_message)
					.setNegativeButton(R.string.btn_close) { _, _ ->
						this.activity?.let { activity -> // おきた処理へ変更
							val sleeping = AppDatabase(activity)
								.selectBabyTblNeteru(Setting.selectedBabyId()) ?: return@setNegativeButton
							val sleepingMemo = sleeping.sleepingMemo
							val okiptaDatelist = SleepingOkitaFragment.save(activity, System.currentTimeMillis(), sleepingMemo ?: "")
							RecordManager.sendUpdate(activity, okiptaDatelist)
						}
					}
					.create()
					.show()
			}
		}

		/* 設定引数 */
		if (requireArguments().getLong("RecordFragment.date") == 0L) {
			// A date argument of 0 means none was given, so both pickers start at now; otherwise
			// both start at the passed timestamp.
			val cal = Calendar.getInstance()
			binding.date.value = cal.timeInMillis
			binding.time.value = cal.timeInMillis
		} else {
			binding.date.value = requireArguments().getLong("RecordFragment.date")
			binding.time.value = requireArguments().getLong("RecordFragment.date")
		}
		binding.cancel.setImageResource(R.drawable.button_cancel)
	}

	override fun initUpdate() {
		activity ?: return
		// Editing starts from the stored sleep start. Without a sleeping row the pickers and
		// cancel image stay unchanged.
		val selectedBaby = AppDatabase(requireActivity()).selectBabyTblNeteru(Setting.selectedBabyId()) ?: return
		binding.date.value = selectedBaby.sleepingStart
		binding.time.value = selectedBaby.sleepingStart
		binding.cancel.setImageResource(R.drawable.button_delete)
	}

	companion object {
		private const val IS_UPDATE = "IS_UPDATE"

		/**
		 * The recordId argument is 0 for update and -1 for insert. The date argument seeds the
		 * pickers in initInsert.
		 */
		fun newInstance(
			targetDate: Long,
			isUpdate: Boolean
		): SleepingNetaFragment =
                  SleepingNetaFragment().also {
                      it.arguments = Bundle().apply {
                          putLong(
                                  "RecordFragment.recordId",
                                  when (isUpdate) {
                                      true -> 0L
                                      false -> -1L
                                  }
                          )
                          putInt("RecordFragment.dataType", R.mipmap.icon_onenne_neta)
                          putLong("RecordFragment.date", targetDate)
                          putBoolean(IS_UPDATE, isUpdate)
                      }
                  }
	}

	init {
		isValidationCheckRequire = true
	}
}
