/*
 * Supplies a pager whose pages count back from targetDate: the last page (limit - 1) is
 * targetDate, and each earlier page is one day, week or month before, according to mode. Page
 * timestamps are cached by position in items, filled lazily in getItem, and each page is built by
 * the fragment factory.
 */
package jp.lornelio.babynote.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.util.Calendar
import jp.lornelio.babynote.views.DateViewPager

class DatePagerAdapter(fm: FragmentManager, behavior: Int, val mode: Int, var limit: Int, val targetDate: Long, val fragment: (Long) -> Fragment):
        FragmentPagerAdapter(fm, behavior) {

    /**
     * Cached entries keep values computed with the limit in force when they were stored.
     */
    val items = mutableMapOf<Int, Long>()

    init {
        val cal = Calendar.getInstance()
        cal.timeInMillis = targetDate
        // 末尾2ページぶんの日付を先に入れておく
        items[limit -2] = get(limit-2)
        items[limit -1] = get(limit-1)
    }

    override fun getItem(position: Int): Fragment {
        if (!items.containsKey(position)) {
            items[position] = get(position)
        }
        val time = items[position]
        return fragment(time!!)
    }

    override fun getCount(): Int = limit

    /**
     * Offset is (limit - 1 - position) steps backwards; with limit 10, MODE_WEEK and position 7,
     * that is 2 * -7 = -14 days. Any other mode throws.
     */
    fun get(position: Int): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = targetDate
        when {
            mode == DateViewPager.MODE_DAY -> cal.add(Calendar.DAY_OF_MONTH, (limit - 1 - position) * -1)
            mode == DateViewPager.MODE_WEEK -> cal.add(Calendar.DAY_OF_MONTH, (limit - 1 - position) * -7)
            mode == DateViewPager.MODE_MONTH -> cal.add(Calendar.MONTH, (limit - 1 - position) * -1)
            else -> throw RuntimeException()
        }
        return cal.timeInMillis
    }
}
