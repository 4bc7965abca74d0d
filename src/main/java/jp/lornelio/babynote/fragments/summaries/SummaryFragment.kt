/*
 * Drives a swipeable summary screen whose pages are dates counted back from the adapter's
 * targetDate, with the last page being that date. Tab clicks switch the pager adapter between a
 * day-per-page mode and several week-per-page modes, then move to the page covering the date being
 * viewed. The pager adapter is created only after the first layout pass, so the tab, prev/next and
 * page-change handlers all rely on that adapter being in place. selectTab and targetDate carry
 * state between tab switches, so a day picked in day mode can be reopened after visiting a weekly
 * view.
 */
package jp.lornelio.babynote.fragments.summaries

import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.OnClick
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.adapters.SummaryPagerAdapter
import jp.co.fenvelin.android.babynote.enums.SummaryType
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Permissions
import jp.co.fenvelin.android.babynote.views.SummaryViewPager
import jp.lornelio.dekitayo.fragments.CommonFragment

/**
 * Binds its views with ButterKnife annotations; CommonFragment is expected to inflate layoutId()
 * and call init() after binding.
 */
class SummaryFragment() : CommonFragment() {

    @BindView(R.id.day) lateinit var day: TextView
    @BindView(R.id.summary_canvas) lateinit var summaryCanvas: SummaryViewPager
    @BindView(R.id.type_day) lateinit var defaultTab: RadioButton
    @BindView(R.id.prev) lateinit var prev: TextView
    @BindView(R.id.next) lateinit var next: TextView
    @BindView(R.id.nav_left) lateinit var navLeft: View

    companion object {
        fun newInstance() = SummaryFragment()
    }

    /**
     * View id of the currently selected tab; it stays 0 until the first clickTab, so that first
     * call is never skipped as a repeat.
     */
    private var selectTab: Int = 0
    /**
     * The day remembered for day mode, at local midnight; selectWeek updates it whenever it leaves
     * day mode.
     */
    private var targetDate: Long = 0

    override fun layoutId() = R.layout.re_fragment_summary

