/*
 * Extension queries on AppDatabase that read RecordTbl and its DetailTbl rows to build record
 * counts, milestone dates and the daily and hourly summary structures used by the summary screens.
 * Every function opens readableDatabase, runs raw SQL with bound arguments, walks the cursor, then
 * closes both the cursor and the database before returning. So each call is self-contained and no
 * state is shared between them apart from the two global lookups they all read:
 * Timer.recordingId(), whose record is always excluded, and, in all but getTotal and
 * getJunyuCount, Setting.selectedBabyId(). Several functions first index detail rows by record id
 * and then use that index to decide whether a record counts.
 */
package jp.lornelio.babynote.extentions

import android.app.Activity
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.fragments.summaries.next.SummariesElimination
import jp.co.fenvelin.android.babynote.fragments.summaries.next.SummariesLactation
import jp.co.fenvelin.android.babynote.fragments.summaries.next.SummariesNote
import jp.co.fenvelin.android.babynote.fragments.summaries.next.SummariesNotes
import jp.co.fenvelin.android.babynote.fragments.summaries.next.SummariesSleeping
import jp.lornelio.babynote.models.SummaryData
import jp.co.fenvelin.android.babynote.models.Total
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.babynote.utils.Timer
import java.util.Calendar
import kotlin.math.floor

/**
 * Counts records per data type across every baby, excluding the record whose id equals
 * Timer.recordingId(). Types 1, 4, 5, 10 and 12 are counted only when at least one DetailTbl row
 * carries the same record id. The other listed types are counted with or without details. A record
 * of a type not named in the inner when passes the filter but adds nothing to any counter.
 */
