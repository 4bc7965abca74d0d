/*
 * Opens the record screen that RecordFragment.getFragment picks for an icon and date, or for an
 * existing record. Each screen goes into SplashActivity's R.id.canvas, its views are filled, and
 * it is saved. The saved rows are read back for the one baby that Setting.selectedBabyId returns.
 * Timer screens are driven by moving Timer's start time back and sending the ACTION_TIMER
 * broadcast, so elapsed seconds are exact without waiting. R.id.delete acts as the save button on
 * these screens. On an existing record a save, or a delete through R.id.cancel, first raises a
 * dialog that confirm accepts.
 */
package jp.co.fenvelin.android.babynote.fragments.recordings

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.time.Duration
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.managers.RecordManager
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Onennne
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Timer
import jp.co.fenvelin.android.babynote.views.DatePickerButton
import jp.co.fenvelin.android.babynote.views.DateTimePickerButton
import jp.co.fenvelin.android.babynote.views.TermPickerButton
import jp.co.fenvelin.android.babynote.views.TimePickerButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Each record screen as the record bar and the timeline open it: RecordFragment.getFragment shown in
 * SplashActivity's bottom sheet (R.id.canvas), typed into, saved, and read back through AppDatabase.
 */
@RunWith(RobolectricTestRunner::class)
class RecordScreensTest {
    private lateinit var activity: SplashActivity
    private lateinit var db: AppDatabase
    private lateinit var screen: Fragment
    /**
     * Milliseconds in a day. This field and hour build every date shift below. For example,
     * yesterday minus 11 hours is 23:00 two days ago.
     */
    private val day = 24 * 60 * 60 * 1000L
    private val hour = 60 * 60 * 1000L
    // yesterday 10:00
    private val yesterday get() = Calendars.getToday() - day + 10 * hour

    @Before
    fun setUp() {
        // Baby.init runs against a throwaway plain Activity before SplashActivity starts, so the
        // app opens with a baby already stored for the screens to file records under.
        Baby.init(Robolectric.buildActivity(Activity::class.java).setup().get(), "はな", Calendars.recDate(20240101L), 0)
        activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // A second AppDatabase over the activity lets the tests read back what the screens wrote.
        db = AppDatabase(activity)
    }

    /**
     * Runs the main looper's queued work, so clicks, commits and broadcasts take effect before the
     * next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * getFragment can return null, and the !! makes a test fail at once when no screen exists for
     * the request. Committing and then calling showBottomBar puts the screen in the bottom sheet.
     */
    private fun open(fragment: Fragment?): Fragment {
        screen = fragment!!
        activity.supportFragmentManager.beginTransaction().replace(R.id.canvas, screen).commitNow()
        activity.showBottomBar()
        idle()
        return screen
    }

    /**
     * Searches only the current screen's views, and the !! fails the test if that screen has no
     * view with this id.
     */
    private fun <T : View> view(id: Int): T = screen.requireView().findViewById(id)!!