    /**
     * Sets up local state at once, but defers the pager setup to the first global layout, when
     * summaryCanvas has a measured width and height to pass to the adapter.
     */
    override fun init() {
        val cTarget = Calendar.getInstance()
        cTarget.set(Calendar.HOUR_OF_DAY, 0)
        cTarget.set(Calendar.MINUTE, 0)
        cTarget.set(Calendar.SECOND, 0)
        cTarget.set(Calendar.MILLISECOND, 0)
        targetDate = cTarget.timeInMillis

        navLeft.visibility = View.GONE
        defaultTab.isChecked = true

        summaryCanvas.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes this block run only once, even though later
                // layouts fire the observer again.
                summaryCanvas.viewTreeObserver.removeOnGlobalLayoutListener(this)

                summaryCanvas.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    // Relabels the header for the newly shown page: pages are counted back from
                    // adapter.targetDate, so with count 10 and currentItem 7 the offset is 7 + 1 -
                    // 10 = -2 days in day mode, or -2 weeks in the weekly modes.
                    override fun onPageSelected(position: Int) {
                        val adapter = summaryCanvas.adapter as SummaryPagerAdapter
                        // モード: 0=日, 1=jyunyu, 2=onennne, 3=omutu, 4=note, 5=all
                        when (adapter.type) {
                            0 -> {
                                val calendar = Calendar.getInstance()
                                calendar.timeInMillis = adapter.targetDate
                                calendar.add(Calendar.DATE, summaryCanvas.currentItem + 1 - adapter.count)
                                day.text = Calendars.dayDateLabel(calendar.timeInMillis)
                            }
                            2 -> {
                                val calendar = Calendar.getInstance()
                                calendar.timeInMillis = adapter.targetDate
                                calendar.add(Calendar.WEEK_OF_MONTH, summaryCanvas.currentItem + 1 - adapter.count)
                                day.text = Calendars.graphDateLabel(calendar.timeInMillis)
                            }
                            1 -> {
                                val calendar = Calendar.getInstance()
                                calendar.timeInMillis = adapter.targetDate
                                calendar.add(Calendar.WEEK_OF_MONTH, summaryCanvas.currentItem + 1 - adapter.count)
                                day.text = Calendars.graphDateLabel(calendar.timeInMillis)
                            }
                            3 -> {
                                val calendar = Calendar.getInstance()
                                calendar.timeInMillis = adapter.targetDate
                                calendar.add(Calendar.WEEK_OF_MONTH, summaryCanvas.currentItem + 1 - adapter.count)
                                day.text = Calendars.graphDateLabel(calendar.timeInMillis)
                            }
                            5 -> {
                                val calendar = Calendar.getInstance()
                                calendar.timeInMillis = adapter.targetDate
                                calendar.add(Calendar.WEEK_OF_MONTH, summaryCanvas.currentItem + 1 - adapter.count)
                                day.text = Calendars.graphDateLabel(calendar.timeInMillis)
                            }
                            4 -> {

                            }
                        }
                    }

                })
                summaryCanvas.adapter = SummaryPagerAdapter(activity!!.supportFragmentManager, 1,
                                                            summaryCanvas.width, summaryCanvas.height)
                val adapter = summaryCanvas.adapter as SummaryPagerAdapter
                // Starts on the last page, which is adapter.targetDate itself, with an offset of
                // 0.
                summaryCanvas.currentItem = adapter.count - 1

                // Runs the day-tab setup once programmatically; selectTab is still 0 here, so the
                // guard does not return early.
                clickTab(defaultTab)
            }
        })
    }

    @OnClick(R.id.prev)
    fun clickPrev() {
        summaryCanvas.currentItem = summaryCanvas.currentItem - 1
        if (selectTab == R.id.type_day) {
            PRAnalytics.getInstance().log("まとめ_前日_タップ")
        } else {
            PRAnalytics.getInstance().log("まとめ_前週_タップ")
        }
    }

    @OnClick(R.id.next)
    fun clickNext() {
        summaryCanvas.currentItem = summaryCanvas.currentItem + 1
        if (selectTab == R.id.type_day) {
            PRAnalytics.getInstance().log("まとめ_翌日_タップ")
        } else {
            PRAnalytics.getInstance().log("まとめ_翌週_タップ")
        }
    }

    @OnClick(R.id.type_all, R.id.type_omutu, R.id.type_jyunyu, R.id.type_onennne, R.id.type_note, R.id.type_day, R.id.type_celebration)
    fun clickTab(view: View) {
        if (selectTab == view.id) {
            return
        }
        selectTab = view.id
        // Makes navigation visible and paging enabled again by default; the note and celebration
        // branches then hide them.
        prev.visibility = View.VISIBLE
        next.visibility = View.VISIBLE
        summaryCanvas.isEnabled = true

        when (selectTab) {
            R.id.type_all -> {
                selectWeek(5)
            }
            R.id.type_day -> {
                val adapter = summaryCanvas.adapter as SummaryPagerAdapter

                // Reads the current page as a week offset, because until the adapter's type is
                // changed the pager is still in the previous, weekly mode.
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = adapter.targetDate
                calendar.add(Calendar.WEEK_OF_MONTH, summaryCanvas.currentItem + 1 - adapter.count)

                val position: Long
                // Example: if the remembered targetDate is a Tuesday inside the shown
                // Sunday–Saturday week, day mode opens on that Tuesday; otherwise it opens on that
                // week's Sunday.
                if (isRange(targetDate, calendar.timeInMillis)) {
                    // MEMO: 現在の表示期間に含まれている場合はそのまま
                    calendar.timeInMillis = targetDate
                    position = calendar.timeInMillis
                } else {
                    // MEMO: 含まれていない場合は表示中の週の初日にする
                    position = getMinDate(calendar.timeInMillis)
                }

                calendar.timeInMillis = adapter.targetDate
                // Walks pages from last to first, one day per page, until one matches position to
                // the millisecond; if none matches, the mode and page stay as they were.
                loop@ for (i in adapter.count - 1 downTo 0) {
                    if (position == calendar.timeInMillis) {
                        adapter.type = 0
                        summaryCanvas.currentItem = i
                        summaryCanvas.adapter!!.notifyDataSetChanged()
                        day.text = Calendars.dayDateLabel(calendar.timeInMillis)
                        break@loop
                    }
                    calendar.add(Calendar.DATE, -1)
                }
            }
            R.id.type_jyunyu -> {
                selectWeek(1)
            }
            R.id.type_onennne -> {
                selectWeek(2)
            }
            R.id.type_omutu -> {
                selectWeek(3)
            }
            R.id.type_note -> {
                prev.visibility = View.GONE
                next.visibility = View.GONE
                summaryCanvas.isEnabled = false
                day.text = ""
                selectWeek(4)
            }
            R.id.type_celebration -> {
                // できたよ: ページ送りなし、一覧は最後のページに出す
                prev.visibility = View.GONE
                next.visibility = View.GONE
                day.text = ""
                val adapter = summaryCanvas.adapter as SummaryPagerAdapter
                // Uses the enum's ordinal as the adapter's type, so its value depends on the order
                // in which SummaryType declares its constants.
                adapter.type = SummaryType.Celebration.ordinal
                summaryCanvas.currentItem = adapter.count - 1
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * True when targetDate falls between the Sunday and the Saturday of positionDate's week,
     * inclusive. DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so for a Wednesday (4) the code
     * adds 3 days to reach Saturday, then subtracts 6 to reach Sunday. Both bounds keep
     * positionDate's time of day.
     */
    fun isRange(targetDate: Long, positionDate: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = positionDate
        val weekNo = calendar.get(Calendar.DAY_OF_WEEK)
        calendar.add(Calendar.DATE, 7 - weekNo)

        val maxDate = calendar.timeInMillis
        calendar.add(Calendar.DATE, -6)
        val minDate = calendar.timeInMillis

        if (minDate <= targetDate && targetDate <= maxDate){
            return true
        } else {
            return false
        }
    }

    /**
     * Returns the Sunday of positionDate's week, keeping its time of day, using the same steps as
     * isRange; for a Thursday (5) the result is +2 then -6 days, which is 4 days earlier.
     */
    fun getMinDate(positionDate: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = positionDate
        val weekNo = calendar.get(Calendar.DAY_OF_WEEK)
        calendar.add(Calendar.DATE, 7 - weekNo)

        calendar.add(Calendar.DATE, -6)
        return calendar.timeInMillis
    }

    /**
     * Switches the pager to a weekly mode and lands on the week page that contains the day
     * currently shown.
     */
    fun selectWeek(mode: Int) {
        val adapter = summaryCanvas.adapter as SummaryPagerAdapter

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = adapter.targetDate
        // Reads the current page offset as days, which matches the page meaning when the pager is
        // in day mode.
        calendar.add(Calendar.DATE, summaryCanvas.currentItem + 1 - adapter.count)
        val position = calendar.timeInMillis

        calendar.timeInMillis = adapter.targetDate
        // Steps back one week per page from adapter.targetDate and picks the first page whose date
        // falls in position's Sunday–Saturday week; if none does, nothing changes.
        loop@ for (i in adapter.count - 1 downTo 0) {
            if (isRange(calendar.timeInMillis, position)) {
                // This must be checked before the type is overwritten on the next line, or the
                // day-mode check could not be made.
                if (adapter.type == 0) {
                    // MEMO: デイモードで選択された日時にジャンプできるように保持する
                    targetDate = position
                }
                adapter.type = mode
                summaryCanvas.currentItem = i
                summaryCanvas.adapter!!.notifyDataSetChanged()
                // Mode 4 keeps the empty header that the note tab has already set.
                if (adapter.type != 4) {
                    day.text = Calendars.graphDateLabel(calendar.timeInMillis)
                }
                break@loop
            }
            calendar.add(Calendar.WEEK_OF_MONTH, -1)
        }
    }

    /**
     * Called when a permission request from this fragment returns; Permissions decides from the
     * result codes whether the request succeeded.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Permissions.onRequestPermissionsResult(requestCode, grantResults) { success ->
            if (success) {
                activity?.let {
                    // The broadcast is local to the app process, and its action string must match
                    // the one the photo-saving receiver registers.
                    LocalBroadcastManager.getInstance(it).sendBroadcast(Intent(it.packageName + ".GraphFragment.ACTION_SAVE_PHOTO"))
                }
            } else {
                // The failure path only shows a toast; nothing is retried.
                Toast.makeText(context, R.string.permission_error_storage, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
