/*
 * Reads baby-care records from RecordTbl, DetailTbl and OtherTbl with raw SQL and turns them into
 * totals, milestone dates, per-day and per-hour summary maps and a list of noted entries. Several
 * functions work in two passes: first they load DetailTbl rows into a map keyed by RecordId, then
 * they scan RecordTbl and use that map to decide whether a record counts. Every query here
 * excludes the row whose RecordId equals Timer.recordingId(), and most also filter on
 * Setting.selectedBabyId(). The functions that query directly close their cursors and call
 * db.close() before returning, so callers receive plain values. Many result maps use a combined
 * key of recDate * 100 plus a small number.
 */
package jp.co.fenvelin.android.babynote.extentions

import android.app.Activity
import android.content.Context
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.fragments.summaries.next.SummariesElimination
import jp.co.fenvelin.android.babynote.fragments.summaries.next.SummariesLactation
import jp.co.fenvelin.android.babynote.fragments.summaries.next.SummariesNote
import jp.co.fenvelin.android.babynote.fragments.summaries.next.SummariesNotes
import jp.co.fenvelin.android.babynote.fragments.summaries.next.SummariesSleeping
import jp.co.fenvelin.android.babynote.models.SummaryData
import jp.co.fenvelin.android.babynote.models.Total
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Onennne
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Timer
import kotlin.math.floor

/**
 * Counts every saved record by its data type, across all babies because neither query filters on
 * BabyId. DetailTbl is loaded first so the RecordTbl pass can tell which records have detail rows.
 */
fun AppDatabase.getTotal(): Total {
    val total = Total()

    // Only whether a RecordId is present as a key matters in this function; the DetailTbl objects
    // collected in the lists are never read afterwards.
    val dictionary: MutableMap<Long, MutableList<DetailTbl>> = mutableMapOf()

    val db = this.readableDatabase

    // Uses SELECT *, so column 0 is taken as RecordId and the seven DetailTbl constructor
    // arguments depend on the table's column order.
    val detailSql = "SELECT * FROM DetailTbl WHERE RecordId<>? ORDER BY RecDate, RecTime"
    // The id from Timer.recordingId() is bound as a string parameter, so its detail rows never
    // enter the map.
    val detailCursor = db.rawQuery(detailSql, arrayOf(Timer.recordingId().toString()))

    while (detailCursor.moveToNext()) {
        val recordId = detailCursor.getLong(0)
        // The list is created on the first row for a RecordId, which is why the !! on the add
        // below cannot meet a missing key.
        if(!dictionary.containsKey(recordId)) {
            dictionary[recordId] = mutableListOf()
        }

        val detail = DetailTbl(
            detailCursor.getLong(0),
            detailCursor.getLong(1),
            detailCursor.getLong(2),
            detailCursor.getLong(3),
            detailCursor.getLong(4),
            detailCursor.getLong(5),
            detailCursor.getLong(6)
        )

        dictionary[recordId]!!.add(detail)
    }
    detailCursor.close()

    // The ORDER BY does not change the result, because only counts come out of this loop.
    val recordSql = "SELECT * FROM RecordTbl WHERE RecordId<>? ORDER BY BabyId, RecDate, RecTime"
    val recordCursor = db.rawQuery(recordSql, arrayOf(Timer.recordingId().toString()))

    while (recordCursor.moveToNext()) {
        val recordId = recordCursor.getLong(0)
        // Column 4 is read as the record's data type and column 5 as its value; both are cut down
        // to Int before they are compared.
        val dataType = recordCursor.getLong(4).toInt()
        val value = recordCursor.getLong(5).toInt()

        // these types are counted even without detail rows
        if(dataType != 6 &&
            dataType != 7 &&
            dataType != 11) {

            // Every type outside 6, 7, 11 and the listed ones must have at least one DetailTbl row
            // to be counted. For example, a type 1 record with no detail rows is skipped by
            // continue, while a type 13 record is counted either way.
            when(dataType) {
                13, 14, 15,
                19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29 -> { }
                else -> if(dictionary[recordId] == null) { continue }
            }
        }

        when {
            // Types 2, 3, 8, 9, 16, 17 and 18, and anything above 29, match no branch here and add
            // nothing to the totals.
            dataType == 1 -> total.jyunyu++
            dataType == 4 -> total.milk++
            dataType == 5 -> total.sakunyuu++
            dataType == 6 -> {
                // A value of 3 raises only ryouhou, not oshikko or unchi; getSummaryData counts
                // the same value into both of its counters. Values other than 1 to 3 are ignored.
                when (value) {
                    1 -> total.oshikko++
                    2 -> total.unchi++
                    3 -> total.ryouhou++
                }
            }
            dataType == 7 -> total.onenne++
            dataType == 12 -> total.breastMilk++
            dataType == 11 -> total.free++
            dataType == 10 -> total.rinyuusyoku++
            dataType == 13 -> total.mokuyoku++
            dataType == 14 -> total.taion++
            dataType == 15 -> total.odekake++
            dataType == 19 -> total.oyatsu++
            dataType == 20 -> total.nomimono++
            dataType == 21 -> total.naku++
            dataType == 22 -> total.byouin++
            dataType == 23 -> total.kusuri++
            dataType == 24 -> total.hanamizu++
            dataType == 25 -> total.hatsunetsu++
            dataType == 26 -> total.seki++
            dataType == 27 -> total.haku++
            dataType == 28 -> total.hosshin++
            dataType == 29 -> total.kega++
        }
    }
    recordCursor.close()
    db.close()
    return total
}

