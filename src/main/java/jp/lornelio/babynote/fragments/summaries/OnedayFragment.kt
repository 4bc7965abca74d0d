/*
 * Shows one-day summary pages in a date pager, starting from today at midnight, with prev and next
 * buttons and a date label. init puts the pager in MODE_DAY and builds each page as an
 * OnedaySubFragment marked FROM_SUMMARY. refresh runs on each page selection: it sets the label
 * from the current page's date and disables next on the last page. Each button tap also logs an
 * analytics event.
 */
package jp.lornelio.babynote.fragments.summaries

import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.lornelio.babynote.adapters.DatePagerAdapter
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.lornelio.babynote.views.DateViewPager
import jp.co.fenvelin.android.babynote.fragments.summaries.OnedaySubFragment
import jp.lornelio.dekitayo.fragments.CommonFragment

class OnedayFragment : CommonFragment() {
    @BindView(R.id.image)
    lateinit var viewPager: DateViewPager

    @BindView(R.id.day)
    lateinit var day: TextView

    @BindView(R.id.next)
    lateinit var next: View

    override fun layoutId(): Int {
        return R.layout.re_fragment_oneday
    }

    override fun init() {
        if (activity != null) {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            // Unlike the graph screen, the anchor stays on today's midnight with no shift to the
            // end of the week.
            calendar.set(Calendar.MILLISECOND, 0)

            viewPager.onPageSelectedListener = { refresh() }
            viewPager.set(childFragmentManager, DateViewPager.MODE_DAY, calendar.timeInMillis) { datetime -> OnedaySubFragment.newInstance(false, datetime, OnedaySubFragment.NavigationPathType.FROM_SUMMARY) }
        }
    }

    @OnClick(R.id.prev)
    fun clickPrev() {
        viewPager!!.currentItem = viewPager!!.currentItem - 1

        // The event is logged after the page index changes, on every tap.
        PRAnalytics.getInstance().log("まとめ_前日_タップ")
    }

    @OnClick(R.id.next)
    fun clickNext() {
        viewPager!!.currentItem = viewPager!!.currentItem + 1

        PRAnalytics.getInstance().log("まとめ_翌日_タップ")
    }

    private fun refresh() {
        val pagerAdapter = viewPager!!.adapter as? DatePagerAdapter
        if (pagerAdapter != null) {
            // items is indexed by pager position; the !! on the next line throws if the entry for
            // that position is null.
            val datetime = pagerAdapter.items[viewPager!!.currentItem]
            day!!.text = Calendars.onedayDateLabel(datetime!!)

            // With 5 pages, index 4 disables next, so the newest day is the last page the user can
            // reach.
            if (viewPager!!.currentItem == pagerAdapter.count - 1) {
                next!!.isEnabled = false
            } else {
                next!!.isEnabled = true
            }
        }
    }

    companion object {

        fun newInstance(): OnedayFragment {
            return OnedayFragment()
        }
    }

}