    private fun tap(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    private fun type(id: Int, text: String) {
        // Sets the text without idling. The screen reads it when it saves.
        view<TextView>(id).text = text
    }

    /**
     * The latest dialog is the confirmation that appears when an existing record is saved or
     * deleted. Its positive button carries out the action.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    // the timer's once-a-second broadcast
    private fun tick() {
        // The action is the package name plus ACTION_TIMER. Idling delivers it, so the timer views
        // redraw from whatever start time the test has set.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(activity.packageName + SplashActivity.ACTION_TIMER))
        idle()
    }

    /**
     * Returns every row for the selected baby. record() then demands exactly one, so an extra or
     * duplicate save fails the test.
     */
    private fun records(): List<RecordTbl> = db.selectRecordTblByBaby(Setting.selectedBabyId())

    private fun record(): RecordTbl = records().single()

    /**
     * Each detail row becomes a pair of data type and value, kept in the order selectDetailTblAll
     * returns them.
     */
    private fun details(record: RecordTbl) = db.selectDetailTblAll(record.recordId).map { it.dataType to it.value }

    /**
     * Converts epoch milliseconds into the app's date number through Calendars.recDate on a
     * Calendar.
     */
    private fun dates(millis: Long) = Calendars.recDate(Calendar.getInstance().apply { timeInMillis = millis })

    /**
     * Opens the screen for a new record, passing false and null for the last two arguments.
     */
    private fun openNew(icon: Int, date: Long) = open(RecordFragment.getFragment(activity, icon, date, false, null))

    /**
     * Registers with RecordManager before an edit and returns a reader for the last list of dates
     * it reported. A null list reads as empty.
     */
    private fun updatedDates(): () -> List<Long> {
        var dates = emptyList<Long>()
        // Each call overwrites the list, so the reader reflects only the most recent update.
        RecordManager(activity).registUpdate { dates = it?.toList() ?: emptyList() }
        return { dates }
    }

    @Test
    fun breastFeedingByHandSavesBothSides() {
        // A past date with this icon gives the by-hand screen. The same icon at the current time
        // opens LactationTimerFragment instead.
        assertTrue(openNew(R.mipmap.icon_jyunyu_left, yesterday) is LactationFragment)
        // Term values are stored unchanged as detail values. These are seconds, the same unit the
        // timer test's 90 and 60 arrive in.
        view<TermPickerButton>(R.id.term_left).value = 300
        view<TermPickerButton>(R.id.term_right).value = 120
        tap(R.id.delete)

        val saved = record()
        // A recTime of 1000 is 10:00 written as hours and minutes, which matches yesterday's
        // 10:00. The record keeps data type 1, and the side durations go to detail rows.
        assertEquals(listOf(1L, dates(yesterday), 1000L), listOf(saved.dataType.toLong(), saved.recDate, saved.recTime))
        // newest row first: the right side after the left one tapped
        assertEquals(listOf(3L to 120L, 2L to 300L), details(saved))
    }

    @Test
    fun breastFeedingByTimerStartsSwitchesPausesAndSaves() {
        assertTrue(openNew(R.mipmap.icon_jyunyu_left, System.currentTimeMillis()) is LactationTimerFragment)
        assertTrue(Timer.isRecordingJyunyu())
        // Moving the start 90 seconds back and ticking makes the first side read 90 seconds
        // without any waiting.
        Timer.setStartTime(System.currentTimeMillis() - 90_000)
        tick()
        // change_type switches sides, and the next start time gives the new side 60 seconds.
        tap(R.id.change_type)
        Timer.setStartTime(System.currentTimeMillis() - 60_000)
        tick()
        // Stop pauses the timer, and isStopJyunyu confirms the paused state before the save.
        tap(R.id.stop)
        assertTrue(Timer.isStopJyunyu())
        tap(R.id.delete)

        assertFalse(Timer.isRecordingJyunyu())
        // The 90 seconds before the switch land on detail type 2 and the 60 after it on type 3,
        // with the newest row first.
        assertEquals(listOf(3L to 60L, 2L to 90L), details(record()))
    }

    @Test
    fun bottleBreastMilkAndPumpingByHand() {
        // Each triple is an icon, an optional kind button to tap first, and the data type the save
        // should use. The bottle icon saves 4, or 12 after the breast milk button, and the other
        // icon saves 5.
        for ((icon, button, type) in listOf(Triple(R.mipmap.icon_honyuubin, null, 4), Triple(R.mipmap.icon_honyuubin, R.id.type_breast_milk_button, 12),
                Triple(R.mipmap.icon_sakunyuu, null, 5))) {
            assertTrue(openNew(icon, yesterday) is MilkFragment)
            button?.let { tap(it) }
            type(R.id.value, "120")
            view<TermPickerButton>(R.id.term).value = 600
            tap(R.id.delete)
            // Rows pile up across the loop, so each save is found by its data type instead of by
            // single.
            val saved = records().first { it.dataType == type }
            assertEquals(120L, saved.value)
            // The term goes into one detail row that carries the same data type as the record.
            assertEquals(listOf(type.toLong() to 600L), details(saved))
        }
        // Three saves give three rows, so no save replaced another.
        assertEquals(3, records().size)
    }

    @Test
    fun bottleByTimerSavesTheChosenMilkAndTheTime() {
        assertTrue(openNew(R.mipmap.icon_honyuubin, System.currentTimeMillis()) is MilkTimerFragment)
        tap(R.id.type_breast_milk_button)
        type(R.id.value, "100")
        // closed (as Home removes it) and reopened from the running-timer panel, the screen keeps what was typed
        activity.supportFragmentManager.beginTransaction().remove(screen).commitNow()
        assertTrue(open(RecordFragment.getFragment(activity)) is MilkTimerFragment)
        assertEquals("100", view<TextView>(R.id.value).text.toString())
        assertTrue(view<View>(R.id.type_breast_milk_button).isSelected)
        // Five minutes elapsed becomes a detail value of 300.
        Timer.setStartTime(System.currentTimeMillis() - 300_000)
        tick()
        tap(R.id.stop)
        tap(R.id.delete)

        val saved = record()
        assertEquals(listOf(12L, 100L), listOf(saved.dataType.toLong(), saved.value))
        assertEquals(listOf(12L to 300L), details(saved))
        // The save also ends the bottle timer, checked through the same isRecordingJyunyu flag.
        assertFalse(Timer.isRecordingJyunyu())
    }

    @Test
    fun wentToSleepThenWokeUp() {
        assertTrue(openNew(R.mipmap.icon_onenne_neta, System.currentTimeMillis()) is SleepingNetaFragment)
        // An hour ago is set on both the date and time pickers, so the sleep starts before now.
        val slept = System.currentTimeMillis() - hour
        view<DatePickerButton>(R.id.date).value = slept
        view<TimePickerButton>(R.id.time).value = slept
        tap(R.id.delete)
        // The first save only marks the baby asleep through Onennne. The waking screen then stores
        // the record.
        assertTrue(Onennne.isNeteru(activity))

        assertTrue(openNew(R.mipmap.icon_onenne_okita, System.currentTimeMillis()) is SleepingOkitaFragment)
        tap(R.id.delete)
        assertFalse(Onennne.isNeteru(activity))
        val saved = record()
        assertEquals(7, saved.dataType)
        // Times are compared in recTime form, so the seconds inside slept do not matter.
        assertEquals(Calendars.recTime(Calendar.getInstance().apply { timeInMillis = slept }), saved.recTime)
    }

    @Test
    fun wakingOnAPastDayAfterTheSleepWasEndedElsewhereIsFiledOnThatDay() {
        Onennne.neta(activity, yesterday - 2 * hour, null)
        openNew(R.mipmap.icon_onenne_okita, yesterday)
        // the sleep is ended elsewhere while this screen is open
        Onennne.okita(activity)
        // Onennne.okita has already ended the sleep, but the save must still file the record on
        // the screen's date, yesterday at 10:00.
        tap(R.id.delete)
        assertEquals(listOf(dates(yesterday), 1000L), listOf(record().recDate, record().recTime))
    }

    @Test
    fun sleepWithStartAndEnd() {
        assertTrue(openNew(R.mipmap.icon_onenne, yesterday) is SleepingFragment)
        // Sets the end two hours after the start. The assertion below expects value to hold it as
        // epoch milliseconds.
        view<DateTimePickerButton>(R.id.wake_up_time).updateValue(yesterday + 2 * hour)
        type(R.id.note, "ぐっすり")
        tap(R.id.delete)

        val saved = record()
        // Here value is the wake time in milliseconds, while the sleep timer test expects value in
        // recTime form.
        assertEquals(listOf(7, dates(yesterday), 1000L, yesterday + 2 * hour, "ぐっすり"),
                listOf(saved.dataType, saved.recDate, saved.recTime, saved.value, saved.note))
    }

    @Test
    fun sleepTimerSavesTheWakingTime() {
        // newInstance starts the sleep timer itself, which creates the record that
        // Timer.recordingId points to.
        open(SleepingTimerFragment.newInstance())
        // The start row is read before saving, because its date and time give the expected end.
        val start = db.selectRecordTblById(Timer.recordingId())
        Timer.setStartTime(System.currentTimeMillis() - 2 * hour)
        tick()
        tap(R.id.delete)

        val saved = record()
        assertEquals(7, saved.dataType)
        // Worked case: the end is the start plus 2 hours, and value must hold that time of day in
        // recTime form.
        val end = Calendars.recDateTime(start.recDate, start.recTime) + 2 * hour
        assertEquals(Calendars.recTime(Calendar.getInstance().apply { timeInMillis = end }), saved.value)
        assertFalse(Timer.isRecordingJyunyu())
    }

    @Test
    fun sleepTimerPastMidnightRefreshesTheWakingDay() {
        open(SleepingTimerFragment.newInstance())
        // asleep yesterday at 23:00 for two hours
        db.updateRecordTbl(db.selectRecordTblById(Timer.recordingId()).apply { recDate = dates(yesterday); recTime = 2300L })
        Timer.setStartTime(System.currentTimeMillis() - 2 * hour)
        tick()
        // The listener is registered after the tick, so only the save's update is captured.
        val updated = updatedDates()
        tap(R.id.delete)

        // Both the start day and the wake day are reported, earlier day first.
        assertEquals(listOf(dates(yesterday), dates(yesterday + day)), updated())
    }

    @Test
    fun foodSavesGramsAndCups() {
        assertTrue(openNew(R.mipmap.icon_rinyuusyoku, yesterday) is FoodFragment)
        // Grams become the record value, and cups become a detail row with the record's type.
        type(R.id.gram, "80")
        type(R.id.cup, "2")
        tap(R.id.delete)

        val saved = record()
        assertEquals(listOf(10L, 80L), listOf(saved.dataType.toLong(), saved.value))
        assertEquals(listOf(10L to 2L), details(saved))
    }

    @Test
    fun freeTextSavesTitleAndNote() {
        assertTrue(openNew(R.mipmap.icon_free, yesterday) is FreeFragment)
        type(R.id.other_title, "はじめて笑った")
        type(R.id.note, "パパを見て")
        tap(R.id.delete)

        val saved = record()
        // The title lives in a separate table keyed by recordId and is read with
        // selectOtherTblById.
        assertEquals(listOf(11, "パパを見て", "はじめて笑った"), listOf(saved.dataType, saved.note, db.selectOtherTblById(saved.recordId).title))
    }

    @Test
    fun otherKindsSaveTheirTypeAndValue() {
        // a diaper kind, an amount and a plain kind: the three paths of OtherFragment's value
        for ((icon, type, value) in listOf(Triple(R.mipmap.icon_unchi, 6, 2L), Triple(R.mipmap.icon_nomimono, 20, 150L), Triple(R.mipmap.icon_mokuyoku, 13, 0L))) {
            assertTrue(openNew(icon, yesterday) is OtherFragment)
            // Only the drink entry has an amount to type. The other two save their value, 2 and 0,
            // without any input.
            if (type == 20) type(R.id.ml, "150")
            tap(R.id.delete)
            assertEquals(value, records().single { it.dataType == type }.value)
        }
    }

    @Test
    fun temperatureIsKeptInHundredthsAndShownBack() {
        openNew(R.mipmap.icon_taion, yesterday)
        // The temperature icon shows the message header and hides the ml panel.
        assertEquals(View.VISIBLE, view<View>(R.id.temp_message_head).visibility)
        assertEquals(View.GONE, view<View>(R.id.ml_panel).visibility)
        type(R.id.temp, "36.75")
        tap(R.id.delete)
        val saved = record()
        // 36.75 is stored as 3675, so the value keeps hundredths as a whole number.
        assertEquals(listOf(14L, 3675L), listOf(saved.dataType.toLong(), saved.value))

        // Reopens the record by id under TYPE_ID[14], and the screen must turn 3675 back into
        // 36.75.
        open(RecordFragment.getFragment(saved.recordId, RecordFragment.TYPE_ID[14]!!, 1))
        assertEquals("36.75", view<TextView>(R.id.temp).text.toString())
        // fever has the same entry, without the temperature message
        openNew(R.mipmap.icon_hatsunetsu, yesterday)
        // The fever icon opens the same temperature panel.
        assertEquals(View.VISIBLE, view<View>(R.id.temp_panel).visibility)
        assertEquals(View.GONE, view<View>(R.id.temp_message_head).visibility)
    }

    @Test
    fun anExistingRecordIsEditedThenDeleted() {
        openNew(R.mipmap.icon_oshikko, yesterday)
        tap(R.id.delete)
        val id = record().recordId

        // The icon key comes from getDataType(6, 1) looked up in TYPE_ID. An existing record of
        // this kind opens OtherFragment.
        open(RecordFragment.getFragment(id, RecordFragment.TYPE_ID[RecordFragment.getDataType(6, 1)]!!, 1))
        assertTrue(screen is OtherFragment)
        type(R.id.note, "多め")
        // On an existing record the edit is stored only after the confirmation dialog.
        tap(R.id.delete)
        confirm()
        assertEquals("多め", record().note)

        // Reopened under TYPE_ID[16]. Cancel followed by confirmation deletes the record and
        // leaves no rows.
        open(RecordFragment.getFragment(id, RecordFragment.TYPE_ID[16]!!, 1))
        tap(R.id.cancel)
        confirm()
        assertTrue(records().isEmpty())
    }

    @Test
    fun aRecordMovedToAnotherDayRefreshesBothDays() {
        openNew(R.mipmap.icon_honyuubin, yesterday)
        tap(R.id.delete)
        val saved = record()
        // The listener is registered before the edit, so only the move's update is seen.
        val updated = updatedDates()

        open(RecordFragment.getFragment(saved.recordId, RecordFragment.TYPE_ID[4]!!, 1))
        view<DatePickerButton>(R.id.date).value = yesterday - day
        tap(R.id.delete)
        confirm()

        assertEquals(dates(yesterday - day), record().recDate)
        // The earlier day the record moved to comes first, then the day it left.
        assertEquals(listOf(dates(yesterday - day), dates(yesterday)), updated())
    }

    @Test
    fun aSleepAcrossMidnightRefreshesBothDays() {
        val updated = updatedDates()
        // Starts at 23:00 two days ago (yesterday's 10:00 minus 11 hours) and wakes at 06:00
        // yesterday (minus 4 hours), crossing midnight.
        openNew(R.mipmap.icon_onenne, yesterday - 11 * hour)
        view<DateTimePickerButton>(R.id.wake_up_time).updateValue(yesterday - 4 * hour)
        tap(R.id.delete)

        assertEquals(listOf(dates(yesterday - day), dates(yesterday)), updated())
        // A recTime of 2300 confirms the start kept 23:00.
        assertEquals(2300L, record().recTime)
    }

    @Test
    fun aSleepEndingBeforeItStartsIsRefusedAndTheEditStaysOpen() {
        openNew(R.mipmap.icon_onenne, yesterday)
        // An end one hour before the start refuses the save, so nothing is stored.
        view<DateTimePickerButton>(R.id.wake_up_time).updateValue(yesterday - hour)
        tap(R.id.delete)
        assertTrue(records().isEmpty())

        // The same screen, corrected to an hour after the start, then saves, which shows the
        // refused edit stayed open.
        view<DateTimePickerButton>(R.id.wake_up_time).updateValue(yesterday + hour)
        tap(R.id.delete)
        // Reopened by id with the sleep icon itself as the key.
        open(RecordFragment.getFragment(record().recordId, R.mipmap.icon_onenne, 1))
        var closed = 0
        // Counts ACTION_CLOSE broadcasts sent while the edit is made.
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) { closed++ }
        }, IntentFilter(activity.packageName + RecordFragment.ACTION_CLOSE))
        // An end in the future is refused even after confirmation.
        view<DateTimePickerButton>(R.id.wake_up_time).updateValue(System.currentTimeMillis() + hour)
        tap(R.id.delete)
        confirm()
        // Idling for one second lets any delayed close run before the counts are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The stored end is still the earlier value, and no close was broadcast.
        assertEquals(yesterday + hour, record().value)
        assertEquals(0, closed)
    }

    @Test
    fun switchingSidesWhilePausedRestartsTheClockAndSumsTheSides() {
        openNew(R.mipmap.icon_jyunyu_right, System.currentTimeMillis())
        // 125 seconds shows as 02:05.
        Timer.setStartTime(System.currentTimeMillis() - 125_000)
        tick()
        tap(R.id.stop)
        // Switching while paused resumes the timer on the other side, and that side's clock starts
        // at zero.
        tap(R.id.change_type)

        assertFalse(Timer.isStopJyunyu())
        assertEquals(activity.getString(R.string.home_type_left), view<TextView>(R.id.recording_label).text)
        assertEquals("02:05", view<TextView>(R.id.opposite_time).text)
        // The total adds both sides: 02:05 plus 00:00.
        assertEquals("02:05", view<TextView>(R.id.total_time).text)
        assertEquals("00:00", view<TextView>(R.id.recording_time).text)
    }
}
