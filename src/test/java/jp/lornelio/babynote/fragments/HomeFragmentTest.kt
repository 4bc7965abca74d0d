/*
 * Tests Home's day view through SplashActivity. Each test writes records straight into AppDatabase
 * for a baby born 30 days ago. It then starts the activity and reads Home's header, its
 * last-record counters, the record bar and the timeline pages. setUp must run before record(), and
 * start() must run before any view helper, because they read the baby id, the database and the
 * activity that these fill in. Most records share the one moment held in time, so the counters and
 * rows can be predicted.
 */
package jp.lornelio.babynote.fragments

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.time.Duration
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.adapters.TimelineAdapter
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.fragments.HomeListFragment
import jp.co.fenvelin.android.babynote.fragments.recordings.LactationFragment
import jp.co.fenvelin.android.babynote.fragments.recordings.LactationTimerFragment
import jp.co.fenvelin.android.babynote.fragments.recordings.MilkFragment
import jp.co.fenvelin.android.babynote.fragments.recordings.OtherFragment
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Timer
import jp.co.fenvelin.android.babynote.views.DatePickerButton
import jp.co.fenvelin.android.babynote.views.RecordBarView
import jp.co.fenvelin.android.babynote.views.RecordButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * Home's day view, driven through SplashActivity's HOME tab.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private lateinit var activity: SplashActivity
    private lateinit var db: AppDatabase
    /**
     * Filled in by setUp from the baby it saves; record() writes every row under this id.
     */
    private var babyId = 0L

    // a moment of today, 75 minutes ago (or today's first minute just after midnight)
    private val time: Calendar = Calendar.getInstance().apply {
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        // Going back 75 minutes could cross midnight, and the clamp keeps the record on today's
        // date: at 00:30, for example, time becomes 00:00, not 23:15 of the day before.
        timeInMillis = maxOf(timeInMillis - 75 * 60 * 1000L, Calendars.getToday())
    }
    private val today = Calendars.recDate(time)
    private val yesterday = Calendars.recDate(Calendar.getInstance().apply { add(Calendar.DATE, -1) })

    @Before
    fun setUp() {
        // a Home that an earlier test class left attached still listens on the process-wide manager
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // A bare Activity gives Baby.init and AppDatabase a Context without starting the app's own
        // screens.
        val plain = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The birth date is 30 days before the start of today, which the date label below checks
        // as 30 days after birth.
        Baby.init(plain, "はな", Calendars.getToday() - 30L * 24 * 60 * 60 * 1000, 0)
        babyId = Setting.selectedBabyId()
        db = AppDatabase(plain)
    }

    /**
     * Inserts one record at date recDate and at the hhmm time of at, plus one detail row per
     * (type, seconds) pair, and returns the id it took from db.recordId.
     */
    private fun record(recDate: Long, dataType: Int, value: Long, vararg details: Pair<Long, Long>, at: Calendar = time): Long {
        val record = RecordTbl(db.recordId, babyId, recDate, Calendars.recTime(at), dataType, value, "")
        db.insertRecordTbl(record)
        // Each detail row copies the record's id, date and time, and its position i becomes its
        // sequence number, so the pairs are stored in the order given.
        details.forEachIndexed { i, (type, seconds) ->
            db.insertDetailTbl(DetailTbl(record.recordId, i.toLong(), babyId, recDate, record.recTime, type, seconds))
        }
        return record.recordId
    }

    private lateinit var controller: ActivityController<SplashActivity>

    private fun start() {
        controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        activity = controller.get()
        // the app's window is shown, which Robolectric does not tell the views: the day pager
        // follows page changes only while it is visible
        home().viewPager.onVisibilityAggregated(true)
        idle()
    }

    // Home's receivers are registered with the process-wide LocalBroadcastManager until it detaches
    @After
    fun tearDown() {
        // Only tests that called start() have an activity; destroying it detaches Home.
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun home() = activity.supportFragmentManager.findFragmentById(R.id.tab1_canvas) as HomeFragment

    private fun <T : View> view(id: Int): T = home().requireView().findViewById(id)!!

    private fun tap(id: Int) {
        view<View>(id).performClick()
        // Idles one simulated second, so that work the tap posts with a delay also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)!!

    private fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.canvas)

    // the timeline page shown now
    private fun page(): HomeListFragment =
        home().childFragmentManager.findFragmentByTag("f" + home().viewPager.getViewPager().currentItem) as HomeListFragment

    // the texts of the timeline rows, as "time text count"
    private fun rows(): List<String> {
        // Every row is built from the adapter, so rows that are not on screen are included too.
        val list = page().binding.list
        val adapter = list.adapter as TimelineAdapter
        return (0 until adapter.items.size).map { i ->
            val row = adapter.getView(i, null, list)
            listOf(R.id.time_group, R.id.text, R.id.count).joinToString(" ") {
                val text = row.findViewById<TextView>(it)!!
                // Hidden fields add an empty string and the joined text is trimmed. A row with a
                // hidden time, for example, reads "おしっこ 1" rather than " おしっこ 1".
                if (text.visibility == View.VISIBLE) text.text else ""
            }.trim()
        }
    }

    private fun clickRow(position: Int) {
        val list = page().binding.list
        // performItemClick is passed a freshly built row as the clicked view.
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        idle()
    }

    private fun bar(label: Int): RecordButton {
        val bar = view<RecordBarView>(R.id.recording_buttons)
        // Each child of the bar holds a RecordButton under R.id.label; the first whose text equals
        // the label string is returned, and first() throws if none matches.
        return (0 until bar.childCount).map { bar.getChildAt(it).findViewById<RecordButton>(R.id.label)!! }
            .first { it.text == activity.getString(label) }
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    private fun ago(millis: Long): String {
        val now = Calendar.getInstance().apply { set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // Whole minutes since millis, with now also cut to the minute: 75 minutes gives "1時間15分前"
        // and 40 minutes gives "40分前".
        val minutes = (now.timeInMillis - millis) / 60000
        return (if (minutes >= 60) "${minutes / 60}時間" else "") + "${minutes % 60}分前"
    }

    @Test
    fun dayViewShowsTheBabyTheLastRecordsAndTheTimeline() {
        // A type 1 record with one detail of type 2 lasting 300 seconds, which the timeline shows
        // as 5 minutes, plus two type 6 records with values 1 and 2.
        record(today, 1, 0, 2L to 300L)
        record(today, 6, 1)
        record(today, 6, 2)
        start()

        assertEquals("はな", view<TextView>(R.id.nav_center).text)
        assertEquals(Baby.getAfterBirthYearMonths(Calendars.getToday() - 30L * 24 * 60 * 60 * 1000), view<TextView>(R.id.nav_center2).text)
        assertEquals(Calendars.homeDateLabel(System.currentTimeMillis()) + " 生後30日", view<TextView>(R.id.date).text)
        // The lactation and elimination counters both count from the shared record time; with no
        // sleep record, the sleep counter shows "-".
        assertEquals(ago(time.timeInMillis), view<TextView>(R.id.lactation_count).text.toString())
        assertEquals(ago(time.timeInMillis), view<TextView>(R.id.elimination_count).text.toString())
        assertEquals("-", view<TextView>(R.id.sleep_count).text.toString())

        val hour = time.get(Calendar.HOUR_OF_DAY)
        val rows = rows()
        assertEquals(listOf("$hour 左 5分 1", "おしっこ 1", "うんち 2"), rows.filter { it.contains("分 ") || it.contains("おしっこ") || it.contains("うんち") })
        // One row per hour of the day plus two rows for the type 6 records; the lactation record
        // appears inside its hour's row, as the hour prefix above shows.
        assertEquals(24 + 2, rows.size)
    }

    @Test
    fun prevNextAndSwipeChangeTheDay() {
        record(yesterday, 6, 1)
        start()
        // Today is the newest day, so next starts out disabled.
        assertFalse(view<View>(R.id.next).isEnabled)
        assertFalse(rows().any { it.contains("おしっこ") })

        tap(R.id.prev)
        assertEquals(Calendars.homeDateLabel(Calendars.recDate(yesterday)), view<TextView>(R.id.date).text)
        assertTrue(view<View>(R.id.next).isEnabled)
        assertTrue(rows().any { it.contains("おしっこ") })

        tap(R.id.next)
        // Back on today, the label ends with the age in days again.
        assertTrue(view<TextView>(R.id.date).text.endsWith("生後30日"))
        assertFalse(view<View>(R.id.next).isEnabled)

        // a swipe to the right shows the day before
        val pager = home().viewPager.getViewPager()
        // Dragging right by 80% of the pager's width settles on the previous page, which Home
        // shows as the day before.
        pager.beginFakeDrag()
        pager.fakeDragBy(pager.width * 0.8f)
        pager.endFakeDrag()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(Calendars.homeDateLabel(Calendars.recDate(yesterday)), view<TextView>(R.id.date).text)
    }

    @Test
    fun recordBarOpensTheScreenOfTheKind() {
        start()
        // On today, the left lactation button opens the timer screen.
        bar(R.string.icon_jyunyu_left).performClick()
        idle()
        assertTrue(screen() is LactationTimerFragment)

        // on another day the same button opens the entry by hand
        activity.supportFragmentManager.beginTransaction().remove(screen()!!).commitNow()
        // The timer screen was removed first, so the screen that follows comes from this tap
        // alone.
        tap(R.id.prev)
        bar(R.string.icon_jyunyu_left).performClick()
        idle()
        assertTrue(screen() is LactationFragment)
    }

    @Test
    fun anEmptyHourOpensTheRecordKindDialog() {
        start()
        // With no records, row 3 is the 3 o'clock hour, which the picked hour below confirms.
        clickRow(3)
        val grid = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view as GridView
        val bottle = (0 until grid.count).first { grid.adapter.getView(it, null, grid).findViewById<TextView>(R.id.label)!!.text == activity.getString(R.string.icon_honyuubin) }
        // The item click passes null as the view and only the position of the bottle cell.
        grid.performItemClick(null, bottle, 0)
        idle()

        val screen = screen()
        assertTrue(screen is MilkFragment)
        // The screen receives its start time in millis under the argument RecordFragment.date.
        val picked = Calendar.getInstance().apply { timeInMillis = screen!!.requireArguments().getLong("RecordFragment.date") }
        assertEquals(3, picked.get(Calendar.HOUR_OF_DAY))
        // Choosing a kind also closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aRecordOpensFromTheTimelineIsChangedThenDeleted() {
        val id = record(today, 6, 1)
        start()
        // The row index is reused for the second click, because the edit keeps the record on
        // today's timeline.
        val row = rows().indexOfFirst { it.contains("おしっこ") }

        clickRow(row)
        assertTrue(screen() is OtherFragment)
        screen()!!.find<TextView>(R.id.note).text = "よく出た"
        // Here R.id.delete saves the edit, as the stored note shows, and R.id.cancel below deletes
        // the record; each asks for confirmation first.
        screen()!!.find<View>(R.id.delete).performClick()
        confirm()
        assertEquals("よく出た", db.selectRecordTblById(id).note)
        assertNull(screen())

        clickRow(row)
        screen()!!.find<View>(R.id.cancel).performClick()
        confirm()
        assertNull(db.selectRecordTblById(id))
        assertNull(screen())
        assertFalse(rows().any { it.contains("おしっこ") })
    }

    @Test
    fun aRecordMovedToAnotherDayLeavesTodaysTimelineForThatDay() {
        record(today, 6, 1)
        start()
        clickRow(rows().indexOfFirst { it.contains("おしっこ") })
        // The date picker is moved to yesterday before saving, so the record leaves today's page.
        screen()!!.find<DatePickerButton>(R.id.date).value = Calendars.recDate(yesterday)
        screen()!!.find<View>(R.id.delete).performClick()
        confirm()

        assertFalse(rows().any { it.contains("おしっこ") })
        tap(R.id.prev)
        assertTrue(rows().any { it.contains("おしっこ") })
    }

    @Test
    fun aSleepOverTheEndOfAMonthCountsFromItsEnd() {
        start()
        // A sleep from 23:00 on 31 January to 01:00 on 1 February, stored as type 7 on the start
        // date with the end time as its value.
        val begin = Calendar.getInstance().apply { set(2024, Calendar.JANUARY, 31, 23, 0, 0); set(Calendar.MILLISECOND, 0) }
        val end = (begin.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 2) }
        // The pass-time update is called directly with the new record's id; start() ran before the
        // record existed.
        home().onennePassTime(db, record(20240131, 7, end.timeInMillis, at = begin))
        // The counter counts from the end time, two hours after the start, not from the start on
        // the earlier month.
        assertEquals(ago(end.timeInMillis), view<TextView>(R.id.sleep_count).text.toString())
    }

    @Test
    fun theRecordBarChecksTheSideThatIsRunningNow() {
        // left first, then switched to the right: the newest detail row is the running side
        val id = record(Calendars.recDate(Calendar.getInstance()), 1, 0, 2L to 120L, 3L to 0L, at = Calendar.getInstance())
        // Starts the timer for this record now, so Home starts with it running.
        Timer.start(id, System.currentTimeMillis())
        start()

        assertTrue(bar(R.string.icon_jyunyu_right).isChecked)
        assertFalse(bar(R.string.icon_jyunyu_left).isChecked)
        // While the right side runs, the left button is disabled as well as unchecked.
        assertFalse(bar(R.string.icon_jyunyu_left).isEnabled)
    }
}