/**
 * Starts from the saved-record count that selectRecordTblAllCount returns for the current
 * recording id. It then adds one if Timer.isRecordingJyunyu() is true and one if
 * Onennne.isNeteru(context) is true, so the result is at most two above that count.
 */
fun AppDatabase.savedAndRecordingCount(context: Context): Int {
    var count = this.selectRecordTblAllCount(Timer.recordingId(), false)
    if (Timer.isRecordingJyunyu()) count++
    if (Onennne.isNeteru(context)) count++
    return count
}

/**
 * Counts type 1 records that have at least one DetailTbl row, across all babies. The detail map is
 * built the same way as in getTotal, and only its keys are used.
 */
fun AppDatabase.getJunyuCount(): Int {

    val dictionary: MutableMap<Long, MutableList<DetailTbl>> = mutableMapOf()

    val db = this.readableDatabase

    val detailSql = "SELECT * FROM DetailTbl WHERE RecordId<>? ORDER BY RecDate, RecTime"
    val detailCursor = db.rawQuery(detailSql, arrayOf(Timer.recordingId().toString()))

    while (detailCursor.moveToNext()) {
        val recordId = detailCursor.getLong(0)
        if(!dictionary.containsKey(recordId)) {
            dictionary[recordId] = mutableListOf()
        }

        val detail = DetailTbl(
            detailCursor.getLong(0),
            detailCursor.getLong(1),
            detailCursor.getLong(2),
            detailCursor.getLong(3),
            detailCursor.getLong(4),
            detailCursor.getLong(5),
            detailCursor.getLong(6)
        )

        dictionary[recordId]!!.add(detail)
    }
    detailCursor.close()

    // This query has no ORDER BY because only the number of matching rows is needed.
    val recordSql = "SELECT * FROM RecordTbl WHERE RecordId<>? AND DataType=1"
    val recordCursor = db.rawQuery(recordSql, arrayOf(Timer.recordingId().toString()))

    var count = 0
    while (recordCursor.moveToNext()) {
        val recordId = recordCursor.getLong(0)
        // A type 1 record with no detail rows is left out of the count, matching the rule getTotal
        // applies to type 1.
        if(dictionary[recordId] == null) { continue }

        count++
    }
    recordCursor.close()
    db.close()

    return count
}

/**
 * Returns the number of distinct recDate values among the selected baby's records; for example,
 * three records on two dates give 2. Any RecordId filtering is left to selectRecordTblByBaby.
 */
fun AppDatabase.daysCount(): Int
{
    return this.selectRecordTblByBaby(Setting.selectedBabyId())
        .map { r -> r.recDate }.distinct().size
}

/**
 * Walks the selected baby's type 1 records in date and time order and numbers those that have
 * detail rows. When the running number reaches a milestone, the record's date is stored under the
 * key "J" plus that number; for example, the 50th qualifying record is stored as "J50". Numbers
 * between milestones and numbers past 1000 add nothing, and a baby with fewer than 50 such records
 * gets at most "J1".
 */
fun AppDatabase.getJunyuDateForPraise(): Map<String, Long>
{
    val dictionary: MutableMap<String,Long> = mutableMapOf()
    val detailDictionary: MutableMap<Long, MutableList<DetailTbl>> = mutableMapOf()

    val db = this.readableDatabase

    // Both queries filter on the same baby id, so only that baby's detail rows can make one of its
    // records qualify.
    val detailSql = "SELECT * FROM DetailTbl WHERE RecordId<>? AND BabyId=? ORDER BY RecDate, RecTime"
    val detailCursor = db.rawQuery(
        detailSql, arrayOf(Timer.recordingId().toString(), Setting.selectedBabyId().toString()))

    while (detailCursor.moveToNext()) {
        val recordId = detailCursor.getLong(0)
        if(!detailDictionary.containsKey(recordId)) {
            detailDictionary[recordId] = mutableListOf()
        }

        val detail = DetailTbl(
            detailCursor.getLong(0),
            detailCursor.getLong(1),
            detailCursor.getLong(2),
            detailCursor.getLong(3),
            detailCursor.getLong(4),
            detailCursor.getLong(5),
            detailCursor.getLong(6)
        )

        detailDictionary[recordId]!!.add(detail)
    }
    detailCursor.close()

    val recordSql = "SELECT * FROM RecordTbl WHERE RecordId<>? AND BabyId=? AND DataType=1 ORDER BY RecDate, RecTime"
    val recordCursor = db.rawQuery(
        recordSql, arrayOf(Timer.recordingId().toString(), Setting.selectedBabyId().toString()))


    // These are the running counts that produce a map entry. Because the counter only goes up by
    // one at a time, each milestone is stored at most once.
    val counts = listOf(1,50,100,200,300,400,500,600,700,800,900,1000)

    var junyuCount = 0
    while (recordCursor.moveToNext()) {
        val recordId = recordCursor.getLong(0)
        // Records without detail rows are skipped before the counter moves, so they never take up
        // a milestone number.
        if(detailDictionary[recordId] == null) { continue }

        junyuCount++

        if(counts.indexOf(junyuCount) == -1) { continue }

        // Column 2 is read as RecDate. Calendars.recDate(Long) turns it into the value stored in
        // the map; elsewhere in this file the same conversion is used as Calendar milliseconds.
        val recDate = recordCursor.getLong(2)

        dictionary["J$junyuCount"] = Calendars.recDate(recDate)
    }
    recordCursor.close()
    db.close()

    return dictionary
}

