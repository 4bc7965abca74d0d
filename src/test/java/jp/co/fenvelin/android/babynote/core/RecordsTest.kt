/*
 * Saves records and their detail rows straight into AppDatabase for a newly registered baby. It
 * then checks the queries that read them back: by id, the day timeline, one day's data, totals,
 * the CSV row and the backup export. recDate is a yyyyMMdd number and recTime is HHmm, so 2350
 * means 23:50. Timeline keys add the hour, as in 2024013109.
 */
package jp.co.fenvelin.android.babynote.core

import android.app.Activity
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.extentions.getTotal
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Timer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecordsTest {
    private lateinit var activity: Activity
    private lateinit var db: AppDatabase
    private var babyId = 0L

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Baby.init(activity, "はな", Calendars.recDate(20240101L), 0)
        // The id is read after Baby.init, so every record belongs to the baby that was just
        // selected.
        babyId = Setting.selectedBabyId()
        db = AppDatabase(activity)
    }

    private fun record(recDate: Long, recTime: Long, dataType: Int, value: Long, vararg details: Pair<Long, Long>): Long {
        val record = RecordTbl(db.recordId, babyId, recDate, recTime, dataType, value, "")
        db.insertRecordTbl(record)
        for ((type, seconds) in details) {
            // Every detail is passed with seqNo 0. Because the read-back seqNos come out as 1 and
            // then 0, the stored numbers are assigned on insert and read newest first.
            db.insertDetailTbl(DetailTbl(record.recordId, 0, babyId, recDate, recTime, type, seconds))
        }
        return record.recordId
    }

    @Test
    fun feedingIsSavedAndReadBackWithItsSides() {
        // left first (seqNo 0), then right, as LactationFragment.insert saves them
        val id = record(20240131L, 2350L, 1, 0L, 2L to 300L, 3L to 240L)

        val read = db.selectRecordTblById(id)
        read.details = db.selectDetailTblAll(id)
        assertEquals(1, read.dataType)
        assertEquals(20240131L, read.recDate)
        assertEquals(listOf(1L, 0L), read.details.map { it.seqNo })
        // the screens take the last row as the side fed first
        assertEquals(2L, read.details.last().dataType)
        // 300 + 240 = 540 seconds in total.
        assertEquals(540L, read.details.sumOf { it.value })

        // the bulk backup reads the same record through selectRecordTblByBaby
        val backedUp = Backup.getData(db.selectRecordTblByBaby(babyId).single())
        // Type 2 maps to the left side and type 3 to the right. The left side was inserted first,
        // so isStartLeft is true.
        assertEquals(true, backedUp["isStartLeft"])
        assertEquals(300L, backedUp["leftElapsedTime"])
        assertEquals(240L, backedUp["rightElapsedTime"])
    }

    @Test
    fun dayTimelineAndOneDayData() {
        val feed = record(20240131L, 905L, 1, 0L, 3L to 120L, 2L to 60L)
        record(20240131L, 930L, 6, 3L)
        record(20240131L, 2200L, 7, Calendars.recDateTime(20240201L, 630L))
        record(20240130L, 1000L, 6, 1L)

        val timeline = db.selectTimelineData(Timer.recordingId(), babyId, 20240131)
        // The 9:05 feed shows as type 9 with value 180, which is 120 + 60 seconds. The 9:30 record
        // follows it.
        val nine = timeline[2024013109L]!!
        assertEquals(listOf(9, 6), nine.map { it.dataType })
        assertEquals(180, nine[0].value)
        assertEquals(3, nine[1].value)
        // a sleep ending the next day shows only its start on this day
        assertEquals(listOf(30), timeline[2024013122L]!!.map { it.dataType })
        // No hour-06 key exists for the 31st, because the wake-up falls on 1 Feb.
        assertNull(timeline[2024013106L])

        val day = db.selectOnedayData(Timer.recordingId(), babyId, 20240131L)
        // Only the three records of the 31st are counted, and the one on the 30th is left out.
        assertEquals(3, day.size)
        val feedDay = day.first { it.recordId == feed }
        assertEquals(listOf(0L, 1L), feedDay.details.keys.toList())
        // These details are keyed by seqNo, and seqNo 0 is the first side saved, type 3.
        assertEquals(3L, feedDay.details[0L]!!.dataType)
    }

    @Test
    fun totalsCountEachKindOnce() {
        record(20240131L, 900L, 1, 0L, 2L to 60L)
        record(20240131L, 1000L, 1, 0L)           // a feed without details is not counted
        record(20240131L, 1100L, 4, 120L, 4L to 600L)
        record(20240131L, 1200L, 6, 3L)
        record(20240131L, 1300L, 14, 3650L)

        val total = db.getTotal()
        assertEquals(1, total.jyunyu)
        assertEquals(1, total.milk)
        assertEquals(1, total.ryouhou)
        assertEquals(0, total.oshikko)
        // Type 14 with value 3650 counts once as taion.
        assertEquals(1, total.taion)
    }

    @Test
    fun csvRowCountsSleepMinutesForBothEndForms() {
        // one sleep ends the next morning as epoch ms, one ends as the older HHmm value
        record(20240131L, 2230L, 7, Calendars.recDateTime(20240201L, 615L))
        // The first sleep runs 22:30 to 06:15, which is 465 minutes. This one runs 13:00 to 14:30,
        // read as HHmm, which is 90 minutes.
        record(20240131L, 1300L, 7, 1430L)
        record(20240131L, 1500L, 6, 2L)

        // The result is keyed first by date and then by baby id. The range here is a single day.
        val row = db.selectCSVData(Timer.recordingId(), 20240131L, 20240131L)[20240131L]!![babyId]!!
        assertEquals(2L, row.onennneCount)
        assertEquals(465L + 90L, row.onennneTime)
        // Value 2 still counts as one unchiCount, and nyouCount stays 0.
        assertEquals(1L, row.unchiCount)
        assertTrue(row.nyouCount == 0L)
    }
}
