/*
 * Shows a six-week calendar grid for one page date and a list of one day's data below it. init
 * reads the date, installs both adapters and wires the taps. A first tap on a day selects it and
 * loads its data, and a second tap on the same day asks SplashActivity to open home at that date.
 * Tapping the detail list opens a single TimelineDialog. onAttach registers a RecordManager
 * callback that calls refresh when a changed date lies inside the grid, and onDetach unregisters
 * it. refresh rebuilds the grid from the database and resets the detail to today.
 */
package jp.lornelio.babynote.fragments.summaries

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.TextView

import butterknife.BindView

import java.util.ArrayList
import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.lornelio.babynote.adapters.CalendarAdapter
import jp.lornelio.babynote.adapters.SimpleOnedayAdapter
import jp.lornelio.babynote.dialogs.TimelineDialog
import jp.co.fenvelin.android.babynote.managers.RecordManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.babynote.utils.Timer
import jp.lornelio.dekitayo.fragments.CommonFragment

class CalendarSubFragment : CommonFragment() {

  @BindView(R.id.calendar) lateinit var calendar: GridView
  @BindView(R.id.date) lateinit var date: TextView
  @BindView(R.id.detail) lateinit var detail: GridView

  /**
   * Created on the first attach and reused on later attaches.
   */
  private var recordManager: RecordManager? = null

  /**
   * Set from the DATE argument, and createItems lays out the grid from it.
   */
  var targetDate : Long = 0

  override fun layoutId(): Int {
    return R.layout.re_fragment_calendar_sub
  }

  override fun init() {
    // Throws if the fragment was built without newInstance, because then no arguments exist.
    targetDate = arguments!!.getLong(DATE)

    activity?.let {
      calendar.adapter = CalendarAdapter(it)
      detail.adapter = SimpleOnedayAdapter(it)
    }

    calendar.setOnItemClickListener { parent: AdapterView<*>, view: View, position: Int, id: Long ->
      val adapter = calendar.adapter as? CalendarAdapter ?: return@setOnItemClickListener
      val value = adapter.getItem(position) as? Long ?: return@setOnItemClickListener
      // Cells whose value is 0 ignore taps.
      if (value != 0L) {
        val selectedDate = adapter.selectedDate
        // A tap on the already selected day navigates instead of reselecting it.
        if (selectedDate != null && selectedDate.equals(value)) {
          val splashActivity = activity as? SplashActivity
          splashActivity?.let {
            it.showHomeSpecifiedDate(Calendars.recDate(adapter.selectedDate!!))
          }
        } else {
          // Select the day, redraw the grid, then load that day's data.
          adapter.setSelectedDate(value)
          adapter.notifyDataSetChanged()
          showSimpleOneday(value)
        }
      }
    }

    detail.setOnItemClickListener { parent: AdapterView<*>, view: View, position: Int, id: Long ->
      val adapter = calendar.adapter as? CalendarAdapter ?: return@setOnItemClickListener
      val selectedDate = adapter.selectedDate ?: return@setOnItemClickListener
      activity?.let {
        // The tag check stops a second dialog from stacking. The back stack entry lets Back remove
        // the dialog.
        if (it.supportFragmentManager.findFragmentByTag("timeline_dialog") == null) {
          it.supportFragmentManager.beginTransaction()
              .add(android.R.id.content, TimelineDialog.newInstance(Calendars.recDate(selectedDate)), "timeline_dialog")
              .addToBackStack(null)
              .commit()
        }
      }
    }

    refresh()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (recordManager == null) {
      activity?.let {
        recordManager = RecordManager(it)
      }
    }
    recordManager!!.registUpdate { dateList ->
      val adapter = calendar.adapter as? CalendarAdapter ?: return@registUpdate
      // A null list means the change is unspecified, so the grid always refreshes.
      var isUpdate = if (dateList == null) true else false
      dateList?.forEach { date ->
        ///現在のカレンダーインターバル内の日付が更新されていれば更新
        if (adapter.dateList!![0] <= date &&
            date <= adapter.dateList!![adapter.dateList!!.size - 1]) {
          isUpdate = true
        }
      }
      if (isUpdate) {
        refresh()
      }
    }
  }

  override fun onDetach() {
    super.onDetach()
    recordManager!!.unregistUpdate()
  }

  fun refresh() {
    createItems()
    // Detail returns to today, not to the selected day.
    val calendar = Calendar.getInstance()
    showSimpleOneday(Calendars.recDate(calendar))
  }

  private fun createItems() {
    var loadStartTime = Calendar.getInstance().timeInMillis

    //日付セット作成
    var startDate: Long = 0
    var endDate: Long = 0
    var dateList: MutableList<Long> = ArrayList<Long>()
    var calendar = Calendar.getInstance()
    calendar.timeInMillis = targetDate
    // 表示月の週の日曜日から6週分
    calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK))
    startDate = Calendars.recDate(calendar)
    // 0..41 is inclusive, giving 42 days, which is six weeks.
    for (date in 0..41) {
      dateList.add(Calendars.recDate(calendar))
      calendar.add(Calendar.DAY_OF_MONTH, 1)
    }
    // calendar moved once more after the last add, so endDate is the day after the grid's last
    // day.
    endDate = Calendars.recDate(calendar)

    //データ取得
    var dao = AppDatabase(activity)
    // Logs milliseconds elapsed since loadStartTime at each stage.
    Log.d("babyapp", "pass time[1]:" + (Calendar.getInstance().timeInMillis - loadStartTime))
    var dataMap = dao.selectCalendarData(
        Timer.recordingId(),
        Setting.selectedBabyId(), startDate, endDate)
    Log.d("babyapp", "pass time[2]:" + (Calendar.getInstance().timeInMillis - loadStartTime))

    val adapter = this.calendar.adapter as CalendarAdapter
    calendar = Calendar.getInstance()
    // Passes the grid keys, the loaded data and today's key.
    adapter.set(dateList, dataMap, Calendars.recDate(calendar))
    Log.d("babyapp", "pass time[3]:" + (Calendar.getInstance().timeInMillis - loadStartTime))
  }

  fun showSimpleOneday(targetDate: Long) {
    // The parameter shadows the targetDate field.
    date.text = Calendars.onedayDateLabel(Calendars.recDate(targetDate))
    val dao = AppDatabase(activity)
    // The label is already set even if this returns.
    val adapter = detail.adapter as? SimpleOnedayAdapter ?: return
    //メイン項目
    val dataList = dao.selectOnedayData(Timer.recordingId(), Setting.selectedBabyId(), targetDate)
    adapter.set(dataList)
  }

  companion object {
    /**
     * Bundle key under which newInstance stores the page date.
     */
    val DATE = "CalendarSubFragment.date"
    fun newInstance(date: Long): CalendarSubFragment {
      val fragment = CalendarSubFragment()
      val args = Bundle()
      args.putLong(DATE, date)
      fragment.arguments = args
      return fragment
    }
  }
}
