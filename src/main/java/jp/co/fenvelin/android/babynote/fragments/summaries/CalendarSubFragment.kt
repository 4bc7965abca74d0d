/*
 * Shows a six-week calendar grid starting from the week of a given date, with a one-day detail
 * list below it; both are filled from AppDatabase for the current recording id and selected baby.
 * The date arrives through the arguments made by newInstance and is read in init, which sets both
 * adapters and then calls refresh. A RecordManager callback registered on attach refreshes only
 * when a changed date falls inside the grid. Tapping a day selects it, and tapping it again asks
 * the SplashActivity host to open home at that date.
 */
package jp.co.fenvelin.android.babynote.fragments.summaries

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.adapters.CalendarAdapter
import jp.co.fenvelin.android.babynote.adapters.SimpleOnedayAdapter
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.databinding.ReFragmentCalendarSubBinding
import jp.co.fenvelin.android.babynote.managers.RecordManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Timer
import java.util.Calendar

class CalendarSubFragment : Fragment() {

    companion object {

        // Bundleキー
        const val DATE = "CalendarSubFragment.date"

        // インスタンスメソッド
        fun newInstance(date: Long): CalendarSubFragment {
            val fragment = CalendarSubFragment()
            val args = Bundle()
            args.putLong(DATE, date)
            fragment.arguments = args
            return fragment
        }

    }

    // Data Binding
    private lateinit var binding: ReFragmentCalendarSubBinding

    // Arguments
    var targetDate: Long = 0

    // Manager
    private var recordManager: RecordManager? = null

    // onAttach
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Manager
        if (recordManager == null) {
            activity?.let {
                recordManager = RecordManager(it)
            }
        }

        // Update
        recordManager?.registUpdate { ls ->
            val adapter = binding.calendar.adapter as? CalendarAdapter
            // A null list counts as a change. Otherwise the grid refreshes only if some value lies
            // between the first and last entries of the adapter's dateList, i.e. within the 42
            // cells shown. This reads the binding, so it expects the view to exist when the
            // callback fires.
            if (adapter != null) {
                var isUpdated = (ls == null)
                if (ls != null) {
                    for (l in ls) {
                        if (adapter.dateList!![0] <= l && l <= adapter.dateList!![adapter.dateList!!.size - 1]) {
                            isUpdated = true
                        }
                    }
                }
                if (isUpdated) {
                    refresh()
                }
            }
        }
    }

    // onCreateView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ReFragmentCalendarSubBinding.inflate(layoutInflater)
        return binding.root
    }

    // onViewCreated
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    // init
    private fun init() {
        // getLong returns 0 when the key is missing, so a fragment not built by newInstance starts
        // from 0.
        targetDate = requireArguments().getLong(DATE)

        activity?.let {
            binding.calendar.adapter = CalendarAdapter(it)
            binding.detail.adapter = SimpleOnedayAdapter(it)
        }

        binding.calendar.setOnItemClickListener { parent, view, position, id ->
            val adapter = binding.calendar.adapter as? CalendarAdapter
            if (adapter != null) {
                (adapter.getItem(position) as? Long)?.let {
                    // An item value of 0 is ignored. Tapping the already selected day hands it to
                    // the host activity, while tapping any other day only moves the selection and
                    // loads that day's detail.
                    if (it != 0L) {
                        if (adapter.selectedDate != null && adapter.selectedDate!! == it) {
                            (activity as? SplashActivity)?.showHomeSpecifiedDate(Calendars.recDate(adapter.selectedDate!!))
                        } else {
                            adapter.selectedDate = it
                            adapter.notifyDataSetChanged()

                            showSimpleOneDay(it)
                        }
                    }
                }
            }
        }


        refresh()
    }

    // デタッチ
    override fun onDetach() {
        super.onDetach()
        // Removes the update callback registered in onAttach.
        recordManager?.unregistUpdate()
    }

    ///////////////////////////////////////////////////////////////////////////
    // 画面表示
    ///////////////////////////////////////////////////////////////////////////

    // 再描画
    fun refresh() {
        createItems()
        val now = Calendar.getInstance()
        // The detail list is reset to today here, even when another day is selected in the grid.
        showSimpleOneDay(Calendars.recDate(now))
    }

    // データ作成
    private fun createItems() {
        val l1 = System.currentTimeMillis()

        val cal = Calendar.getInstance()
        cal.timeInMillis = targetDate
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so this steps back to the Sunday of
        // that week; for example, a Wednesday (4) moves back 3 days.
        cal.add(Calendar.DAY_OF_MONTH, 1 - cal.get(Calendar.DAY_OF_WEEK))
        val startDate = Calendars.recDate(cal)
        val dateList: MutableList<Long> = ArrayList()
        // Adds 42 cells, six full weeks, starting from that Sunday.
        for (i in 0..41) {
            dateList.add(Calendars.recDate(cal))
            cal.add(Calendar.DATE, 1)
        }
        // endDate is the day after the last cell, because the loop advanced cal once more after
        // adding it.
        val endDate = Calendars.recDate(cal)

        // データ読み込み
        val db = AppDatabase(activity)

        val l2 = System.currentTimeMillis()
        // Every timing is measured from l1, so each logged value is the cumulative milliseconds
        // since createItems began.
        Log.d("plusr", "pass time[1]:" + (l2 - l1))

        val map = db.selectCalendarData(Timer.recordingId(), Setting.selectedBabyId(), startDate, endDate)

        val l3 = System.currentTimeMillis()
        Log.d("plusr", "pass time[2]:" + (l3 - l1))

        // データ反映
        (binding.calendar.adapter as? CalendarAdapter)?.let {
            // The adapter receives the cell dates, the query result for the range, and today's
            // value from Calendars.recDate.
            it.set(dateList, map, Calendars.recDate(Calendar.getInstance()))
        }

        val l4 = System.currentTimeMillis()
        Log.d("plusr", "pass time[3]:" + (l4 - l1))
    }

    // 簡易お世話記録
    private fun showSimpleOneDay(targetDate: Long) {
        // 日付表示
        binding.date.setText(Calendars.onedayDateLabel(Calendars.recDate(targetDate)))

        // The targetDate parameter shadows the field, so both the label above and this query use
        // the day passed in, not the grid's argument date.
        val db = AppDatabase(activity)
        (binding.detail.adapter as? SimpleOnedayAdapter)?.let { adapter ->
            val data = db.selectOnedayData(Timer.recordingId(), Setting.selectedBabyId(), targetDate)
            adapter.set(data)
        }
    }
}
