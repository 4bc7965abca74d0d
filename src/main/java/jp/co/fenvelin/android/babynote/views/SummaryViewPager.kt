/*
 * Turns off swiping for summary types Note and Celebration by refusing touch events. For all other
 * types it keeps the stock ViewPager behaviour. The adapter must be a SummaryPagerAdapter, because
 * the casts throw on a missing adapter or one of another type.
 */
package jp.co.fenvelin.android.babynote.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import jp.co.fenvelin.android.babynote.adapters.SummaryPagerAdapter
import jp.co.fenvelin.android.babynote.enums.SummaryType

class SummaryViewPager : ViewPager {
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val mAdapter = adapter as SummaryPagerAdapter
        return if(mAdapter.type == SummaryType.Note.ordinal || mAdapter.type == SummaryType.Celebration.ordinal) {
            false // falseにするとタッチ処理はされず、スクロールすることが出来なくなる
        } else super.onTouchEvent(ev)
    }

    /**
     * Refusing to intercept leaves touches with the child pages, so they still get their own taps
     * and scrolls.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val mAdapter = adapter as SummaryPagerAdapter
        return if(mAdapter.type == SummaryType.Note.ordinal || mAdapter.type == SummaryType.Celebration.ordinal) {
            false // falseにするとタッチ処理はされず、スクロールすることが出来なくなる
        } else super.onInterceptTouchEvent(ev)
    }
}