/**
 * Counts the selected baby's left and right feedings, milk records and eliminations whose RecDate
 * lies between minDate and maxDate, with both ends included.
 */
fun AppDatabase.getSummaryData(minDate: Long, maxDate: Long): SummaryData
{
    val summary = SummaryData()
    val db = this.readableDatabase

    // This detail query does not exclude the recording id, but the record query below does, so the
    // recording record's details are loaded and never looked up.
    val detailCursor = db.rawQuery("SELECT * FROM DetailTbl WHERE BabyId=? AND RecDate>=? AND RecDate<=? ORDER BY SeqNo", arrayOf(Setting.selectedBabyId().toString(), minDate.toString(), maxDate.toString()))
    val dDictionary: MutableMap<Long, MutableList<DetailTbl>> = mutableMapOf()
    while (detailCursor.moveToNext()) {
        val recordId = detailCursor.getLong(0)
        if(!dDictionary.containsKey(recordId)) {
            dDictionary[recordId] = mutableListOf()
        }
        dDictionary[recordId]!!.add(
            DetailTbl(
                detailCursor.getLong(0),
                detailCursor.getLong(1),
                detailCursor.getLong(2),
                detailCursor.getLong(3),
                detailCursor.getLong(4),
                detailCursor.getLong(5),
                detailCursor.getLong(6)
            )
        )
    }
    detailCursor.close()

    val recordCursor = db.rawQuery("SELECT * FROM RecordTbl WHERE RecordId<>? AND BabyId=? AND RecDate>=? AND RecDate<=? ORDER BY RecDate, RecTime", arrayOf(Timer.recordingId().toString(), Setting.selectedBabyId().toString(), minDate.toString(), maxDate.toString()))
    while (recordCursor.moveToNext()) {
        val recordId = recordCursor.getLong(0)
        val dataType = recordCursor.getLong(4).toInt()
        when (dataType) {
            // When a type 1 record has one detail row, that row's dataType decides the side: 2
            // counts left, 3 counts right, and any other type counts nothing. When it has two or
            // more rows, both sides are counted whatever their types are; for example, details of
            // types 2 and 2 still add one to left and one to right.
            1 -> {
                if(dDictionary[recordId] != null){
                    if(dDictionary[recordId]!!.size != 0) {
                        when {
                            dDictionary[recordId]!!.size == 1 -> {
                                when {
                                    dDictionary[recordId]!![0].dataType.toInt() == 2 -> {
                                        summary.left++
                                    }
                                    dDictionary[recordId]!![0].dataType.toInt() == 3 -> {
                                        summary.right++
                                    }
                                }
                            }
                            else -> {
                                summary.left++
                                summary.right++
                            }
                        }
                    }
                }
            }
            // A milk record is counted only if it has detail rows; the record's value is not used.
            4 -> {
                if(dDictionary[recordId] != null){
                    if(dDictionary[recordId]!!.size != 0) {
                        summary.milk++
                    }
                }
            }
            6 -> {
                // Column 5 is read as the value here. A value of 3 adds one to both oshikko and
                // unchi, unlike getTotal, which keeps it separate.
                when(recordCursor.getInt(5)) {
                    1 -> { summary.oshikko++ }
                    2 -> { summary.unchi++ }
                    3 -> { summary.oshikko++; summary.unchi++ }
                }
            }
        }
    }
    recordCursor.close()
    db.close()


    return summary
}

/**
 * For each lactation-type record (1, 4 or 12) in the window that Calendars.getMinDate and
 * getMaxDate give for targetDate, per-record subqueries pull side flags and summed durations. The
 * results are merged into one SummariesLactation per date and type.
 */
