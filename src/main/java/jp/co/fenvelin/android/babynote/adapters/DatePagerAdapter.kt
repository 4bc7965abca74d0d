package jp.co.fenvelin.android.babynote.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.Calendar
import jp.co.fenvelin.android.babynote.views.DateViewPagerView

/**
 * Pages of DateViewPagerView. The last page (limit - 1) shows targetDate; earlier pages step back
 * one day, week or month per position.
 */
class DatePagerAdapter(parentFragment: Fragment, val mode: Int, val limit: Int, val targetDate: Long, val fragment: (Long) -> Fragment) :
    FragmentStateAdapter(parentFragment) {

    /**
     * Page dates by position. Each page's date is known before its fragment is made, so the date
     * label can be read as soon as a page is selected.
     */
    val items = mutableMapOf<Int, Long?>()

    init {
        for (position in 0 until limit) {
            items[position] = get(position)
        }
    }

    override fun createFragment(position: Int): Fragment {
        val time = items[position] ?: get(position)
        return fragment(time)
    }

    override fun getItemCount(): Int = limit

    fun get(position: Int): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = targetDate
        when (mode) {
            DateViewPagerView.MODE_DAY -> cal.add(Calendar.DAY_OF_MONTH, (limit - 1 - position) * -1)
            DateViewPagerView.MODE_WEEK -> cal.add(Calendar.DAY_OF_MONTH, (limit - 1 - position) * -7)
            DateViewPagerView.MODE_MONTH -> cal.add(Calendar.MONTH, (limit - 1 - position) * -1)
            else -> throw RuntimeException()
        }
        return cal.timeInMillis
    }
}
