/*
 * Pages through calendar months, one CalendarSubFragment per page, each built from a
 * first-of-month timestamp. The prev and next buttons shift the pager index by one. Each page
 * change calls refresh, which relabels the header from the adapter's date for the current page and
 * disables next on the last page. init needs the views bound and an attached activity.
 */
package jp.lornelio.babynote.fragments.summaries

import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.adapters.DatePagerAdapter
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.fragments.summaries.CalendarSubFragment
import jp.co.fenvelin.android.babynote.views.DateViewPagerView
import jp.lornelio.dekitayo.fragments.CommonFragment

class CalendarFragment : CommonFragment() {

  @BindView(R.id.day) lateinit var day: TextView
  @BindView(R.id.next) lateinit var next: View
  @BindView(R.id.image) lateinit var viewPager: DateViewPagerView

  override fun layoutId(): Int {
    return R.layout.re_fragment_calendar
  }

  override fun init() {
    // Without an activity the pager is never set up, and the header stays blank.
    if (activity==null) return
    var calendar = Calendar.getInstance()
    ///今月の1日
    calendar.set(Calendar.DAY_OF_MONTH, 1)
    // Zeroing the time fields makes the start exactly midnight on the 1st, so 15:42 on the 20th
    // becomes 00:00:00.000 on the 1st.
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)

    viewPager.onPageSelectedListener = {
      refresh()
    }
    viewPager.set(this, DateViewPagerView.MODE_MONTH, calendar.timeInMillis){
      date -> CalendarSubFragment.newInstance(date)
    }
    // Called directly as well, so the header and next button are filled for the first page.
    refresh()
  }

  @OnClick(R.id.prev)
  fun clickPrev(){
    viewPager.getViewPager().currentItem = viewPager.getViewPager().currentItem - 1
  }

  @OnClick(R.id.next)
  fun clickNext(){
    viewPager.getViewPager().currentItem = viewPager.getViewPager().currentItem + 1
  }

  private fun refresh() {
    // Does nothing until the pager holds a DatePagerAdapter.
    val adapter = viewPager.getViewPager().adapter as? DatePagerAdapter ?: return
    day.text = Calendars.calendarDateLabel(adapter.items[viewPager.getViewPager().currentItem]!!)
    // With 12 items, index 11 disables next and every other index enables it.
    if (viewPager.getViewPager().currentItem == adapter.itemCount - 1) {
      next.isEnabled = false
    } else {
      next.isEnabled = true
    }
  }


  companion object {
    fun newInstance(): CalendarFragment {
      return CalendarFragment()
    }
  }

}