fun AppDatabase.selectSummariesLactation(targetDate: Long): Map<Long, SummariesLactation>
{
    val summaries : MutableMap<Long, SummariesLactation> = mutableMapOf()

    // MIN(COUNT(...), 1) turns each side or kind into a 0 or 1 flag per record, so a record with
    // three left detail rows adds 1 to LeftCount. SUM(Value) / 60 uses SQLite integer division on
    // each record; for example, 250 becomes 4 and the remainder is lost before records are added
    // together.
    val sql = "SELECT " +
            "RecDate, " +
            "DataType, " +
            "Value AS Value, " +
            "(SELECT MIN(COUNT(DetailTbl.Value),1) FROM DetailTbl WHERE DetailTbl.RecordId=RecordTbl.RecordId AND DetailTbl.DataType=2) AS LeftCount, " +
            "(SELECT MIN(COUNT(DetailTbl.Value),1) FROM DetailTbl WHERE DetailTbl.RecordId=RecordTbl.RecordId AND DetailTbl.DataType=3) AS RightCount, " +
            "(SELECT SUM(DetailTbl.Value) FROM DetailTbl WHERE DetailTbl.RecordId=RecordTbl.RecordId AND DetailTbl.DataType=2) / 60 AS LeftMinute, " +
            "(SELECT SUM(DetailTbl.Value) FROM DetailTbl WHERE DetailTbl.RecordId=RecordTbl.RecordId AND DetailTbl.DataType=3) / 60 AS RightMinute, " +
            "(SELECT MIN(COUNT(DetailTbl.Value),1) FROM DetailTbl WHERE DetailTbl.RecordId=RecordTbl.RecordId AND DetailTbl.DataType=4) AS MilkCount, " +
            "(SELECT MIN(COUNT(DetailTbl.Value),1) FROM DetailTbl WHERE DetailTbl.RecordId=RecordTbl.RecordId AND DetailTbl.DataType=12) AS BreastMilkCount, " +
            "(SELECT SUM(DetailTbl.Value) FROM DetailTbl WHERE DetailTbl.RecordId=RecordTbl.RecordId AND DetailTbl.DataType=4) / 60 AS MilkMinute, " +
            "(SELECT SUM(DetailTbl.Value) FROM DetailTbl WHERE DetailTbl.RecordId=RecordTbl.RecordId AND DetailTbl.DataType=12) / 60 AS BreastMilkMinute " +
            "FROM RecordTbl " +
            "WHERE RecordId<>? " +
            "AND DataType IN (1, 4, 12)" +
            "AND BabyId=? " +
            "AND RecDate>=? " +
            "AND RecDate<=? " +
            "ORDER BY RecDate, RecTime"

    // The parameters are bound in the same order as the placeholders: recording id, baby id,
    // window start and window end.
    val args = arrayOf(
        Timer.recordingId().toString(),
        Setting.selectedBabyId().toString(),
        Calendars.getMinDate(targetDate).toString(),
        Calendars.getMaxDate(targetDate).toString()
    )

    val db = this.readableDatabase
    var cursor = db.rawQuery(sql, args)
    while (cursor!!.moveToNext()) {
        val recDate = cursor.getLong(0)
        val dataType = cursor.getLong(1)
        // The constructor arguments follow the SELECT column order, from RecDate through
        // BreastMilkMinute.
        val timeBlock = SummariesLactation(
            recDate,
            dataType,
            cursor.getLong(2),
            cursor.getLong(3),
            cursor.getLong(4),
            cursor.getLong(5),
            cursor.getLong(6),
            cursor.getLong(7),
            cursor.getLong(8),
            cursor.getLong(9),
            cursor.getLong(10)
        )
        // For example, RecDate R with data type 4 gives the key R * 100 + 4. Because the types are
        // below 100, keys for different types on the same date never collide.
        val slotValue = recDate * 100 + dataType

        // The first record for a key is stored as it is, and every later record's fields are added
        // onto that same object, so the stored object becomes the running total.
        when(summaries.containsKey(slotValue)) {
            true -> {
                summaries[slotValue]!!.value += timeBlock.value
                summaries[slotValue]!!.leftCount += timeBlock.leftCount
                summaries[slotValue]!!.rightCount += timeBlock.rightCount
                summaries[slotValue]!!.leftMinute += timeBlock.leftMinute
                summaries[slotValue]!!.rightMinute += timeBlock.rightMinute
                summaries[slotValue]!!.milkCount += timeBlock.milkCount
                summaries[slotValue]!!.breastMilkCount += timeBlock.breastMilkCount
                summaries[slotValue]!!.milkMinute += timeBlock.milkMinute
                summaries[slotValue]!!.breastMilkMinute += timeBlock.breastMilkMinute
            }
            false -> summaries[slotValue] = timeBlock
        }

        // milkValues and breastMilkValues keep each record's own Value, including the first
        // record's, alongside the summed value.
        if(dataType == 4L) {
            summaries[slotValue]!!.milkValues.add(timeBlock.value)
        }

        if(dataType == 12L) {
            summaries[slotValue]!!.breastMilkValues.add(timeBlock.value)
        }
    }
    cursor!!.close()
    db.close()

    return summaries
}

/**
 * Counts the selected baby's type 6 records in the targetDate window per date and hour. SQL groups
 * them by date, hour and value, and the code folds the groups into a SummariesElimination keyed by
 * recDate * 100 + hour.
 */
fun AppDatabase.selectSummariesElimination(targetDate: Long): Map<Long, SummariesElimination>
{
    val summaries : MutableMap<Long, SummariesElimination> = mutableMapOf()

    // The hour is RecTime / 100 cast to INT, which treats RecTime as an HHmm number; for example,
    // 1430 gives hour 14.
    val sql = "SELECT RecDate, CAST(RecTime / 100 AS INT) AS Hour, Value, COUNT(1) AS Count FROM RecordTbl WHERE RecordId<>? AND DataType=6 AND BabyId=? AND RecDate>=? AND RecDate<=? GROUP BY RecDate, Hour, Value ORDER BY RecDate, RecTime"
    val args = arrayOf(
        Timer.recordingId().toString(),
        Setting.selectedBabyId().toString(),
        Calendars.getMinDate(targetDate).toString(),
        Calendars.getMaxDate(targetDate).toString()
    )

    val db = this.readableDatabase
    var cursor = db.rawQuery(sql, args)
    while (cursor!!.moveToNext()) {
        val recDate = cursor.getLong(0)
        val hour = cursor.getLong(1)
        val value = cursor.getLong(2)
        val count = cursor.getLong(3)

        val slot = recDate * 100 + hour

        if(summaries[slot] == null) {
            // A slot starts at zero counts the first time one of its hours appears, so only hours
            // that have records get an entry.
            summaries[slot] = SummariesElimination(0L, 0L)
        }

        when(value.toInt()){
            1 -> {
                summaries[slot]!!.nyouCount += count
            }
            2 -> {
                summaries[slot]!!.unchiCount += count
            }
            // A group with value 3 adds its row count to both counters; other values besides 1 and
            // 2 are ignored.
            3 -> {
                summaries[slot]!!.nyouCount += count
                summaries[slot]!!.unchiCount += count
            }
        }
    }
    cursor!!.close()
    db.close()

    return summaries
}

