/*
 * Registers two babies, leaving the second one selected. It then checks that the day timeline
 * follows the baby id passed in, and that the last-feeding query ignores a feed later than the
 * current clock. today and yesterday are computed once from the device clock, so the results
 * depend on the real date and time.
 */
package jp.co.fenvelin.android.babynote.core

import android.app.Activity
import java.util.Calendar
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The queries Home's day view reads: a day's timeline and the last feeding.
 */
@RunWith(RobolectricTestRunner::class)
class TimelineQueriesTest {
    private lateinit var db: AppDatabase
    private var other = 0L
    private var selected = 0L
    private val today = Calendars.recDate(Calendar.getInstance())
    private val yesterday = Calendars.recDate(Calendar.getInstance().apply { add(Calendar.DATE, -1) })

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The birthday is null here.
        Baby.init(activity, "そら", null, 0)
        // Each Baby.init changes the selected baby, so each id is read straight after its call.
        other = Setting.selectedBabyId()
        Baby.init(activity, "はな", null, 0)
        selected = Setting.selectedBabyId()
        db = AppDatabase(activity)
    }

    @Test
    fun aDayTimelineShowsTheWakingOfTheBabyAskedForNotOfTheSelectedOne() {
        // そら slept yesterday at 23:00 and woke today at 01:00
        db.insertRecordTbl(RecordTbl(db.recordId, other, yesterday, 2300, 7, 100, ""))

        // today * 100 + 1 is the key for hour 01 of today. The wake-up appears as type 31 only in
        // that baby's timeline.
        assertEquals(listOf(31), db.selectTimelineData(-1, other, today.toInt())[today * 100 + 1]?.map { it.dataType })
        assertNull(db.selectTimelineData(-1, selected, today.toInt())[today * 100 + 1])
    }

    @Test
    fun theLastFeedingIsNeverOneStillToCome() {
        // The feed is saved at 23:59 today, with one 300-second detail.
        val record = RecordTbl(db.recordId, selected, today, 2359, 2, 0, "")
        db.insertRecordTbl(record)
        db.insertDetailTbl(DetailTbl(record.recordId, 0, selected, today, 2359, 2, 300))

        val now = Calendars.recTime(Calendar.getInstance())
        // The result is 0 while the clock is before 23:59, and this record's id from 23:59 on.
        assertEquals(if (now < 2359) 0L else record.recordId, db.selectRecordTblLast(-1, selected))
    }
}
