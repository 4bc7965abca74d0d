/*
 * Shows date pages in a ViewPager2 where the last page stands for the newest date, and paging
 * backward goes further into the past. set builds a DatePagerAdapter, stores targetDate as maxDate
 * and jumps to the last page. move later turns a date into a page index by counting back from
 * maxDate, so set must run first. Page selections reach onPageSelectedListener only while the view
 * is visible.
 */
package jp.co.fenvelin.android.babynote.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.adapters.DatePagerAdapter
import jp.co.fenvelin.android.babynote.databinding.ViewDateViewPagerBinding
import jp.co.fenvelin.android.babynote.utils.Calendars

class DateViewPagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        // Mode
        const val MODE_DAY = 0
        const val MODE_WEEK = 1
        const val MODE_MONTH = 2

        // DefaultValueSettings
        private const val MIN_PAGES = 365 * 3
    }

    private lateinit var binding: ViewDateViewPagerBinding
    var onPageSelectedListener: ((position: Int) -> Unit)? = null

    /**
     * Date of the last page, written by set; move measures day offsets from it.
     */
    var maxDate: Long = 0L

    init {
        // In the layout editor only the raw layout is inflated and binding stays unassigned.
        if (isInEditMode) {
            LayoutInflater.from(context)
                .inflate(R.layout.view_date_view_pager, this, true)
        } else {
            binding = ViewDateViewPagerBinding.inflate(LayoutInflater.from(context), this, true)
        }
    }

    fun set(parentFragment: Fragment, mode: Int, targetDate: Long, fragment: (date: Long) -> Fragment) {
        set(parentFragment, mode, MIN_PAGES, targetDate, fragment)
    }

    /**
     * A limit below MIN_PAGES is raised to it, and the same rule picks the start page. For
     * example, limit 100 gives 1095 pages and starts on page 1094, which shows targetDate.
     */
    fun set(
        parentFragment: Fragment,
        mode: Int,
        limit: Int,
        targetDate: Long,
        fragment: (date: Long) -> Fragment
    ) {
        maxDate = targetDate
        val adapter =
            DatePagerAdapter(
                parentFragment,
                mode,
                if (limit >= MIN_PAGES) limit else MIN_PAGES,
                targetDate,
                fragment
            )
        binding.viewPager.adapter = adapter
        // 現在date生成
        binding.viewPager.setCurrentItem(if (limit >= MIN_PAGES) limit - 1 else MIN_PAGES - 1, false)
    }

    fun move(specifiedDate: Long) {
        val adapter = binding.viewPager.adapter
        if (adapter != null) {
            val _adapter = adapter as DatePagerAdapter
            // Counts back from the last page by Calendars.passDays(maxDate, specifiedDate): with
            // 1095 pages and a result of 3, the index is 1091.
            val index =
                _adapter.itemCount - 1 - Calendars.passDays(maxDate, specifiedDate)
            // Only an empty slot gets the date, so a page that already holds a date keeps it.
            if (_adapter.items[index] == null) {
                _adapter.items[index] = specifiedDate
            }
            // The single-argument ViewPager2 setCurrentItem scrolls smoothly, unlike the jump
            // without animation in set.
            binding.viewPager.setCurrentItem(index)
        }
    }

    fun getViewPager(): ViewPager2 {
        return binding.viewPager
    }

    private val viewPager2PageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onPageSelectedListener?.invoke(position)
            }
        }

    private fun viewPagerListener() {
        binding.viewPager.registerOnPageChangeCallback(viewPager2PageChangeCallback)
    }

    /**
     * The callback is registered when the view becomes visible and removed when it is hidden, so
     * the listener only hears selections made while it is on screen.
     */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (isVisible) {
            viewPagerListener()
        } else {
            binding.viewPager.unregisterOnPageChangeCallback(viewPager2PageChangeCallback)
        }
    }
}