/**
 * Turns each type 7 record in the targetDate window into start and end slot indices on a 96-slot
 * day of 15 minutes each, plus a duration in minutes, listed under its recDate. A sleep that ends
 * on a later day is split into two entries, one on each side of midnight.
 */
fun AppDatabase.selectSummariesSleeping(targetDate: Long): MutableMap<Long, MutableList<SummariesSleeping>>
{
    val summaries : MutableMap<Long, MutableList<SummariesSleeping>> = mutableMapOf()

    // The slot index is hour * 4 + minute / 15; for example, RecTime 1437 gives StartHour 14 and
    // StartMinute 2, so the slot is 58. EndHour and EndMinute use the same arithmetic on Value and
    // are only used when Value is an HHmm number.
    val sql = "SELECT RecDate, CAST(RecTime / 100 AS INT) AS StartHour, " +
            "CAST(Value / 100 AS INT) AS EndHour, " +
            "CAST((RecTime % 100) / 15 AS INT) AS StartMinute, " +
            "CAST((Value % 100) / 15 AS INT) AS EndMinute, " +
            "RecTime, Value FROM RecordTbl " +
            "WHERE RecordId<>? AND DataType=7 AND BabyId=? AND RecDate>=? AND RecDate<=? ORDER BY RecDate, RecTime"
    val args = arrayOf(
        Timer.recordingId().toString(),
        Setting.selectedBabyId().toString(),
        Calendars.getMinDate(targetDate).toString(),
        Calendars.getMaxDate(targetDate).toString()
    )

    val db = this.readableDatabase
    var cursor = db.rawQuery(sql, args)
    while (cursor!!.moveToNext()) {
        val recDate = cursor.getLong(0)
        val startHour = cursor.getLong(1)
        var endHour : Long
        val startMinute = cursor.getLong(3)
        val minuteSpan: Int

        var endMinute : Long
        var endValue : Long
        val recTime = cursor.getLong(5)
        val value = cursor.getLong(6)

        // minuteSpan is the number of days the end lies past the start. For example, a start of
        // 2300 and an end of 130 give endHour 1, which is below 23, so the span is 1.
        if(value < 10000) { //regacy
            endHour = cursor.getLong(2)
            endMinute = cursor.getLong(4)
            endValue = value
            minuteSpan = if (startHour <= endHour) 0 else 1
        }
        else {
            // A larger Value is read as epoch milliseconds, and the end hour, quarter slot and
            // HHmm form are taken from it in the device's default time zone.
            val cal = Calendar.getInstance()
            cal.timeInMillis = value

            endHour = cal.get(Calendar.HOUR_OF_DAY).toLong()
            endMinute = (cal.get(Calendar.MINUTE) / 15).toLong()
            endValue = endHour * 100 + cal.get(Calendar.MINUTE)

            val rd: Long = Calendars.recDate(recDate)
            // The end calendar is converted to its record date and back again, so rd and cd are
            // the same kind of day value and their difference divided by 86400000 gives whole
            // days.
            val cd: Long = Calendars.recDate(Calendars.recDate(cal))

            minuteSpan = (cd - rd).toInt() / 86400000
        }

        val cal = Calendar.getInstance()
        cal.timeInMillis = Calendars.recDate(recDate)

        if(summaries[recDate] == null) {
            summaries[recDate] = mutableListOf()
        }

        // Both values are Long results of Calendars.recDateTime used as milliseconds, and both are
        // built on the start date, so finishCal lies on the start day even when the sleep ends on
        // a later day.
        val beginCal = Calendars.recDateTime(recDate, recTime)
        val finishCal = Calendars.recDateTime(recDate, endValue)

        // The first part runs from the start slot to slot 95, and its minutes run up to the next
        // midnight in editCal. The second part runs from slot 0 to the end slot on day rd, and its
        // minutes are finishCal plus one day minus that midnight. For example, 2300 to 130 gives
        // 60 minutes and then 90 minutes.
        if(minuteSpan > 0) {
            cal.add(Calendar.DAY_OF_MONTH, minuteSpan)
            val rd = Calendars.recDate(cal)
            if (summaries[rd] == null) {
                summaries[rd] = mutableListOf()
            }

            val editCal = Calendar.getInstance()
            editCal.timeInMillis = Calendars.recDateTime(recDate, recTime)
            editCal.set(Calendar.HOUR_OF_DAY, 0)
            editCal.set(Calendar.MINUTE, 0)
            editCal.set(Calendar.SECOND, 0)
            editCal.set(Calendar.MILLISECOND, 0)
            editCal.add(Calendar.DAY_OF_MONTH, 1)


            summaries[recDate]?.add(
                SummariesSleeping(
                    startHour *4 + startMinute,
                    95,
                    (editCal.timeInMillis - beginCal) / 60000
                )
            )

            summaries[rd]?.add(
                SummariesSleeping(
                    0,
                    endHour *4 + endMinute,
                    (finishCal + 86400000 - editCal.timeInMillis) / 60000
                )
            )
        }
        else {
            // A sleep that does not cross midnight and starts on the window's first date is not
            // added; from that date, only the two parts of a midnight-crossing sleep reach the
            // map.
            if(Calendars.getMinDate(targetDate) != recDate) {
                summaries[recDate]?.add(
                    SummariesSleeping(
                        startHour * 4 + startMinute,
                        endHour * 4 + endMinute,
                        (finishCal - beginCal) / 60000
                    )
                )
            }
        }
    }
    cursor!!.close()
    db.close()

    return summaries
}

