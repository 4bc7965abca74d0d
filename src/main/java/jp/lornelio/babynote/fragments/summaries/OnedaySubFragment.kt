/*
 * Shows one day's records next to the previous day's, for a date passed in the fragment arguments.
 * newInstance stores the date under DATE, and init reads it and calls refresh. refresh queries the
 * database twice and hands both results to an OnedayAdapter. onAttach creates a RecordManager from
 * the activity when none exists and registers an update callback, which re-runs refresh; onDetach
 * unregisters it.
 */
package jp.lornelio.babynote.fragments.summaries

import android.content.Context
import android.os.Bundle
import android.widget.ListView
import butterknife.BindView
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.lornelio.babynote.adapters.OnedayAdapter
import jp.co.fenvelin.android.babynote.managers.RecordManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.babynote.utils.Timer
import jp.lornelio.dekitayo.fragments.CommonFragment

class OnedaySubFragment : CommonFragment() {

    @BindView(R.id.list)
    lateinit var list: ListView

    var recordManager:RecordManager ?= null

    var targetDate:Long = System.currentTimeMillis()

    override fun layoutId(): Int { return R.layout.re_fragment_oneday_sub }

    override fun init() {
        // Replaces the field's default of the current time with the date stored by newInstance.
        targetDate = arguments!!.getLong(DATE)
        refresh()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if(recordManager == null) {
            val activity = activity
            if(activity != null) {
                recordManager = RecordManager(activity)
            }
        }

        // A null date array refreshes unconditionally; otherwise the list refreshes only if the
        // changed dates include this fragment's date.
        recordManager!!.registUpdate { ls:LongArray? ->
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = arguments!!.getLong(DATE)
            if(ls != null) {
                // Compares the recDate form of the argument date, not raw milliseconds, so any
                // time within the same day matches.
                if(ls!!.distinct().indexOf(Calendars.recDate(calendar)) != -1) {
                    refresh()
                }
            } else {
                refresh()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()

        if(recordManager != null) {
            recordManager!!.unregistUpdate()
        }
    }

    // 対象日と前日のデータを取得して一覧に表示
    fun refresh() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = targetDate

        val db = AppDatabase(activity as Context)
        val data = db.selectOnedayData(Timer.recordingId(), Setting.selectedBabyId(), Calendars.recDate(calendar))
        // Rolls across month and year boundaries, so the 1st of March becomes the last day of
        // February.
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        val yesterdayData = db.selectOnedayData(Timer.recordingId(), Setting.selectedBabyId(), Calendars.recDate(calendar))
        list.adapter = OnedayAdapter(activity!!, data, yesterdayData)
    }

    companion object {
        val DATE = "DATE"

        // 新しいインスタンス生成
        fun newInstance(date: Long): OnedaySubFragment {
            val fragment = OnedaySubFragment()
            // 引数をセットする
            val args = Bundle()
            args.putLong(DATE, date)
            fragment.arguments = args
            return fragment
        }
    }
}
