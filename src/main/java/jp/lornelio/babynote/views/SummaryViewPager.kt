/*
 * Stops paging gestures while the adapter's mode is 4 by refusing both to intercept and to handle
 * touches; in any other mode it acts as a plain ViewPager.
 */
package jp.lornelio.babynote.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

import jp.lornelio.babynote.adapters.SummaryPagerAdapter

class SummaryViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // The cast throws if no adapter is set or it is not a SummaryPagerAdapter.
        val adapter = getAdapter() as SummaryPagerAdapter

        if (adapter.mode == 4) {
            return false
        } else {
            return super.onTouchEvent(ev)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val adapter = getAdapter() as SummaryPagerAdapter

        if (adapter.mode == 4) {
            return false
        } else {
            return super.onInterceptTouchEvent(ev)
        }
    }
}