/**
 * Returns, for each recDate * 100 + hour slot, one code per matching record in time order. Type 1
 * gives 100 plus the type of its SeqNo 0 detail row (for example 102), type 6 gives 600 plus its
 * value (for example 603), and every other type gives the bare data type. The four flags choose
 * which data types take part.
 */
fun AppDatabase.selectSummariesAll(
    targetDate: Long,
    isLactation: Boolean,
    isFood: Boolean,
    isElimination: Boolean,
    isOther: Boolean) : MutableMap<Long, MutableList<Long>>
{
    val types = mutableListOf<Int>()
    if(isLactation) {
        types.add(1)
        types.add(4)
        types.add(12)
    }
    if(isFood) {
        types.add(10)
    }
    if(isElimination) {
        types.add(6)
    }
    if(isOther) {
        types.add(11)
        types.add(5)
        types.add(13)
        types.add(14)
        types.add(15)
        types.add(19)
        types.add(20)
        types.add(21)
        types.add(22)
        types.add(23)
        types.add(24)
        types.add(25)
        types.add(26)
        types.add(27)
        types.add(28)
        types.add(29)
    }
    // The chosen types are joined into a comma-separated list for the IN clause; for example,
    // lactation and elimination give "1,4,12,6". Only these integer constants are ever put into
    // the SQL text.
    var values = ""
    types.forEach(fun(e: Int) {
        if (values != "") {
            values += ","
        }
        values += e.toString()
    })

    val summaries : MutableMap<Long, MutableList<Long>> = mutableMapOf()

    // The LEFT JOIN attaches only the detail row with SeqNo 0 for the same baby, so each record
    // yields at most one row here and records without such a detail still appear.
    val sql =  "SELECT " +
            "RecordTbl.RecDate, " +
            "RecordTbl.DataType, " +
            "RecordTbl.Value, " +
            "DetailTbl.DataType, " +
            "CAST(RecordTbl.RecTime / 100 AS INT) AS Hour " +
            "FROM RecordTbl " +
            "LEFT JOIN DetailTbl " +
            "ON RecordTbl.RecordId=DetailTbl.RecordId " +
            "AND DetailTbl.SeqNo=0 AND RecordTbl.BabyId=DetailTbl.BabyId " +
            "WHERE RecordTbl.RecordId<>? " +
            "AND RecordTbl.DataType IN ($values) " +
            "AND RecordTbl.BabyId=? " +
            "AND RecordTbl.RecDate>=? " +
            "AND RecordTbl.RecDate<=? " +
            "ORDER BY RecordTbl.RecDate, RecordTbl.RecTime"

    val args = arrayOf(
        Timer.recordingId().toString(),
        Setting.selectedBabyId().toString(),
        Calendars.getMinDate(targetDate).toString(),
        Calendars.getMaxDate(targetDate).toString()
    )

    val db = this.readableDatabase
    var cursor = db.rawQuery(sql, args)
    while (cursor!!.moveToNext()) {
        val recDate = cursor.getLong(0)
        val dataType = cursor.getLong(1)
        val value = cursor.getLong(2)
        val detailType = cursor.getLong(3)
        val hour = cursor.getLong(4)

        // The hour comes from RecTime / 100, so RecTime 905 falls into slot recDate * 100 + 9.
        val slot = recDate * 100 + hour

        if(summaries[slot] == null) {
            summaries[slot] = mutableListOf()
        }

        when (dataType.toInt()) {
            1 -> {
                summaries[slot]?.add(
                    dataType * 100 + detailType
                )
            }
            6 -> {
                summaries[slot]?.add(
                    dataType * 100 + value
                )
            }
            else -> {
                summaries[slot]?.add(
                    dataType
                )
            }
        }
    }
    cursor!!.close()
    db.close()

    return summaries
}

/**
 * Lists the selected baby's records with a non-empty note, newest first, each turned into a
 * SummariesNote with a localized label and an icon. dateList gets each recDate once, in the order
 * it first appears. dataList gets one entry per row, and the entry is null for types not handled
 * below and for type 6 values outside 1 to 3.
 */
