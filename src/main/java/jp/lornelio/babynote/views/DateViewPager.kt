/*
 * Pages through date-based fragments built by DatePagerAdapter and opens on the last page, which
 * stands for targetDate. set must run before move, since move reads the adapter and maxDate that
 * set stores. Page selections are forwarded to onPageSelectedListener.
 */
package jp.lornelio.babynote.views

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import jp.lornelio.babynote.adapters.DatePagerAdapter
import jp.co.fenvelin.android.babynote.utils.Calendars
import kotlin.math.max

/**
 * 日付で増減するfragmentを管理するViewPager
 */
class DateViewPager : ViewPager {

    companion object {
        //ビューページャのモードの定義
        val MODE_DAY = 0
        val MODE_WEEK = 1
        val MODE_MONTH = 2

        //何年分のページが必要かを考え、この数字はべた書きでも対応
        val MIN_PAGES = 1095
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var onPageSelectedListener: ((page: Int) -> Unit)? = null

    /**
     * アダプタで設定した最大日付
     */
    var maxDate: Long = 0L

    fun set(fragmentManager: FragmentManager, mode: Int, targetDate: Long, fragment: (time: Long) -> Fragment) {
        set(fragmentManager, mode, MIN_PAGES, targetDate, fragment)
    }

    /**
     * The page count is never below MIN_PAGES: a limit of 10 still gives 1095 pages, and the
     * starting page is 1094.
     */
    fun set(fragmentManager: FragmentManager, mode: Int, limit: Int, targetDate: Long, fragment: (time: Long) -> Fragment) {

        maxDate = targetDate

        //アダプタ
        val adapter = DatePagerAdapter(fragmentManager,
                                    1,
                                    mode,
                                    max(limit, MIN_PAGES),
                                    targetDate,
                                    fragment)
        // Each call to set adds another listener, so after two calls every selection reaches
        // onPageSelectedListener twice.
        addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(pos: Int) {
                onPageSelectedListener?.invoke(pos)
            }
        })
        this.adapter = adapter

        //基本、カレンダー上今日を起点とするので、getCount()で当日の固定ナンバーを取れるようにする
        currentItem = max(limit, MIN_PAGES) - 1
    }



    /**
     * Shows the page that lies Calendars.passDays(maxDate, specifiedDate) before the last page;
     * e.g. with 1095 pages and passDays returning 3, page 1091 is shown.
     */
    fun move(specifiedDate: Long) {

        //アダプタの最大から、指定時間をひき算して表示
        currentItem=  adapter!!.count -1- Calendars.passDays(maxDate, specifiedDate)
    }

}
