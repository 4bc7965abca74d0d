/*
 * Writes records through saveRecord and checks the summary tab's queries for the January 2024 week
 * from Sunday the 7th to Saturday the 13th, chosen through Wednesday the 10th. Records on the 6th,
 * 7th and 13th sit on the week's edges, so they show which days fall inside. Note titles are built
 * from the detail rows, not from the note text.
 */
package jp.co.fenvelin.android.babynote.extentions

import android.app.Activity
import java.util.Calendar
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// a record of the selected baby with its detail rows (data type to seconds), the side fed first at
// seqNo 0, as the record screens save them
fun AppDatabase.saveRecord(recDate: Long, recTime: Long, dataType: Int, value: Long, note: String, vararg details: Pair<Long, Long>) {
    // Each record belongs to whichever baby is selected when it is saved.
    val record = RecordTbl(recordId, Setting.selectedBabyId(), recDate, recTime, dataType, value, note)
    insertRecordTbl(record)
    // seqNo comes from the pair's position, so the first pair gets 0.
    details.forEachIndexed { seqNo, (type, seconds) ->
        insertDetailTbl(DetailTbl(record.recordId, seqNo.toLong(), Setting.selectedBabyId(), recDate, recTime, type, seconds))
    }
}

/**
 * The summary tab's queries: the notes' labels and the weekly graphs' data of a Sunday to Saturday week.
 */
@RunWith(RobolectricTestRunner::class)
class SummariesTest {
    private lateinit var activity: Activity
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Baby.init(activity, "はな", Calendars.recDate(20240101L), 0)
        db = AppDatabase(activity)
    }

    private fun record(recDate: Long, recTime: Long, dataType: Int, value: Long, note: String, vararg details: Pair<Long, Long>) =
        db.saveRecord(recDate, recTime, dataType, value, note, *details)

    @Test
    fun aNoteShowsTheFeedingsWholeMinutes() {
        // Left 300 + right 150 = 450 seconds, which is 7.5 minutes and shows as 7分.
        record(20240110L, 900L, 1, 0L, "左から", 2L to 300L, 3L to 150L)
        // 119 seconds shows as 1分, so minutes are truncated rather than rounded.
        record(20240110L, 1000L, 1, 0L, "右だけ", 3L to 119L)
        record(20240110L, 1100L, 4, 120L, "ミルク", 4L to 600L)

        val notes = db.selectSummariesNote(activity).dataList.filterNotNull()
        // The newest note comes first. The milk note combines 600 seconds, shown as 10分, with the
        // record's 120 ml.
        assertEquals(listOf("ミルク 10分/120ml", "右 1分", "左→右 7分"), notes.map { it.title })
        assertEquals(listOf(20240110L), db.selectSummariesNote(activity).dateList)
    }

    @Test
    fun aWeekRunsSundayToSaturdayAndAnEmptyWeekHasNoGraphData() {
        // Saturday 6 Jan 2024 ends one week, Sunday 7 Jan starts the next
        record(20240106L, 900L, 1, 0L, "", 2L to 300L)
        record(20240106L, 930L, 6, 2L, "")
        record(20240107L, 800L, 6, 1L, "")
        record(20240113L, 2300L, 6, 3L, "")
        // clear() drops the current time, leaving local midnight on 10 Jan.
        val wednesday = Calendar.getInstance().apply { clear(); set(2024, Calendar.JANUARY, 10) }.timeInMillis

        val elimination = db.selectSummariesElimination(wednesday)
        // The records of the 6th belong to the previous week. The 7th at 08 and the 13th at 23 are
        // the week's two ends.
        assertEquals(listOf(2024010708L, 2024011323L), elimination.keys.sorted())
        // Value 3 still counts as a single unchiCount.
        assertEquals(1L, elimination[2024011323L]!!.unchiCount)
        // The only feed is on the 6th, outside this week.
        assertTrue(db.selectSummariesLactation(wednesday).isEmpty())
        // Given a date from the earlier week, the query reads that week and yields the 9 o'clock
        // key of the 6th.
        assertEquals(listOf(2024010609L), db.selectSummariesAll(Calendars.recDate(20240106L), true, false, false, false).keys.toList())

        // Seven days later lands on 17 Jan, a week with no records.
        val emptyWeek = wednesday + 7 * 24 * 60 * 60 * 1000L
        assertTrue(db.selectSummariesElimination(emptyWeek).isEmpty())
        assertTrue(db.selectSummariesSleeping(emptyWeek).isEmpty())
        assertTrue(db.selectSummariesAll(emptyWeek, true, true, true, true).isEmpty())
    }
}