fun AppDatabase.selectSummariesNote(activity: Activity): SummariesNotes
{
    val summaries : SummariesNotes = SummariesNotes()

    // Sorting by RecDate * 10000 + RecTime keeps the date ahead of the HHmm time, since RecTime
    // stays below 10000. Note<>'' also leaves out NULL notes, because a comparison with NULL is
    // not true.
    val sql = "SELECT RecordTbl.RecDate, RecordTbl.RecTime, RecordTbl.DataType, RecordTbl.Value, RecordTbl.Note, DetailTbl.DataType, DetailTbl.Value, OtherTbl.Title, " +
            "(SELECT SUM(DetailTbl.Value) FROM DetailTbl WHERE DetailTbl.RecordId=RecordTbl.RecordId AND DetailTbl.DataType=2) AS LeftMinute, " +
            "(SELECT SUM(DetailTbl.Value) FROM DetailTbl WHERE DetailTbl.RecordId=RecordTbl.RecordId AND DetailTbl.DataType=3) AS RightMinute, " +
            "(SELECT SUM(DetailTbl.Value) FROM DetailTbl WHERE DetailTbl.RecordId=RecordTbl.RecordId AND DetailTbl.DataType=4) AS MilkMinute, " +
            "(SELECT SUM(DetailTbl.Value) FROM DetailTbl WHERE DetailTbl.RecordId=RecordTbl.RecordId AND DetailTbl.DataType=12) AS BreastMilkMinute " +
            "FROM RecordTbl " +
            "LEFT JOIN DetailTbl " +
            "  ON RecordTbl.RecordId=DetailTbl.RecordId " +
            "  AND DetailTbl.SeqNo=0 " +
            "  AND RecordTbl.BabyId=DetailTbl.BabyId " +
            "LEFT JOIN OtherTbl " +
            "  ON RecordTbl.RecordId=OtherTbl.RecordId " +
            "  AND RecordTbl.BabyId=OtherTbl.BabyId " +
            "WHERE RecordTbl.RecordId<>? " +
            "AND RecordTbl.BabyId=? " +
            "AND RecordTbl.Note<>'' " +
            "ORDER BY (RecordTbl.RecDate * 10000 + RecordTbl.RecTime) DESC"

    val args = arrayOf(
        Timer.recordingId().toString(),
        Setting.selectedBabyId().toString()
    )

    val db = this.readableDatabase
    var cursor = db.rawQuery(sql, args)
    while (cursor!!.moveToNext()) {
        val recDate = cursor.getLong(0)
        val recTime = cursor.getLong(1)
        val dataType = cursor.getLong(2)
        val value = cursor.getLong(3)
        val note = cursor.getString(4)
        val detailType = cursor.getLong(5)
        val detailValue = cursor.getLong(6)
        val otherTitle = cursor.getString(7)
        val leftMinute = cursor.getLong(8)
        val rightMinute = cursor.getLong(9)
        val milkMinute = cursor.getLong(10)
        val breastMilkMinute = cursor.getLong(11)

        // indexOf scans the whole list, but the list holds only one entry per distinct date.
        if(summaries.dateList.indexOf(recDate) == -1) {
            summaries.dateList.add(recDate)
        }

        var summaryNote : SummariesNote?

        when (dataType.toInt()) {
            1 -> {
                // Unlike selectSummariesLactation, these sums are not divided in SQL, so the
                // division by 60 happens here; for example, 300 plus 240 gives 9.
                val temp = (leftMinute + rightMinute) / 60
                var label = ""
                var image: Int
                // The SeqNo 0 detail's type says which side came first. The else branch also
                // covers detail type 3, any other type and records without such a detail row. A
                // single-side label is used only when the other side's sum is 0.
                if (detailType.toInt() == 2) {
                    label = when {
                        rightMinute == 0L -> activity.resources.getString(R.string.timeline_label_left).format(temp)
                        else -> activity.resources.getString(R.string.timeline_label_left_to_right).format(temp)
                    }

                    image = R.mipmap.tlicon_jyunyu_left
                } else {
                    label = when {
                        leftMinute == 0L -> activity.resources.getString(R.string.timeline_label_right).format(temp)
                        else -> activity.resources.getString(R.string.timeline_label_right_left).format(temp)
                    }
                    image = R.mipmap.tlicon_jyunyu_right
                }
                summaryNote = SummariesNote(recDate, recTime, dataType, label, note ?: "", image)

            }
            4 -> {
                val temp = milkMinute / 60
                // The argument joins the minutes and the record's Value into one string, for
                // example "5分/120ml".
                val label = activity.resources.getString(R.string.note_label_milk).format("${temp}分/${value}ml")
                val image = R.mipmap.tlicon_honyuubin
                summaryNote = SummariesNote(recDate, recTime, dataType, label, note ?: "", image)
            }
            5 -> {
                // Type 5 takes its minutes from the SeqNo 0 detail's Value, not from a summed
                // subquery.
                val temp = detailValue / 60
                val label = activity.resources.getString(R.string.timeline_label_sakunyu).format("${temp}分/${value}ml")
                val image = R.mipmap.tlicon_sakunyuu
                summaryNote = SummariesNote(recDate, recTime, dataType, label, note ?: "", image)
            }
            6 -> {
                summaryNote = when (value.toInt()) {
                    1 -> SummariesNote(recDate, recTime, dataType,
                        activity.resources.getString(R.string.timeline_label_nyou), note ?: "", R.mipmap.tlicon_oshikko)
                    2 -> SummariesNote(recDate, recTime, dataType,
                        activity.resources.getString(R.string.timeline_label_unchi), note ?: "", R.mipmap.tlicon_unchi)
                    3 -> SummariesNote(recDate, recTime, dataType,
                        activity.resources.getString(R.string.timeline_label_ryouhou), note ?: "", R.mipmap.tlicon_ryouhou)
                    else -> null
                }
            }
            7 -> {
                // small values are an HHmm time, larger ones are epoch millis
                var unvalue: Long
                unvalue = when (value <= 10000L) {
                    true -> Calendars.recDateTime(recDate, value)
                    false -> value
                }

                val cal = Calendars.recDateTime(recDate, recTime)
                // An end earlier than the start is moved forward one day. For example, a start of
                // 2300 and an end of 130 give 90 plus 60, so 150 minutes.
                if (cal > unvalue) {
                    unvalue += 86400000L
                }
                val temp = (unvalue - cal) / 60000

                val sb = StringBuffer()

                // For example, 150 minutes gives hour 2 and remainder 30, so "2時間30分"; 45 minutes
                // leaves the hour part out and gives "45分".
                val hour = floor(temp.toDouble() / 60).toLong()

                if (hour != 0L) {
                    sb.append(hour).append("時間")
                }
                sb.append(temp % 60).append("分")

                val label = activity.resources.getString(R.string.timeline_label_onennne).format(sb)
                val image = R.mipmap.tlicon_onenne
                summaryNote = SummariesNote(recDate, recTime, dataType, label, note ?: "", image)
            }
            12 -> {
                val temp = breastMilkMinute / 60
                val label = activity.resources.getString(R.string.note_label_breast_milk).format("${temp}分/${value}ml")
                val image = R.mipmap.tlicon_honyuubin
                summaryNote = SummariesNote(recDate, recTime, dataType, label, note ?: "", image)
            }
            // The label is the OtherTbl title from the LEFT JOIN on the same RecordId and baby.
            11 -> {
                summaryNote = SummariesNote(recDate, recTime, dataType, otherTitle, note ?: "", R.mipmap.tlicon_free)
            }
            10 -> {
                // The amount comes from the record's Value, and the second number comes from the
                // SeqNo 0 detail's Value.
                val label = activity.resources.getString(R.string.timeline_label_food).format("${value}ｇ/${detailValue}杯分")
                val image = R.mipmap.tlicon_rinyuusyoku
                summaryNote = SummariesNote(recDate, recTime, dataType, label, note ?: "", image)
            }
            13 -> {
                val label = activity.resources.getString(R.string.icon_mokuyoku)
                val image = R.mipmap.tlicon_mokuyoku
                summaryNote = SummariesNote(recDate, recTime, dataType, label, note ?: "", image)
            }
            14 -> {
                // The value is split at its last two digits; for example, 3685 passes 36 and 85 to
                // the format string. Type 25 below uses the same split.
                val major = (value / 100).toLong()
                val minor = (value % 100).toLong()
                val label = activity.resources.getString(R.string.timeline_label_temperature).format(major, minor)
                val image = R.mipmap.tlicon_taion
                summaryNote = SummariesNote(recDate, recTime, dataType, label, note ?: "", image)
            }
            15 -> {
                val label = activity.resources.getString(R.string.icon_odekake)
                val image = R.mipmap.tlicon_odekake
                summaryNote = SummariesNote(recDate, recTime, dataType, label, note ?: "", image)
            }
            19 -> {
                val label = activity.resources.getString(R.string.icon_oyatsu)
                val image = R.mipmap.tlicon_oyatsu
                summaryNote = SummariesNote(recDate, recTime, dataType, label, note ?: "", image)
            }
            20 -> {
                // Only the record's Value is shown here, followed by "ml".
                val label = activity.resources.getString(R.string.timeline_label_drink).format("${value}ml")
                val image = R.mipmap.tlicon_nomimono
                summaryNote = SummariesNote(recDate, recTime, dataType, label, note ?: "", image)
            }
            21 -> {
                val label = activity.resources.getString(R.string.icon_naku)
                val image = R.mipmap.tlicon_naku
                summaryNote = SummariesNote(recDate, recTime, dataType, label, note ?: "", image)
            }
            22 -> {
                val label = activity.resources.getString(R.string.icon_byouin)
                val image = R.mipmap.tlicon_byouin
                summaryNote = SummariesNote(recDate, recTime, dataType, label, note ?: "", image)
            }
            23 -> {
                val label = activity.resources.getString(R.string.icon_kusuri)
                val image = R.mipmap.tlicon_kusuri
                summaryNote = SummariesNote(recDate, recTime, dataType, label, note ?: "", image)
            }
            24 -> {
                val label = activity.resources.getString(R.string.icon_hanamizu)
                val image = R.mipmap.tlicon_hanamizu
                summaryNote = SummariesNote(recDate, recTime, dataType, label, note ?: "", image)
            }
            25 -> {
                val major = (value / 100).toLong()
                val minor = (value % 100).toLong()
                val label = activity.resources.getString(R.string.timeline_label_fever).format(major, minor)
                val image = R.mipmap.tlicon_hatsunetsu
                summaryNote = SummariesNote(recDate, recTime, dataType, label, note ?: "", image)
            }
            26 -> {
                val label = activity.resources.getString(R.string.icon_seki)
                val image = R.mipmap.tlicon_seki
                summaryNote = SummariesNote(recDate, recTime, dataType, label, note ?: "", image)
            }
            27 -> {
                val label = activity.resources.getString(R.string.icon_haku)
                val image = R.mipmap.tlicon_haku
                summaryNote = SummariesNote(recDate, recTime, dataType, label, note ?: "", image)
            }
            28 -> {
                val label = activity.resources.getString(R.string.icon_hosshin)
                val image = R.mipmap.tlicon_hosshin
                summaryNote = SummariesNote(recDate, recTime, dataType, label, note ?: "", image)
            }
            29 -> {
                val label = activity.resources.getString(R.string.icon_kega)
                val image = R.mipmap.tlicon_kega
                summaryNote = SummariesNote(recDate, recTime, dataType, label, note ?: "", image)
            }
            else -> {
                summaryNote = null
            }
        }

        // A null entry is still added, so dataList has exactly one entry per row the query
        // returned.
        summaries.dataList.add(summaryNote)
    }
    cursor!!.close()
    db.close()

    return summaries
}