fun AppDatabase.getTotal(): Total {
    val total = Total()
    // Index of detail rows keyed by record id. Only key presence is read later, so the list
    // contents and their order do not affect the totals.
    val map = mutableMapOf<Long, MutableList<DetailTbl>>()
    val db = this.readableDatabase
    val detailSql = "" +
            "SELECT * FROM DetailTbl WHERE RecordId<>? ORDER BY RecDate, RecTime"
    // This detail query has no BabyId filter, so the index covers every baby, matching the
    // unfiltered record query below.
    var detailCursor = db.rawQuery(detailSql, arrayOf(Timer.recordingId().toString()))
    while (detailCursor.moveToNext()) {
        // Column 0 of DetailTbl is treated as the owning record id, both for the map key and for
        // the first DetailTbl constructor argument.
        val recId = detailCursor.getLong(0)
        if (map[recId] == null) {
            map[recId] = mutableListOf()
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

        map[recId]!!.add(detail)
    }
    detailCursor.close()

    val listSql = "" +
            "SELECT * FROM RecordTbl WHERE RecordId<>? ORDER BY BabyId, RecDate, RecTime"

    var cursor = db.rawQuery(listSql, arrayOf(Timer.recordingId().toString()))
    while (cursor.moveToNext()) {
        val recordId = cursor.getLong(0)
        // Column 4 of RecordTbl holds the data type and column 5 holds the per-type value. The
        // type 6 branch reads that value as 1, 2 or 3.
        val dataType = cursor.getLong(4).toInt()
        val value = cursor.getLong(5).toInt()

        // 詳細を持たない種別以外は、詳細がある記録のみ数える
        if (dataType == 6 ||
                dataType == 7 ||
                dataType == 11 ||
                dataType == 13 ||
                dataType == 14 ||
                dataType == 15 ||
                dataType == 19 ||
                dataType == 20 ||
                dataType == 21 ||
                dataType == 22 ||
                dataType == 23 ||
                dataType == 24 ||
                dataType == 25 ||
                dataType == 26 ||
                dataType == 27 ||
                dataType == 28 ||
                dataType == 29 ||
                map[recordId] != null) {
            when (dataType) {
                1 -> total.jyunyu += 1
                4 -> total.milk += 1
                5 -> total.sakunyuu += 1
                // Type 6 value 3 increments only ryouhou here. getSummaryData below adds that same
                // value to both oshikko and unchi instead.
                6 ->
                    when (value) {
                        1 -> total.oshikko += 1
                        2 -> total.unchi += 1
                        3 -> total.ryouhou += 1
                    }

                7 -> total.onenne += 1
                10 -> total.rinyuusyoku += 1
                11 -> total.free += 1
                12 -> total.breastMilk += 1
                13 -> total.mokuyoku += 1
                14 -> total.taion += 1
                15 -> total.odekake += 1
                19 -> total.oyatsu += 1
                20 -> total.nomimono += 1
                21 -> total.naku += 1
                22 -> total.byouin += 1
                23 -> total.kusuri += 1
                24 -> total.hanamizu += 1
                25 -> total.hatsunetsu += 1
                26 -> total.seki += 1
                27 -> total.haku += 1
                28 -> total.hosshin += 1
                29 -> total.kega += 1
            }
        }
    }

    cursor.close()
    // The database is closed inside the function, so a caller must not keep using a handle
    // obtained from readableDatabase before this call.
    db.close()

    return total
}

/**
 * Returns how many DataType 1 records, across all babies and excluding the Timer.recordingId()
 * record, have at least one detail row. For example, three type 1 records of which one has no
 * detail rows give 2.
 */
fun AppDatabase.getJunyuCount(): Int {
    val map = mutableMapOf<Long, MutableList<DetailTbl>>()
    var db = this.readableDatabase
    val detailSql = "" +
            "SELECT * FROM DetailTbl WHERE RecordId<>? ORDER BY RecDate, RecTime"
    var detailCursor = db.rawQuery(detailSql, arrayOf(Timer.recordingId().toString()))
    while (detailCursor.moveToNext()) {
        val recId = detailCursor.getLong(0)
        if (map[recId] == null) {
            map[recId] = mutableListOf()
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

        map[recId]!!.add(detail)
    }
    detailCursor.close()

    // The query has no ORDER BY because only the count matters, not the order of the records.
    val listSql = "" +
            "SELECT * FROM RecordTbl WHERE RecordId<>? AND DataType=1"

    var result = 0
    var cursor = db.rawQuery(listSql, arrayOf(Timer.recordingId().toString()))
    while (cursor.moveToNext()) {
        val recordId = cursor.getLong(0)
        val junyu = map[recordId]
        if (junyu != null) {
            result += 1
        }
    }

    cursor.close()
    db.close()

    return result
}

/**
 * For the selected baby, walks type 1 records that have details, oldest first, and records the
 * date on which each milestone count in targetCnt is reached. The map key is "J" plus the count,
 * and the value is Calendars.recDate applied to the record's RecDate. Milestones the baby has not
 * reached are simply absent, so an empty map means no qualifying record.
 */
fun AppDatabase.getJunyuDateForDekitayo(): Map<String, Long> {
    val result = mutableMapOf<String, Long>()
    val map = mutableMapOf<Long, MutableList<DetailTbl>>()
    val db = this.readableDatabase
    val detailSql = "" +
            "SELECT * FROM DetailTbl WHERE RecordId<>? AND BabyId=? ORDER BY RecDate, RecTime"
    var detailCursor = db.rawQuery(detailSql, arrayOf(Timer.recordingId().toString(), Setting.selectedBabyId().toString()))
    while (detailCursor.moveToNext()) {
        val recId = detailCursor.getLong(0)
        if (map[recId] == null) {
            map[recId] = mutableListOf()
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

        map[recId]!!.add(detail)
    }
    detailCursor.close()

    val listSql = "" +
            "SELECT * FROM RecordTbl WHERE RecordId<>? AND BabyId=? AND DataType=1 ORDER BY RecDate, RecTime"

    // デキタヨ判定用対象回数
    val targetCnt = listOf(
            1,
            50,
            100,
            200,
            300,
            400,
            500,
            600,
            700,
            800,
            900,
            1000)

    // cnt increases by exactly one per qualifying record, so each milestone can match at most
    // once. The order of the query matters: with ORDER BY RecDate, RecTime, the 50th chronological
    // record produces "J50".
    var cnt = 0
    var cursor = db.rawQuery(listSql, arrayOf(Timer.recordingId().toString(), Setting.selectedBabyId().toString()))
    while (cursor.moveToNext()) {
        val recordId = cursor.getLong(0)
        val junyu = map[recordId]
        if (junyu != null) {
            cnt += 1
            val idx = targetCnt.indexOf(cnt)
            if (idx != -1) {
                val recDate = cursor.getLong(2)
                // Column 2 of RecordTbl is RecDate. For example, a baby with 120 qualifying
                // records yields keys J1, J50 and J100 only.
                result["J$cnt"] = Calendars.recDate(recDate)
            }
        }
    }

    cursor.close()
    db.close()

    return result
}

/**
 * Builds left/right, milk and elimination counts for the selected baby between minDate and maxDate
 * inclusive. Details are fetched for the same baby and range and grouped by record id. Each record
 * is then classified through that index, except type 6, which is counted from its own value column
 * without consulting details.
 */
fun AppDatabase.getSummaryData(minDate: Long, maxDate: Long): SummaryData {
    val result = SummaryData()
    val db = this.readableDatabase

    // 対象データの詳細情報リストを取得
    val detailSql = "" +
            "SELECT * FROM DetailTbl WHERE BabyId=? AND RecDate>=? AND RecDate<=? ORDER BY SeqNo"

    // Unlike the record query below, this detail query does not exclude the Timer.recordingId()
    // record. That record is filtered out anyway, because only ids returned by the record query
    // are looked up.
    var detailCursor = db.rawQuery(detailSql, arrayOf(Setting.selectedBabyId().toString(), minDate.toString(), maxDate.toString()))
    val detailMap = HashMap<Long, MutableList<DetailTbl>>()
    while (detailCursor.moveToNext()) {
        val recId = detailCursor.getLong(0)
        if (detailMap[recId] == null) {
            detailMap[recId] = mutableListOf()
        }

        val detailData = DetailTbl(
                detailCursor.getLong(0),
                detailCursor.getLong(1),
                detailCursor.getLong(2),
                detailCursor.getLong(3),
                detailCursor.getLong(4),
                detailCursor.getLong(5),
                detailCursor.getLong(6))

        detailMap[recId]!!.add(detailData)
    }
    detailCursor.close()

    val listSql = "" +
            "SELECT * FROM RecordTbl WHERE RecordId<>? AND BabyId=? AND RecDate>=? AND RecDate<=? ORDER BY RecDate, RecTime"

    // Both queries bind minDate and maxDate as strings, and they are compared against RecDate in
    // SQL. The two ranges must therefore use the same RecDate encoding.
    var cursor = db.rawQuery(listSql, arrayOf(Timer.recordingId().toString(), Setting.selectedBabyId().toString(), minDate.toString(), maxDate.toString()))

    while (cursor.moveToNext()) {
        val recId = cursor.getLong(0)
        val dataType = cursor.getLong(4).toInt()
        val detailList = detailMap[recId]

        when (dataType) {
            // 授乳
            1 -> {
                // A type 1 record with no details adds nothing. With exactly one detail, its
                // dataType decides the side: 2 adds to left, 3 adds to right, and anything else
                // adds nothing. With two or more details, both sides are incremented once,
                // whatever their types.
                if (detailList != null && detailList.size != 0) {
                    if (detailList.size == 1) {
                        // どちらか一つの場合はそのカウントのみプラス
                        if (detailList[0].dataType.toInt() == 2) {
                            result.left += 1
                        } else if (detailList[0].dataType.toInt() == 3) {
                            result.right += 1
                        }
                    } else {
                        // それ以外は両方プラス
                        result.left += 1
                        result.right += 1
                    }
                }
            }
            // ミルク
            4 -> {
                if (detailList != null && detailList.size != 0) {
                    result.milk += 1
                }
            }
            // 排泄
            6 -> {
                // Value 3 is counted on both sides. For example, records with values 1, 3 and 2
                // give oshikko 2 and unchi 2.
                val value = cursor.getInt(5)
                when (value) {
                    1 -> result.oshikko += 1
                    2 -> result.unchi += 1
                    3 -> {
                        result.oshikko += 1
                        result.unchi += 1
                    }
                }
            }
        }
    }

    cursor.close()
    db.close()

    return result
}

/**
 * Produces per-day lactation aggregates for the selected baby over the range from
 * Calendars.getMinDate(targetDate) to Calendars.getMaxDate(targetDate). The result is keyed by
 * RecDate * 100 + DataType. Each key merges all type 1, 4 or 12 records of that day by summing
 * their columns, and also keeps the individual values of milk and breast milk records in lists.
 */
fun AppDatabase.selectSummariesLactation(targetDate: Long): Map<Long, SummariesLactation> {
    val order = mutableMapOf<Long, SummariesLactation>()
    val db = this.readableDatabase
    // MIN(COUNT(...),1) turns each side count into 0 or 1 per record, so the counts summed later
    // are numbers of records that used that side, not numbers of detail rows. The SUM(...) / 60
    // columns total the detail values of that type and divide them by 60.
    val sql = "" +
            "SELECT RecDate, DataType, Value AS Value, " +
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
            "AND RecDate>=? AND RecDate<=? " +
            "ORDER BY RecDate, RecTime"

    var cursor = db.rawQuery(sql, arrayOf(Timer.recordingId().toString(), Setting.selectedBabyId().toString(), Calendars.getMinDate(targetDate).toString(), Calendars.getMaxDate(targetDate).toString()))
    while (cursor.moveToNext()) {
        val recDate = cursor.getLong(0)
        val dataType = cursor.getLong(1)
        // The cursor columns follow the SELECT order: value, then left/right counts, left/right
        // minutes, milk/breast milk counts, and milk/breast milk minutes. The constructor
        // arguments must keep that order.
        val data = SummariesLactation(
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

        // 日付＋datatypeでソート
        val key = recDate * 100 + dataType
        // Because DataType is at most 12 here, the * 100 shift keeps keys for different types on
        // one date apart. For example, two type 4 records on date D both map to D * 100 + 4, and
        // their values and minutes are added to the first one's object.
        if (order.containsKey(key)) {
            val orderData = order[key]!!
            orderData.value += data.value
            orderData.leftCount += data.leftCount
            orderData.rightCount += data.rightCount
            orderData.leftMinute += data.leftMinute
            orderData.rightMinute += data.rightMinute
            orderData.milkCount += data.milkCount
            orderData.breastMilkCount += data.breastMilkCount
            orderData.milkMinute += data.milkMinute
            orderData.breastMilkMinute += data.breastMilkMinute
        } else {
            order[key] = data
        }

        // The lists receive every record's value, including the first one stored as the base
        // object. For example, 120 and 80 ml bottles on one day give milkValues [120, 80] and a
        // value of 200.
        if (dataType == 4L) {
            order[key]!!.milkValues.add(data.value)
        } else if (dataType == 12L) {
            order[key]!!.breastMilkValues.add(data.value)
        }
    }

    cursor.close()
    db.close()

    return order
}

/**
 * Counts type 6 records for the selected baby per day and hour over the getMinDate/getMaxDate
 * range of targetDate. SQL groups the records by date, hour and value, and the loop folds those
 * groups into one SummariesElimination per date-hour key. Hours with no records have no key.
 */
fun AppDatabase.selectSummariesElimination(targetDate: Long): Map<Long, SummariesElimination> {
    val result = mutableMapOf<Long, SummariesElimination>()
    val db = this.readableDatabase
    // 対象データの詳細情報リストを取得
    val sql = "" +
            "SELECT RecDate, CAST(RecTime / 100 AS INT) AS Hour, Value, COUNT(1) AS Count " +
            "FROM RecordTbl " +
            "WHERE RecordId<>? AND DataType=6 AND BabyId=? AND RecDate>=? AND RecDate<=? " +
            "GROUP BY RecDate, Hour, Value " +
            "ORDER BY RecDate, RecTime"

    // RecTime is treated as HHMM, so RecTime / 100 is the hour. For example, 1435 falls in hour
    // 14, and the key becomes RecDate * 100 + 14.
    var cursor = db.rawQuery(sql, arrayOf(Timer.recordingId().toString(), Setting.selectedBabyId().toString(), Calendars.getMinDate(targetDate).toString(), Calendars.getMaxDate(targetDate).toString()))
    while (cursor.moveToNext()) {
        val date = cursor.getLong(0)
        val h = cursor.getLong(1)
        val elimination = cursor.getLong(2).toInt()
        val value = cursor.getLong(3)

        // 日付＋hhでソート
        val key = date * 100 + h
        // Several value groups can share one date-hour, so the entry is created on first sight and
        // then accumulated.
        if (result[key] == null) {
            result[key] = SummariesElimination(0, 0)
        }

        // Value 3 adds its group count to both nyouCount and unchiCount. Other values are ignored,
        // but they still leave a zero entry for that hour.
        when (elimination) {
            1 -> result[key]!!.nyouCount += value
            2 -> result[key]!!.unchiCount += value
            3 -> {
                result[key]!!.nyouCount += value
                result[key]!!.unchiCount += value
            }
        }
    }

    cursor.close()
    db.close()

    return result
}

/**
 * Converts type 7 records into SummariesSleeping bars on a grid of 96 quarter-hour slots per day
 * (hour * 4 + minute / 15). The result is keyed by RecDate. A sleep that crosses midnight is split
 * into a bar ending at slot 95 on its start date and a bar starting at slot 0 on the following
 * date. Each bar carries its length in minutes.
 */
fun AppDatabase.selectSummariesSleeping(targetDate: Long): Map<Long, MutableList<SummariesSleeping>> {
    var result = mutableMapOf<Long, MutableList<SummariesSleeping>>()
    val db = this.readableDatabase
    // StartMinute and EndMinute are already quarter-hour indexes 0 to 3, for example 37 minutes
    // gives 2. EndHour and EndMinute are only meaningful when Value holds an HHMM end time.
    val sql = "" +
            "SELECT RecDate, " +
            "CAST(RecTime / 100 AS INT) AS StartHour, " +
            "CAST(Value / 100 AS INT) AS EndHour, " +
            "CAST((RecTime % 100) / 15 AS INT) AS StartMinute, " +
            "CAST((Value % 100) / 15 AS INT) AS EndMinute, " +
            "RecTime, " +
            "Value " +
            "FROM RecordTbl " +
            "WHERE RecordId<>? AND DataType=7 AND BabyId=? AND RecDate>=? AND RecDate<=? " +
            "ORDER BY RecDate, RecTime"

    var cursor = db.rawQuery(sql, arrayOf(Timer.recordingId().toString(), Setting.selectedBabyId().toString(), Calendars.getMinDate(targetDate).toString(), Calendars.getMaxDate(targetDate).toString()))
    // Local unit factors used to convert millisecond differences into minutes by dividing by 1000
    // and then by 60.
    val MILLI_SECOND = 1000
    val SECOND = 60

    while (cursor.moveToNext()) {
        val recDate = cursor.getLong(0)
        val startHour = cursor.getLong(1)
        val endHour: Long
        val startMinute = cursor.getLong(3)
        val endMinute: Long
        // allSleepHour starts as the raw end value. The millisecond branch replaces it with an
        // HHMM end clock time, so recDateTime(recDate, allSleepHour) always pairs the start date
        // with the end clock time.
        var allSleepHour: Long = cursor.getLong(6)
        val startTime = cursor.getLong(5)
        val nextDay: Int

        // 終了日付が記録されているか判定（記録されている場合は10000以上の値）
        if (cursor.getLong(6) < 10000) {
            // With an HHMM end, an end hour smaller than the start hour is read as crossing
            // midnight once. For example, 2300 to 0130 gives nextDay 1, while 2330 to 2310 in the
            // same hour gives 0.
            endHour = cursor.getLong(2)
            endMinute = cursor.getLong(4)
            // 開始時間 > 終了時間の場合は日を跨いでいる
            nextDay = if (startHour > endHour) 1 else 0
        } else {
            // A Value of 10000 or more is handled as an epoch millisecond end timestamp and broken
            // into local hour, quarter-hour slot and minute through Calendar.
            val later = Calendar.getInstance()
            later.timeInMillis = cursor.getLong(6)
            endHour = later.get(java.util.Calendar.HOUR_OF_DAY).toLong()
            endMinute = (later.get(java.util.Calendar.MINUTE) / 15).toLong()
            // 秒以下は使わないため無視
            allSleepHour =
                    endHour * 100 +
                            later.get(java.util.Calendar.MINUTE)

            // nextDay is the whole number of days between the start date and the end timestamp's
            // date, both normalised through Calendars.recDate. For example, an end on the
            // following day gives 86,400,000 ms, which becomes 1.
            val recStartTime = Calendars.recDate(recDate)
            val p = Calendars.recDate(Calendars.recDate(later)) - recStartTime
            nextDay = (p.toInt() / MILLI_SECOND / SECOND / SECOND / 24)

        }

        // tmp starts at the record's date and is only advanced when the sleep crosses midnight, to
        // find the key of the following day.
        val tmp = Calendar.getInstance()
        tmp.timeInMillis = Calendars.recDate(recDate)
        if (result[recDate] == null) {
            result[recDate] = mutableListOf()
        }

        // Both timestamps sit on the start date. For a sleep that crosses midnight, endDate is
        // therefore earlier than startDate until a day is added below.
        val startDate = Calendars.recDateTime(recDate, startTime)
        val endDate = Calendars.recDateTime(recDate, allSleepHour)

        if (nextDay > 0) {
            // ０時過ぎをまたいで寝ている場合は２件で表現するため
            tmp.add(Calendar.DAY_OF_MONTH, nextDay)
            val nextDate = Calendars.recDate(tmp)

            if (result[nextDate] == null) {
                result[nextDate] = mutableListOf()
            }

            val tmp1 = Calendar.getInstance()
            tmp1.timeInMillis = Calendars.recDateTime(recDate, startTime)
            tmp1.set(Calendar.HOUR_OF_DAY, 0)
            tmp1.set(Calendar.MINUTE, 0)
            tmp1.set(Calendar.SECOND, 0)
            tmp1.set(Calendar.MILLISECOND, 0)

            // tmp1 becomes midnight at the end of the start day. The first bar's minutes run from
            // the start time up to that midnight, for example 23:00 gives 60.
            tmp1.add(Calendar.DAY_OF_MONTH, 1)
            result[recDate]!!.add(SummariesSleeping(
                    (startHour * 4) + startMinute,
                    95, // 一日の最後の枠（23:45）
                    (tmp1.timeInMillis - startDate) / MILLI_SECOND / SECOND // 開始日と開始時間から一日の終わりまでの分数
            ))

            // endDate plus one day minus that midnight is the minutes slept after midnight. For
            // example, an end at 01:30 gives 90, shown in slots 0 to 6. For nextDay above 1 this
            // bar still uses one added day and is filed under the date nextDay days later.
            result[nextDate]!!.add(SummariesSleeping(
                    0,
                    (endHour * 4) + endMinute,
                    (endDate + (MILLI_SECOND * SECOND * SECOND * 24) - tmp1.timeInMillis) / MILLI_SECOND / SECOND // 開始日から終了日（時間）までの分数
            ))
        } else {
            // A sleep that stays within one day is added only when its date differs from
            // Calendars.getMinDate(targetDate). Such records on the range's first date still get
            // an empty list under their date.
            if (Calendars.getMinDate(targetDate) != recDate) {
                result[recDate]!!.add(SummariesSleeping(
                        (startHour * 4) + startMinute,
                        (endHour * 4) + endMinute,
                        (endDate - startDate) / MILLI_SECOND / SECOND // 開始時間から終了時間までの分数
                ))
            }
        }
    }

    cursor.close()
    db.close()

    return result
}

/**
 * Lists, per date and hour, one code per record for the data types enabled by the four flags. Type
 * 1 records get 100 plus the DataType of their SeqNo 0 detail. Type 6 records get 600 plus their
 * value. Every other type is stored as its own number. Codes in each list follow record time
 * order.
 */
fun AppDatabase.selectSummariesAll(targetDate: Long, isLactation: Boolean, isFood: Boolean, isElimination: Boolean, isOther: Boolean): Map<Long, MutableList<Long>> {
    val targetList = mutableListOf<Int>()
    // 絞り込み条件がONを送り用の画面カスタムIDをチェック
    if (isLactation) {
        targetList.add(1)
        targetList.add(4)
        targetList.add(12)
    }
    if (isFood) {
        targetList.add(10)
    }
    if (isElimination) {
        targetList.add(6)
    }
    if (isOther) {
        targetList.add(11)
        targetList.add(5)
        targetList.add(13)
        targetList.add(14)
        targetList.add(15)
        targetList.add(19)
        targetList.add(20)
        targetList.add(21)
        targetList.add(22)
        targetList.add(23)
        targetList.add(24)
        targetList.add(25)
        targetList.add(26)
        targetList.add(27)
        targetList.add(28)
        targetList.add(29)
    }
    // カンマ区切り文字列に変換（SQLで使う）
    var selectListStm = StringBuilder()
    // The type numbers come only from the constants above, which is why they are joined into the
    // SQL text instead of being bound. For example, isFood plus isElimination produces "10,6".
    for (item in targetList) {
        if (selectListStm.toString() != "") {
            selectListStm.append(",")
        }
        selectListStm.append(item)
    }

    val result = mutableMapOf<Long, MutableList<Long>>()

    // 対象データリストを取得（日付昇順）
    val sql = "" +
            "SELECT RecordTbl.RecDate, RecordTbl.DataType, RecordTbl.Value, DetailTbl.DataType, CAST(RecordTbl.RecTime / 100 AS INT) AS Hour " +
            "FROM RecordTbl " +
            "LEFT JOIN DetailTbl " +
            "ON RecordTbl.RecordId=DetailTbl.RecordId " +
            "AND DetailTbl.SeqNo=0 " +
            "AND RecordTbl.BabyId=DetailTbl.BabyId " +
            "WHERE RecordTbl.RecordId<>? AND RecordTbl.DataType IN (${selectListStm}) AND RecordTbl.BabyId=? " +
            "AND RecordTbl.RecDate>=? AND RecordTbl.RecDate<=? " +
            "ORDER BY RecordTbl.RecDate, RecordTbl.RecTime"

    val db = this.readableDatabase
    // The LEFT JOIN attaches at most the SeqNo 0 detail of the same baby. Records without one are
    // still returned, and only type 1 reads that column.
    var cursor = db.rawQuery(sql, arrayOf(Timer.recordingId().toString(), Setting.selectedBabyId().toString(), Calendars.getMinDate(targetDate).toString(), Calendars.getMaxDate(targetDate).toString()))
    while (cursor.moveToNext()) {
        val date = cursor.getLong(0)
        val dataType = cursor.getLong(1)
        val value = cursor.getLong(2)
        val sub = cursor.getLong(3)
        val h = cursor.getLong(4)

        // 日付＋hhでソート
        val key = date * 100 + h
        // The key is RecDate * 100 + hour, the same scheme as selectSummariesElimination, so both
        // maps can be looked up with one key per time cell.
        if (result[key] == null) {
            result[key] = mutableListOf()
        }

        // For example, a type 1 record at 14:20 whose first detail has DataType 3 adds 103 under
        // date * 100 + 14, and a type 6 record with value 2 adds 602.
        if (dataType == 1L) {
            result[key]!!.add(dataType * 100 + sub)
        } else if (dataType == 6L) {
            result[key]!!.add(dataType * 100 + value)
        } else {
            result[key]!!.add(dataType)
        }
    }

    cursor.close()
    db.close()

    return result
}

/**
 * Lists the selected baby's records that have a non-empty Note, newest first, as display rows with
 * a formatted label and an icon. The label and icon are chosen by data type, using string
 * resources from the given activity. dateList collects each distinct date once, in the order first
 * met, so it is also descending. dataList receives one entry per row, and that entry is null for
 * types or values with no branch.
 */
fun AppDatabase.selectSummariesNote(activity: Activity): SummariesNotes {
    val result = SummariesNotes()

    // ノートが入っている最新のデータリストを取得（日付降順）
    val sql = "" +
            "SELECT " +
            "RecordTbl.RecDate, " +
            "RecordTbl.RecTime, " +
            "RecordTbl.DataType, " +
            "RecordTbl.Value, " +
            "RecordTbl.Note, " +
            "DetailTbl.DataType, " +
            "DetailTbl.Value, " +
            "OtherTbl.Title, " +
            "(SELECT SUM(DetailTbl.Value) FROM DetailTbl WHERE DetailTbl.RecordId=RecordTbl.RecordId AND DetailTbl.DataType=2) / 60 AS LeftMinute, " +
            "(SELECT SUM(DetailTbl.Value) FROM DetailTbl WHERE DetailTbl.RecordId=RecordTbl.RecordId AND DetailTbl.DataType=3) / 60 AS RightMinute, " +
            "(SELECT SUM(DetailTbl.Value) FROM DetailTbl WHERE DetailTbl.RecordId=RecordTbl.RecordId AND DetailTbl.DataType=4) / 60 AS MilkMinute, " +
            "(SELECT SUM(DetailTbl.Value) FROM DetailTbl WHERE DetailTbl.RecordId=RecordTbl.RecordId AND DetailTbl.DataType=12) / 60 AS BreastMilkMinute " +
            "FROM RecordTbl " +
            "LEFT JOIN DetailTbl " +
            "  ON RecordTbl.RecordId=DetailTbl.RecordId " +
            "  AND DetailTbl.SeqNo=0 " +
            "  AND RecordTbl.BabyId=DetailTbl.BabyId " +
            "LEFT JOIN OtherTbl " +
            "  ON RecordTbl.RecordId=OtherTbl.RecordId " +
            "  AND RecordTbl.BabyId=OtherTbl.BabyId " +
            "WHERE RecordTbl.RecordId<>? AND RecordTbl.BabyId=? AND RecordTbl.Note<>'' " +
            "ORDER BY (RecordTbl.RecDate * 10000 + RecordTbl.RecTime) DESC"

    val db = this.readableDatabase
    // The sort key RecDate * 10000 + RecTime relies on RecTime being HHMM below 10000. Date
    // therefore dominates and time breaks ties, for example 2359 sorts before 2400-free next-day
    // values of the same date scheme.
    var cursor = db.rawQuery(sql, arrayOf(Timer.recordingId().toString(), Setting.selectedBabyId().toString()))
    while (cursor.moveToNext()) {
        val recDate = cursor.getLong(0)
        val recTime = cursor.getLong(1)
        val dataType = cursor.getLong(2)
        val value = cursor.getLong(3)
        val note = cursor.getString(4)
        val jyunyuType = cursor.getLong(5)
        val detailValue = cursor.getLong(6)
        val otherTitle = cursor.getString(7)
        val jyunyuLeft = cursor.getLong(8)
        val jyunyuRight = cursor.getLong(9)
        val milkMinute = cursor.getLong(10)
        val yHaMinute = cursor.getLong(11)

        // indexOf scans the whole list for each row, giving uniqueness at a linear cost per note.
        if (result.dateList.indexOf(recDate) == -1) {
            result.dateList.add(recDate)
        }

        var d: SummariesNote?
        when (dataType.toInt()) {
            1 -> {
                // The minutes shown are the combined left and right totals. The SeqNo 0 detail
                // type picks the side that starts the label: 2 means left first, and any other
                // value falls into the right branch. The label wording then depends on whether the
                // other side has any minutes.
                var minute = (jyunyuLeft + jyunyuRight)
                var label: String
                if (jyunyuType.toInt() == 2) {
                    if (jyunyuRight == 0L) {
                        label = activity.resources.getString(R.string.timeline_label_left)
                        label = String.format(label, minute)
                    } else {
                        label = activity.resources.getString(R.string.timeline_label_left_to_right)
                        label = String.format(label, minute)
                    }
                    d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_jyunyu_left)
                } else {
                    if (jyunyuLeft == 0L) {
                        label = activity.resources.getString(R.string.timeline_label_right)
                        label = String.format(label, minute)
                    } else {
                        label = activity.resources.getString(R.string.timeline_label_right_left)
                        label = String.format(label, minute)
                    }
                    d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_jyunyu_right)
                }
            }
            4 -> {
                var mlInfo = ""
                // The label is built as minutes from the breast milk or milk detail sum followed
                // by the record's value in ml. For example, 10 minutes and 120 gives "10分/120ml".
                mlInfo = milkMinute.toString() + "分/" + value.toString() + "ml"
                var label = activity.resources.getString(R.string.note_label_milk)
                label = String.format(label, mlInfo)
                d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_honyuubin)
            }
            12 -> {
                var mlInfo = ""
                mlInfo = yHaMinute.toString() + "分/" + value.toString() + "ml"
                var label = activity.resources.getString(R.string.note_label_breast_milk)
                label = String.format(label, mlInfo)
                d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_honyuubin)
            }
            11 ->
                d = SummariesNote(recDate, recTime, dataType, otherTitle, note ?: "", R.mipmap.tlicon_free)
            5 -> {
                var label = activity.resources.getString(R.string.timeline_label_sakunyu)
                d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_sakunyuu)
            }
            6 ->
                when (value.toInt()) {
                    1 -> {
                        var label = activity.resources.getString(R.string.timeline_label_nyou)
                        d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_oshikko)
                    }
                    2 -> {
                        var label = activity.resources.getString(R.string.timeline_label_unchi)
                        d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_unchi)
                    }
                    3 -> {
                        var label = activity.resources.getString(R.string.timeline_label_ryouhou)
                        d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_ryouhou)
                    }
                    else ->
                        d = null
                }
            13 -> {
                val label = activity.resources.getString(R.string.icon_mokuyoku)
                d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_mokuyoku)
            }
            10 -> {
                // Type 10 combines the record value in grams with the SeqNo 0 detail value as a
                // count. For example, 50 and 2 give "50ｇ/2杯分".
                val ml = String.format("%dｇ/%d杯分", value, detailValue)
                var label = activity.resources.getString(R.string.timeline_label_food)
                label = String.format(label, ml)
                d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_rinyuusyoku)
            }
            14 -> {
                val digit = 100
                // The value stores a temperature times 100. For example, 3685 splits into v 36 and
                // a 85, which fill the two placeholders of the label format.
                val a = (value % digit)
                val v = (value - a) / digit
                var label = activity.resources.getString(R.string.timeline_label_temperature)
                label = String.format(label, v, a)
                d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_taion)
            }
            15 -> {
                val label = activity.resources.getString(R.string.icon_odekake)
                d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_odekake)
            }
            7 -> {

                // タイムスタンプを取ってからミリ秒を分に変換
                var nthru = if (value < 10000) Calendars.recDateTime(recDate, value) else value
                var nfrom = Calendars.recDateTime(recDate, recTime)
                // An end clock time earlier than the start is treated as falling on the next day,
                // so 86,400,000 ms (one day) is added. For example, 23:00 to 01:30 becomes 150
                // minutes.
                if (nfrom > nthru) {
                    nthru += 86400000L
                }
                var min = (nthru - nfrom) / 60 / 1000

                // Hours are the floored whole hours and minutes the remainder, so 150 minutes
                // renders as "2時間30分".
                var hour = floor(min / 60.0).toInt()
                var minute = (min % 60)
                val total = hour.toString() + "時間" + minute.toString() + "分"

                var label = activity.resources.getString(R.string.timeline_label_onennne)
                label = String.format(label, total)

                d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_onenne)
            }
            19 -> {
                val label = activity.resources.getString(R.string.icon_oyatsu)
                d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_oyatsu)
            }
            20 -> {
                var label = activity.resources.getString(R.string.timeline_label_drink)
                val ml = String.format("%dml", value)

                label = String.format(label, ml)
                d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_nomimono)
            }
            21 -> {
                val label = activity.resources.getString(R.string.icon_naku)
                d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_naku)
            }
            22 -> {
                val label = activity.resources.getString(R.string.icon_byouin)
                d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_byouin)
            }
            23 -> {
                val label = activity.resources.getString(R.string.icon_kusuri)
                d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_kusuri)
            }
            24 -> {
                val label = activity.resources.getString(R.string.icon_hanamizu)
                d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_hanamizu)
            }
            // Type 25 splits its value like type 14, hundreds for the whole part and the last two
            // digits for the fraction, but uses the fever label.
            25 -> {
                val digit = 100
                val a = (value % digit)
                val v = (value - a) / digit
                var label = activity.resources.getString(R.string.timeline_label_fever)
                label = String.format(label, v, a)
                d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_hatsunetsu)
            }
            26 -> {
                val label = activity.resources.getString(R.string.icon_seki)
                d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_seki)
            }
            27 -> {
                val label = activity.resources.getString(R.string.icon_haku)
                d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_haku)
            }
            28 -> {
                val label = activity.resources.getString(R.string.icon_hosshin)
                d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_hosshin)
            }
            29 -> {
                val label = activity.resources.getString(R.string.icon_kega)
                d = SummariesNote(recDate, recTime, dataType, label, note ?: "", R.mipmap.tlicon_kega)
            }
            else ->
                d = null
        }
        // A null is appended for unhandled types as well, so dataList keeps one entry per cursor
        // row, including rows that produce no note.
        result.dataList.add(d)
    }

    cursor.close()
    db.close()

    return result
}
