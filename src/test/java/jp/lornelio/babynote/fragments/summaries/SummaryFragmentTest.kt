/*
 * Each test creates a baby through a plain Activity, starts SplashActivity and saves records with
 * saveRecord. It then opens the summary tab and reads the views of the pager's current page. Texts
 * are collected depth-first from visible views only and joined with |, so each row reads as one
 * comparable string. Steps go through prev and next, and the type buttons switch between the day
 * list, the week graphs and the notes. Each tap idles the main looper before anything is read.
 */
package jp.lornelio.babynote.fragments.summaries

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.adapters.CalendarAdapter
import jp.co.fenvelin.android.babynote.adapters.SimpleOnedayAdapter
import jp.co.fenvelin.android.babynote.adapters.SummaryPagerAdapter
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.extentions.saveRecord
import jp.co.fenvelin.android.babynote.fragments.settings.BackupFragment
import jp.co.fenvelin.android.babynote.fragments.settings.RecordButtonSortFragment
import jp.co.fenvelin.android.babynote.fragments.summaries.CalendarSubFragment
import jp.co.fenvelin.android.babynote.utils.CampaignPref
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.lornelio.babynote.dialogs.OnedayDialog
import jp.lornelio.babynote.fragments.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The summary tab (tab2) and the month calendar, on records saved through AppDatabase as the record
 * screens save them.
 */
@RunWith(RobolectricTestRunner::class)
class SummaryFragmentTest {
    private lateinit var activity: SplashActivity
    private lateinit var db: AppDatabase
    /**
     * today and yesterday are fixed when the test instance is made, as recDate values for the
     * saved records and the expected labels.
     */
    private val today = Calendars.recDate(Calendar.getInstance())
    private val yesterday = Calendars.recDate(Calendar.getInstance().apply { add(Calendar.DATE, -1) })

