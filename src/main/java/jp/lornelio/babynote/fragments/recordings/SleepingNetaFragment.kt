/*
 * Records a sleep-start entry for the selected baby through a RecordFragment form with date, time
 * and note fields. insert joins the picked date and time through Calendars and hands them with the
 * note to Onennne.neta. update reruns insert and also reports the date of the stored
 * sleepingStart, while delete reports that date and then calls Onennne.okita. initInsert fills the
 * pickers from the DATE argument or the current time, and initUpdate fills them from the row that
 * selectBabyTblNeteru returns. The update and delete paths return an empty list when there is no
 * activity or no such row.
 */
package jp.lornelio.babynote.fragments.recordings

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import butterknife.BindView

import java.util.ArrayList
import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.views.DatePickerButton
import jp.co.fenvelin.android.babynote.views.TextField
import jp.co.fenvelin.android.babynote.views.TimePickerButton
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.managers.RecordManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Onennne
import jp.co.fenvelin.android.babynote.utils.Setting

class SleepingNetaFragment : RecordFragment() {
    @BindView(R.id.date)
    lateinit var date: DatePickerButton

    @BindView(R.id.time)
    lateinit var time: TimePickerButton

    @BindView(R.id.note)
    lateinit var note: TextField

    @BindView(R.id.count)
    lateinit var count: TextView

    @BindView(R.id.cancel)
    lateinit var cancel: ImageView

    override fun layoutId(): Int {
        return R.layout.re_fragment_sleeping_neta
    }

    /**
     * The same Calendar is reset to each picker value in turn, so recDate is derived from
     * date.value and recTime from time.value before Calendars.recDateTime joins them into one
     * value for Onennne.neta.
     */
    override fun insert(): List<Long>? {

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date.value
        val recDate = Calendars.recDate(calendar)
        calendar.timeInMillis = time.value
        val recTime = Calendars.recTime(calendar)

        Onennne.neta(
            activity!!,
            Calendars.recDateTime(recDate, recTime),
            note.text.toString()
        )
        // Only the record date is returned as the list of dates to refresh.
        return listOf(recDate)
    }

    /**
     * The row is read before insert runs, so the added date comes from the sleepingStart stored at
     * that point, and the result holds both the new date and that earlier start date.
     */
    override fun update(): List<Long> {
        activity?.let {
            val babyTbl = AppDatabase(requireActivity()).selectBabyTblNeteru(Setting.selectedBabyId())
            if (babyTbl != null) {
                val cal = Calendar.getInstance()
                cal.timeInMillis = babyTbl.sleepingStart
                // insert in this class never returns null, so the non-null assertion holds;
                // copying into an ArrayList gives a mutable list for the extra date.
                val list: ArrayList<Long> = ArrayList(insert()!!)
                list.add(Calendars.recDate(cal))
                return list
            } else {
                return emptyList()
            }
        } ?: return emptyList()
    }

    /**
     * The open row is read before Onennne.okita is called, so the date returned is the day of its
     * sleepingStart, not today.
     */
    override fun delete(): List<Long>? {
        activity?.let {
            val babyTbl = AppDatabase(requireActivity()).selectBabyTblNeteru(Setting.selectedBabyId())
            if (babyTbl != null) {
                val cal = Calendar.getInstance()
                cal.timeInMillis = babyTbl.sleepingStart
                Onennne.okita(activity!!)
                return listOf(Calendars.recDate(cal))
            } else {
                return emptyList()
            }
        } ?: return emptyList()
    }

    /**
     * When Onennne.isNeteru is true, the close button of the dialog saves an end record through
     * SleepingOkitaFragment.save at the current time, reusing the stored sleepingMemo, and sends
     * the affected dates with RecordManager.sendUpdate. The picker setup below runs whether or not
     * the dialog is shown.
     */
    override fun initInsert() {
        if (Onennne.isNeteru(activity)) {
            // すでに寝てる時はアラートを出す
            activity?.let {
                val builder = AlertDialog.Builder(it)
                builder.setMessage(R.string.neta_message)
                    .setNegativeButton(R.string.btn_close) { dialog, which ->
                        activity?.let {
                            val babyTbl =
                                AppDatabase(it).selectBabyTblNeteru(Setting.selectedBabyId())
                            if (babyTbl != null) {
                                // A null memo becomes an empty note, so save always receives a
                                // non-null String.
                                val memo = babyTbl.sleepingMemo ?: ""
                                val list = SleepingOkitaFragment.save(
                                    it,
                                    System.currentTimeMillis(),
                                    memo
                                )
                                RecordManager.sendUpdate(it, list)
                            }
                        }
                    }
                    .create()
                    .show()
            }
        }
        // A DATE of 0 means no target date was passed, so both pickers start at the current time;
        // otherwise both get the same passed timestamp.
        if (arguments!!.getLong(DATE, 0) == 0L) {
            val calendar = Calendar.getInstance()
            date.value = calendar.timeInMillis
            time.value = calendar.timeInMillis
        } else {
            date.value = arguments!!.getLong(DATE, 0)
            time.value = arguments!!.getLong(DATE, 0)
        }
        cancel.setImageResource(R.drawable.button_cancel)
    }

    /**
     * Pickers and the delete image are set only when an open row exists; otherwise nothing is
     * changed.
     */
    override fun initUpdate() {
        activity?.let {
            val babyTbl = AppDatabase(requireActivity()).selectBabyTblNeteru(Setting.selectedBabyId())
            if (babyTbl != null) {
                date.value = babyTbl.sleepingStart
                time.value = babyTbl.sleepingStart
                cancel.setImageResource(R.drawable.button_delete)
            }
        }
    }

    companion object {
        /**
         * RECORD_ID is 0 for update and -1 for insert. For example, newInstance(t, false) stores
         * RECORD_ID -1, DATE t and IS_UPDATE false, along with the neta icon as DATA_TYPE.
         */
        fun newInstance(targetDate: Long, isUpdate: Boolean): SleepingNetaFragment {
            val fragment = SleepingNetaFragment()
            val args = Bundle()
            if (isUpdate) {
                args.putLong(RECORD_ID, 0)
            } else {
                args.putLong(RECORD_ID, -1)
            }
            args.putInt(DATA_TYPE, R.mipmap.icon_onenne_neta)
            args.putLong(DATE, targetDate)
            args.putBoolean(IS_UPDATE, isUpdate)
            fragment.arguments = args
            return fragment
        }

        private const val IS_UPDATE = "IS_UPDATE"
    }
}