    @Before
    fun setUp() {
        Baby.init(Robolectric.buildActivity(Activity::class.java).setup().get(), "はな", Calendars.recDate(20240101L), 0)
        activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        db = AppDatabase(activity)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun record(recDate: Long, recTime: Long, dataType: Int, value: Long, note: String = "", vararg details: Pair<Long, Long>) =
        db.saveRecord(recDate, recTime, dataType, value, note, *details)

    private fun summary(): SummaryFragment {
        activity.tab2.performClick()
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<SummaryFragment>().single()
    }

    private fun SummaryFragment.tap(id: Int) {
        requireView().findViewById<View>(id)!!.performClick()
        idle()
    }

    /**
     * The fragment of the pager's current item, whose views hold the page on screen.
     */
    private fun SummaryFragment.page(): Fragment =
        (summaryCanvas.adapter as SummaryPagerAdapter).instantiateItem(summaryCanvas, summaryCanvas.currentItem) as Fragment

    // the texts shown in each row of a list
    private fun rows(list: ListView): List<String> = (0 until list.adapter.count).map { i ->
        texts(list.adapter.getView(i, null, list)).joinToString("|")
    }

    private fun texts(view: View): List<String> = when {
        // Hidden views add no text, so rows hold only what is shown.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun dayListShowsTotalsAndIntervalsAndStepsByDay() {
        // Feeds at 9:00 with details of 300 s and 180 s and at 12:00 with 120 s: 600 s in all
        // reads 0時間10分, two feeds read 2回, and the 3-hour gap between them reads 180分ごと.
        record(today, 900, 1, 0, "", 2L to 300L, 3L to 180L)
        record(today, 1200, 1, 0, "", 2L to 120L)
        // The dataType 6 record with value 2 is the one the list counts under うんち.
        record(today, 1230, 6, 2)

        val summary = summary()
        assertEquals(Calendars.dayDateLabel(Calendars.recDate(today)), summary.day.text)
        val list = rows(summary.page().requireView().findViewById(R.id.list)!!)
        assertTrue(list.toString(), "授乳合計|0時間10分|－|2回|180分ごと" in list)
        assertTrue(list.toString(), "うんち|1回" in list)

        summary.tap(R.id.prev)
        assertEquals(Calendars.dayDateLabel(Calendars.recDate(yesterday)), summary.day.text)
        // Yesterday has no feeds, so the totals are zero and the interval reads 0分ごと.
        assertTrue("授乳合計|0時間00分|－|0回|0分ごと" in rows(summary.page().requireView().findViewById(R.id.list)!!))

        summary.tap(R.id.next)
        assertEquals(Calendars.dayDateLabel(Calendars.recDate(today)), summary.day.text)
    }

    @Test
    fun theDayListsBannerOpensTheDueScreenOverTheTab() {
        // the button sort was offered a day ago: only the backup banner is due
        CampaignPref(activity).lastButtonSortBannerTiming = System.currentTimeMillis() - 24 * 60 * 60 * 1000L
        val summary = summary()
        val banner = summary.page().requireView().findViewById<View>(R.id.banner)!!
        banner.performClick()
        idle()
        // The banner opens BackupFragment and is hidden once tapped.
        assertTrue(activity.supportFragmentManager.fragments.last() is BackupFragment)
        assertEquals(View.GONE, banner.visibility)

        // backed up a day ago: only the button sort is due
        activity.onBackPressed()
        CampaignPref(activity).lastButtonSortBannerTiming = 0
        CampaignPref(activity).lastBackupTiming = System.currentTimeMillis() - 24 * 60 * 60 * 1000L
        // the page two days back is made after this change (the day before is made already)
        summary.tap(R.id.prev)
        summary.tap(R.id.prev)
        summary.page().requireView().findViewById<View>(R.id.banner)!!.performClick()
        idle()
        val sort = activity.supportFragmentManager.fragments.last()
        assertTrue(sort is RecordButtonSortFragment)
        // The sort screen sits in the summary tab's own canvas rather than over the whole
        // activity.
        assertEquals(R.id.tab2_canvas, (sort.requireView().parent as View).id)
    }

    @Test
    fun weeklyGraphsAreDrawnAndStepByWeek() {
        record(today, 900, 1, 0, "", 2L to 300L)
        val summary = summary()
        // Each graph type button mapped to the canvas its page draws into.
        val canvases = mapOf(
            R.id.type_all to R.id.all_summary_canvas,
            R.id.type_jyunyu to R.id.lactation_summary_canvas,
            R.id.type_onennne to R.id.sleeping_summary_canvas,
            R.id.type_omutu to R.id.elimination_summary_canvas
        )
        for ((type, canvas) in canvases) {
            summary.tap(type)
            assertEquals(Calendars.graphDateLabel(Calendars.recDate(today)), summary.day.text)
            val drawn = summary.page().requireView().findViewById<ImageView>(canvas)!!.drawable as BitmapDrawable
            // Each graph's bitmap is as wide as the pager.
            assertEquals(summary.summaryCanvas.width, drawn.bitmap.width)
        }

        summary.tap(R.id.prev)
        // prev steps back exactly seven days, so the label is last week's.
        val lastWeek = Calendars.recDate(today) - 7 * 24 * 60 * 60 * 1000L
        assertEquals(Calendars.graphDateLabel(lastWeek), summary.day.text)
        summary.tap(R.id.next)
        assertEquals(Calendars.graphDateLabel(Calendars.recDate(today)), summary.day.text)
    }

    @Test
    fun theDayTabKeepsItsDayWhileTheShownWeekHoldsIt() {
        // 10 January 2024 at 9:00, a Wednesday.
        val wednesday = Calendar.getInstance().apply { clear(); set(2024, Calendar.JANUARY, 10, 9, 0) }.timeInMillis
        val day = 24 * 60 * 60 * 1000L
        val fragment = SummaryFragment()
        // Sunday to Saturday, at the time of day of the day given
        assertEquals(wednesday - 3 * day, fragment.getMinDate(wednesday))
        // The week holds days −3 (Sunday) to +3 (Saturday) around that Wednesday; −4 and +4 fall
        // in the neighbouring weeks.
        assertEquals(listOf(false, true, true, false), listOf(-4, -3, 3, 4).map { fragment.isRange(wednesday + it * day, wednesday) })

        val summary = summary()
        summary.tap(R.id.type_jyunyu)
        summary.tap(R.id.type_day)
        // Today is in the shown graph week, so the day tab keeps today.
        assertEquals(Calendars.dayDateLabel(Calendars.recDate(today)), summary.day.text)

        // a week that does not hold the day: the day tab opens on its Sunday
        summary.tap(R.id.type_all)
        summary.tap(R.id.prev)
        summary.tap(R.id.type_day)
        val lastWeek = Calendars.recDate(today) - 7 * day
        // The day tab opens on last week's Sunday, found with getMinDate.
        assertEquals(Calendars.dayDateLabel(Calendars.recDate(Calendars.getMinDate(lastWeek))), summary.day.text)
    }

    @Test
    fun notesListTheRecordsWithANoteUnderTheirMonth() {
        record(today, 800, 6, 1, "よく出た")
        record(today, 900, 6, 2)

        val summary = summary()
        summary.tap(R.id.type_note)

        val noteList = summary.page().requireView().findViewById<se.emilsjolander.stickylistheaders.StickyListHeadersListView>(R.id.note_list)!!
        val adapter = noteList.adapter
        // Of the two records, only the one with a note is listed.
        assertEquals(1, adapter.count)
        // The row's first two texts are dropped; the rest are the time, the kind and the note.
        assertEquals("8:00|おしっこ|よく出た", texts(adapter.getView(0, null, noteList)).drop(2).joinToString("|"))
        // The header above the row is today's month label.
        assertEquals(Calendars.calendarDateLabel(Calendars.recDate(today)), texts(noteList.adapter.let {
            (it as se.emilsjolander.stickylistheaders.StickyListHeadersAdapter).getHeaderView(0, null, noteList)
        }).single())
        // prev is hidden on the note list.
        assertEquals(View.GONE, summary.prev.visibility)
    }

    @Test
    fun calendarMarksDaysAndASecondTapGoesHome() {
        // a day of this month other than today
        val other = Calendars.recDate(Calendar.getInstance().apply { add(Calendar.DATE, if (get(Calendar.DAY_OF_MONTH) > 1) -1 else 1) })
        record(other, 900, 6, 2)
        record(other, 1000, 1, 0, "", 2L to 300L)
        // Home's date button opens the calendar dialog
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, OnedayDialog.newInstance(Calendars.recDate(today))).addToBackStack(null).commit()
        idle()
        // The dialog shows a CalendarFragment, and its resumed child page is the month on screen.
        val sub = activity.supportFragmentManager.fragments.filterIsInstance<CalendarFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<CalendarSubFragment>().single { it.isResumed }
        val grid = sub.requireView().findViewById<GridView>(R.id.calendar)!!
        val adapter = grid.adapter as CalendarAdapter
        // Grid items are recDate values, so the cell is found by equality with other.
        val position = (0 until adapter.count).first { adapter.getItem(it) == other }
        val cell = adapter.getView(position, null, grid)
        // Both markers show, one for each kind of record saved on other.
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.hasKiroku)!!.visibility)
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.hasUnchi)!!.visibility)

        // The first tap selects the day and shows its details with the grid.
        grid.performItemClick(cell, position, 0)
        idle()
        // the date above the day's marks (the grid's cells carry the same id)
        val root = sub.requireView() as ViewGroup
        val date = (0 until root.childCount).map { root.getChildAt(it) }.single { it.id == R.id.date } as TextView
        assertEquals(Calendars.onedayDateLabel(Calendars.recDate(other)), date.text)
        val marks = (sub.requireView().findViewById<GridView>(R.id.detail)!!.adapter as SimpleOnedayAdapter).items
        // Only icon_jyunyu_left and icon_unchi have a count of 1, one for each saved record.
        assertEquals(listOf(R.mipmap.icon_jyunyu_left, R.mipmap.icon_unchi), marks.filter { it.count == 1 }.map { it.iconId })

        // the window is shown, as on a device: Home's day pager follows page changes
        val home = activity.supportFragmentManager.findFragmentById(R.id.tab1_canvas) as HomeFragment
        home.viewPager.onVisibilityAggregated(true)
        activity.tab2.performClick()
        // With the summary tab showing, a second tap on the selected cell leaves the calendar for
        // Home.
        grid.performItemClick(cell, position, 0)
        idle()
        assertTrue(activity.tab1Canvas.isShown)
        // Home shows that day
        assertEquals(Calendars.homeDateLabel(Calendars.recDate(other)), home.requireView().findViewById<TextView>(R.id.date)!!.text)
    }
}
