/*
 * Builds the rows of a one-day summary list and serves them to an Android list view. The
 * constructor walks today's records once, adding counts, durations, volumes and the gaps between
 * successive records into local totals keyed on each record's dataType. It then walks yesterday's
 * records to add the part of overnight sleep that falls after 0:00. Finally it appends a fixed
 * sequence of OnedayItem rows, each tagged with a numeric layout type. getView reuses or inflates
 * a cell whose ViewHolder first hides everything and then shows only the views that belong to that
 * row's type.
 */
package jp.co.fenvelin.android.babynote.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.entities.OnedayData
import jp.co.fenvelin.android.babynote.utils.Calendars

/**
 * today and yesterday are read only inside init, so the rows reflect the lists as they stood when
 * the adapter was built; changes made to them afterwards are not picked up.
 */
class OnedayAdapter(val activity: Activity, val today: List<OnedayData>, val yesterday: List<OnedayData>) : BaseAdapter() {

    /**
     * Filled once by init and never changed afterwards; getCount and getView index into it
     * directly.
     */
    val items = mutableListOf<OnedayItem>()

    /**
     * Every field is nullable, but ViewHolder.set applies !! to the fields its type code reads.
     * Type 2 needs icon, label, time and count. Type 3 also needs quantity and term. Type 4 needs
     * icon, label, quantity and count. Type 5 needs icon, label, count and other. Type 6 needs
     * icon, label and count. Types 7 to 11 need label. Type 12 needs label, time, count and term.
     */
    class OnedayItem(
            val type: Int,
            val icon: Int?,
            val label: Int?,
            val time: String?,
            val quantity: String?,
            val count: Int?,
            val term: String?,
            val other: String?)

    /**
     * All totals are locals, so only the finished items list survives construction.
     */
    init {
        // 今日分

        var milkTime = 0
        var milkMl = 0
        var milkCount = 0
        val milkTerm = mutableListOf<Long>()
        // Zero marks that no type-4 record has been seen yet, so the first record only sets a
        // reference time and each later one adds a gap to milkTerm.
        var lastMilkTime: Long = 0

        var breastTime = 0
        var breastMl = 0
        var breastCount = 0
        val breastTerm = mutableListOf<Long>()
        var lastBreastTime: Long = 0

        var pumpTime = 0
        var pumpMl = 0
        var pumpCount = 0

        var mealCount = 0
        var leftTime = 0      //左授乳
        var leftCount = 0
        var rightTime = 0     //右授乳
        var rightCount = 0

        val mealTerm = mutableListOf<Long>()  //授乳の間隔を蓄積
        var lastMealTime: Long = 0

        // Long because item.value and detail values are added without conversion, unlike the Int
        // totals above.
        var formulaGram = 0L
        var formulaCup = 0L
        var formulaCount = 0

        var sleepSeconds = 0
        var sleepCount = 0

        var peeCount = 0
        var poopCount = 0

        var bathCount = 0

        var tempCount = 0

        var outingCount = 0

        var snackCount = 0
        var drinkCount = 0
        var drinkMl = 0

        var cryCount = 0

        var hospitalCount = 0
        var medicineCount = 0

        var noseCount = 0
        var feverCount = 0
        var coughCount = 0
        var vomitCount = 0
        var rashCount = 0
        var injuryCount = 0

        // tempValue and feverValue are overwritten rather than summed, so the row shows the value
        // of the last matching record in list order.
        var tempValue = 0

        var feverValue = 0

        // The order of today decides which pairs of records the interval lists measure.
        for (item in today) {
            // Types in this list skip the key-0 check because their branches never read
            // details[0L]. Types 1, 4, 5, 10 and 12 do read it, so they must pass the check before
            // those branches use !!.
            if (item.dataType != 6L && item.dataType != 7L && item.dataType != 13L
                    && item.dataType != 14L && item.dataType != 15L && item.dataType != 19L
                    && item.dataType != 20L && item.dataType != 21L && item.dataType != 22L
                    && item.dataType != 23L && item.dataType != 24L && item.dataType != 25L
                    && item.dataType != 26L && item.dataType != 27L && item.dataType != 28L
                    && item.dataType != 29L) {
                // The skip is triggered by !! on a missing key throwing NullPointerException,
                // which is caught here, rather than by an explicit null test.
                try {
                    item.details[0L]!!.value
                } catch (e: NullPointerException) {
                    continue    //キー0の詳細が無い記録は集計しない
                }
            }

            // Type 1 increments mealCount once per record and splits time between left and right
            // by each detail's dataType, 2 or 3.
            if (item.dataType == 1L) {
                mealCount++

                if (item.details.size == 1) {
                    if (item.details[0L]!!.dataType == 2L) {
                        leftTime += item.details[0L]!!.value.toInt()
                        leftCount++

                    } else if (item.details[0L]!!.dataType == 3L) {
                        rightTime += item.details[0L]!!.value.toInt()
                        rightCount++
                    }

                } else {
                    // With two or more details both side counts rise by one, whatever the details
                    // hold. For details {0: type 2, 300} and {1: type 3, 420}, leftTime gains 300,
                    // rightTime gains 420, and each count gains 1.
                    leftCount++
                    rightCount++

                    for (id in item.details.keys) {
                        if (item.details[id]!!.dataType == 2L) {
                            leftTime += item.details[id]!!.value.toInt()

                        } else if (item.details[id]!!.dataType == 3L) {
                            rightTime += item.details[id]!!.value.toInt()
                        }
                    }
                }

                // Records at 8:00, 11:00 and 13:30 give gaps of 10,800,000 ms and 9,000,000 ms.
                // getTermString averages these to 9,900,000 ms and shows "165分ごと".
                if (lastMealTime == 0L) {
                    // 最初の記録
                    lastMealTime = getRecordDate(item.recDate, item.recTime)

                } else {
                    // 前回の記録からの間隔
                    mealTerm.add(getRecordDate(item.recDate, item.recTime) - lastMealTime)
                    lastMealTime = getRecordDate(item.recDate, item.recTime)
                }

            } else if (item.dataType == 4L) {
                // The key-0 detail supplies the duration in seconds, as getTimeString reads it,
                // and item.value supplies the ml amount.
                milkTime += item.details[0L]!!.value.toInt()
                milkMl += item.value.toInt()
                milkCount++

                if (lastMilkTime == 0L) {
                    // 最初の記録
                    lastMilkTime = getRecordDate(item.recDate, item.recTime)

                } else {
                    // 前回の記録からの間隔
                    milkTerm.add(getRecordDate(item.recDate, item.recTime) - lastMilkTime)
                    lastMilkTime = getRecordDate(item.recDate, item.recTime)
                }

            } else if (item.dataType == 12L) {
                // Uses the same pattern as type 4 but keeps its own totals and a separate interval
                // list, so the two kinds of records never form a gap with each other.
                breastTime += item.details[0L]!!.value.toInt()
                breastMl += item.value.toInt()
                breastCount++

                if (lastBreastTime == 0L) {
                    // 最初の記録
                    lastBreastTime = getRecordDate(item.recDate, item.recTime)

                } else {
                    // 前回の記録からの間隔
                    breastTerm.add(getRecordDate(item.recDate, item.recTime) - lastBreastTime)
                    lastBreastTime = getRecordDate(item.recDate, item.recTime)
                }

            } else if (item.dataType == 5L) {
                // Type 5 adds time, ml and count only; no intervals are kept for it.
                pumpTime += item.details[0L]!!.value.toInt()
                pumpMl += item.value.toInt()
                pumpCount++

            } else if (item.dataType == 6L) {
                // A value of 3 increments both counters. Any value other than 1, 2 or 3 counts as
                // neither.
                if (item.value == 1L) {
                    peeCount++

                } else if (item.value == 2L) {
                    poopCount++

                } else if (item.value == 3L) {
                    peeCount++
                    poopCount++
                }

            } else if (item.dataType == 7L) {
                // recTime gives the start as HHMM. value gives the end either as HHMM or, when it
                // is 10000 or more, as epoch milliseconds converted to the local hour and minute.
                val start = item.recTime.toInt()
                val end = if (item.value < 10000L) {
                    item.value.toInt()

                } else {
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = item.value

                    cal[Calendar.HOUR_OF_DAY] * 100 + cal[Calendar.MINUTE]
                }

                // Splits HHMM into hours and minutes; 2230 gives 22 and 30.
                val start_h = (start - start % 100) / 100
                val start_m = start % 100
                val end_h = (end - end % 100) / 100
                val end_m = end % 100

                var h = end_h
                var m = end_m

                // For the HHMM form, a start hour later than the end hour is taken as crossing
                // midnight, and the end is clamped to 24:00 so only today's share is counted here.
                if (item.value < 10000L) {
                    if (start_h > end_h) {
                        // 時分のみの場合日付を越える場合24:00までとする
                        h = 24
                        m = 0
                    }

                } else {
                    val cal_start = Calendar.getInstance()
                    cal_start.timeInMillis = item.value

                    val cal_base = Calendar.getInstance()
                    cal_base.timeInMillis = Calendars.recDate(item.recDate)

                    // When the millisecond end lies days after the record date, as reported by
                    // Calendars.getDiffDay, the end becomes 24 × days hours with zero minutes.
                    val days = Calendars.getDiffDay(cal_start, cal_base)

                    if (days > 0) {
                        // 日付を跨ぐ場合は日数×24:00までとする
                        h = 24 * days
                        m = 0
                    }
                }

                // Borrows an hour when the start minute exceeds the end minute, so the minute
                // difference below never goes negative.
                if (start_m > m) {
                    h--
                    m += 60
                }

                // Start 2230 with end 0615 is clamped to 24:00, borrowed to 23:60, and gives
                // 1×3600 + 30×60 = 5400 seconds. Start 1305 with end 1450 gives 3600 + 45×60 =
                // 6300 seconds.
                sleepSeconds += ((h - start_h) * 3600) + ((m - start_m) * 60);
                sleepCount++

            } else if (item.dataType == 13L) {
                bathCount++

            } else if (item.dataType == 14L) {
                tempCount++
                tempValue = item.value.toInt()

            } else if (item.dataType == 15L) {
                outingCount++

            } else if (item.dataType == 19L) {
                snackCount++

            } else if (item.dataType == 20L) {
                drinkCount++
                drinkMl += item.value.toInt()

            } else if (item.dataType == 21L) {
                cryCount++

            } else if (item.dataType == 22L) {
                hospitalCount++

            } else if (item.dataType == 23L) {
                medicineCount++

            } else if (item.dataType == 24L) {
                noseCount++

            } else if (item.dataType == 25L) {
                feverCount++
                feverValue = item.value.toInt()

            } else if (item.dataType == 26L) {
                coughCount++

            } else if (item.dataType == 27L) {
                vomitCount++

            } else if (item.dataType == 28L) {
                rashCount++

            } else if (item.dataType == 29L) {
                injuryCount++

            } else if (item.dataType == 10L) {
                // Grams come from item.value and cups from the key-0 detail, both summed as Long.
                formulaCount++
                formulaGram += item.value
                formulaCup += item.details[0L]!!.value
            }
        }

        // Total feeding seconds for the type-12 row. Records that were skipped or that had no
        // type-2 or type-3 detail add nothing.
        val mealTime = (leftTime + rightTime)   // 左右の授乳時間の合計

        // 昨日分（昨日開始の睡眠のうち、今日の0:00以降の分を足す）

        for (item in yesterday) {
            // Only type-7 records matter here; they add the stretch from 0:00 today to their end
            // time, and each one that adds time also raises sleepCount.
            if (item.dataType == 7L) {
                val start = item.recTime.toInt()
                val end = if (item.value < 10000L) {
                    item.value.toInt()

                } else {
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = item.value

                    cal[Calendar.HOUR_OF_DAY] * 100 + cal[Calendar.MINUTE]
                }

                val start_h = (start - start % 100) / 100
                val start_m = start % 100
                val end_h = (end - end % 100) / 100
                val end_m = end % 100

                var h = end_h
                var m = end_m

                // Here the borrow runs before the midnight test, so the test compares the start
                // hour with the borrowed end hour.
                if (start_m > m) {
                    h--
                    m += 60
                }

                if (item.value < 10000L) {
                    // 時分のみの場合、開始時刻が終了時刻より後（0:00を跨いだ）なら0:00から終了時刻までを足す
                    if (start_h > h) {
                        sleepSeconds += ((h * 3600) + (m * 60))
                        sleepCount++
                    }

                } else {
                    val cal_start = Calendar.getInstance()
                    cal_start.timeInMillis = item.value

                    val cal_base = Calendar.getInstance()
                    cal_base.timeInMillis = Calendars.recDate(item.recDate)

                    val days = Calendars.getDiffDay(cal_start, cal_base)

                    // A non-zero day difference adds the end's time of day measured from 0:00. A
                    // record that ends on its own start date adds nothing, because today's loop
                    // does not see it.
                    if (days != 0) {
                        // 日付を跨いだ場合のみ、0:00から終了時刻までを足す
                        sleepSeconds += ((h * 3600) + (m * 60))
                        sleepCount++
                    }
                }
            }
        }

        // セル種別：1=区切り線, 2〜6=項目行, 7〜11=グループ見出し, 12=授乳合計行
        items.add(OnedayItem(1, null, null, null, null, null, null, null))

        // Rows always appear in this fixed order, even when their counts are zero. Each group
        // begins with a header row and ends with a type-1 separator.
        items.add(OnedayItem(7, null, R.string.one_day_group_gohan, null, null, null, null, null))
        // The total row gets left plus right seconds, the type-1 count, and the average gap
        // between type-1 records.
        items.add(OnedayItem(12, null, R.string.one_day_label_junyu_total,
            getTimeString(mealTime), null, mealCount, getTermString(mealTerm), null))
        // Type-2 rows fill only time and count. set shows "－" for their quantity and term, so no
        // term is passed.
        items.add(OnedayItem(2, R.mipmap.tlicon_jyunyu_left,
            R.string.one_day_label_left, getTimeString(leftTime),
            null, leftCount, null, null))
        items.add(OnedayItem(2, R.mipmap.tlicon_jyunyu_right,
            R.string.one_day_label_right, getTimeString(rightTime),
            null, rightCount, null, null))
        // Both type-3 rows carry the formatted time, ml, count and average interval, since set
        // reads all four without fallback.
        items.add(OnedayItem(3, R.mipmap.tlicon_honyuubin,
            R.string.one_day_label_milk, getTimeString(milkTime),
            getMlString(milkMl), milkCount, getTermString(milkTerm), null))
        items.add(OnedayItem(3, R.mipmap.tlicon_honyuubin,
            R.string.one_day_label_breast_milk, getTimeString(breastTime),
            getMlString(breastMl), breastCount, getTermString(breastTerm), null))
        items.add(OnedayItem(4, R.mipmap.tlicon_sakunyuu, R.string.icon_sakunyuu,
            getTimeString(pumpTime), getMlString(pumpMl), pumpCount, null, null))
        // Quantity holds two lines, for example "120g\n3杯分". The time slot is left null because
        // type 4 shows "－" there.
        items.add(OnedayItem(4, R.mipmap.tlicon_rinyuusyoku, R.string.icon_rinyuusyoku,
            null, getGramString(formulaGram.toInt()) + "\n" + getCupString(formulaCup.toInt()), formulaCount, null, null))
        items.add(OnedayItem(1, null, null, null, null, null, null, null))

        items.add(OnedayItem(8, null, R.string.one_day_group_suimin, null, null, null, null, null))
        // Type-5 rows put their formatted figure in other, which set shows next to the count. Here
        // it is total sleep seconds formatted as hours and minutes.
        items.add(OnedayItem(5, R.mipmap.tlicon_onenne, R.string.icon_onenne, null, null, sleepCount, null, getTimeString(sleepSeconds)))
        items.add(OnedayItem(1, null, null, null, null, null, null, null))

        items.add(OnedayItem(9, null, R.string.one_day_group_haisetsu, null, null, null, null, null))
        items.add(OnedayItem(6, R.mipmap.tlicon_oshikko, R.string.icon_oshikko, null, null, peeCount, null, null))
        items.add(OnedayItem(6, R.mipmap.tlicon_unchi, R.string.icon_unchi, null, null, poopCount, null, null))
        items.add(OnedayItem(1, null, null, null, null, null, null, null))

        items.add(OnedayItem(10, null, R.string.one_day_group_taion, null, null, null, null, null))
        // Shows the last type-14 value, read as hundredths of a degree, beside the number of such
        // records.
        items.add(OnedayItem(5, R.mipmap.tlicon_taion, R.string.icon_taion, null, null, tempCount, null, getTempString(tempValue)))
        items.add(OnedayItem(6, R.mipmap.tlicon_naku, R.string.icon_naku, null, null, cryCount, null, null))
        items.add(OnedayItem(1, null, null, null, null, null, null, null))

        items.add(OnedayItem(11, null, R.string.one_day_group_kansyoku, null, null, null, null, null))
        items.add(OnedayItem(5, R.mipmap.tlicon_nomimono, R.string.icon_nomimono, null, null, drinkCount, null, getMlString(drinkMl)))
        items.add(OnedayItem(6, R.mipmap.tlicon_oyatsu, R.string.icon_oyatsu, null, null, snackCount, null, null))
        items.add(OnedayItem(1, null, null, null, null, null, null, null))

        items.add(OnedayItem(9, null, R.string.one_day_group_osewa, null, null, null, null, null))
        items.add(OnedayItem(6, R.mipmap.tlicon_mokuyoku, R.string.icon_mokuyoku, null, null, bathCount, null, null))
        items.add(OnedayItem(6, R.mipmap.tlicon_odekake, R.string.icon_odekake, null, null, outingCount, null, null))
        items.add(OnedayItem(1, null, null, null, null, null, null, null))

        items.add(OnedayItem(10, null, R.string.one_day_group_byoin, null, null, null, null, null))
        items.add(OnedayItem(6, R.mipmap.tlicon_byouin, R.string.icon_byouin, null, null, hospitalCount, null, null))
        items.add(OnedayItem(6, R.mipmap.tlicon_kusuri, R.string.icon_kusuri, null, null, medicineCount, null, null))
        items.add(OnedayItem(6, R.mipmap.tlicon_hanamizu, R.string.icon_hanamizu, null, null, noseCount, null, null))
        // Same layout as the temperature row, using the last type-25 value.
        items.add(OnedayItem(5, R.mipmap.tlicon_hatsunetsu, R.string.icon_hatsunetsu, null, null, feverCount, null, getTempString(feverValue)))
        items.add(OnedayItem(6, R.mipmap.tlicon_seki, R.string.icon_seki, null, null, coughCount, null, null))
        items.add(OnedayItem(6, R.mipmap.tlicon_haku, R.string.icon_haku, null, null, vomitCount, null, null))
        items.add(OnedayItem(6, R.mipmap.tlicon_hosshin, R.string.icon_hosshin, null, null, rashCount, null, null))
        items.add(OnedayItem(6, R.mipmap.tlicon_kega, R.string.icon_kega, null, null, injuryCount, null, null))
        items.add(OnedayItem(1, null, null, null, null, null, null, null))
    }

    /**
     * Looks up every subview once per inflated cell. The !! makes construction throw if
     * re_item_oneday lacks any of these ids, so the layout must define all of them.
     */
    class ViewHolder(cell: View) {

        val groupLabel: TextView = cell.findViewById(R.id.groupLabel)!!
        val groupTime: TextView = cell.findViewById(R.id.groupTime)!!
        val groupQuantity: TextView = cell.findViewById(R.id.groupQuantity)!!
        val groupCount: TextView = cell.findViewById(R.id.groupCount)!!
        val groupTerm: TextView = cell.findViewById(R.id.groupTerm)!!
        val groupCount2: TextView = cell.findViewById(R.id.groupCount2)!!
        val groupTime2: TextView = cell.findViewById(R.id.groupTime2)!!
        val groupQuantity2: TextView = cell.findViewById(R.id.groupQuantity2)!!
        val groupTemp: TextView = cell.findViewById(R.id.groupTemp)!!

        val linearLayout2: View = cell.findViewById(R.id.linearLayout2)!!
        val icon: ImageView = cell.findViewById(R.id.icon)!!
        val label: TextView = cell.findViewById(R.id.label)!!
        val time: TextView = cell.findViewById(R.id.time)!!
        val quantity: TextView = cell.findViewById(R.id.quantity)!!
        val count: TextView = cell.findViewById(R.id.count)!!
        val term: TextView = cell.findViewById(R.id.term)!!
        val count2: TextView = cell.findViewById(R.id.count2)!!
        val other: TextView = cell.findViewById(R.id.other)!!
        val sep: View = cell.findViewById(R.id.sep)!!

        val linearLayout3: View = cell.findViewById(R.id.linearLayout3)!!
        val label3: TextView = cell.findViewById(R.id.label3)!!
        val time3: TextView = cell.findViewById(R.id.time3)!!
        val quantity3: TextView = cell.findViewById(R.id.quantity3)!!
        val count3: TextView = cell.findViewById(R.id.count3)!!
        val term3: TextView = cell.findViewById(R.id.term3)!!

        /**
         * Cells are recycled, so every text and image is emptied and every view hidden before
         * reuse. Without this a cell that last showed another row type would keep stale views
         * visible.
         */
        fun clear() {
            icon.setImageDrawable(null)
            label.text = ""
            time.text = ""
            quantity.text = ""
            count.text = ""
            term.text = ""
            count2.text = ""
            other.text = ""
            label3.text = ""
            time3.text = ""
            quantity3.text = ""
            count3.text = ""
            term3.text = ""

            groupLabel.visibility = View.GONE
            groupTime.visibility = View.GONE
            groupQuantity.visibility = View.GONE
            groupCount.visibility = View.GONE
            groupTerm.visibility = View.GONE
            groupCount2.visibility = View.GONE
            groupTime2.visibility = View.GONE
            groupQuantity2.visibility = View.GONE
            groupTemp.visibility = View.GONE

            linearLayout2.visibility = View.GONE
            icon.visibility = View.GONE
            label.visibility = View.GONE
            time.visibility = View.GONE
            quantity.visibility = View.GONE
            count.visibility = View.GONE
            term.visibility = View.GONE
            count2.visibility = View.GONE
            other.visibility = View.GONE
            sep.visibility = View.GONE

            linearLayout3.visibility = View.GONE
            label3.visibility = View.GONE
            time3.visibility = View.GONE
            quantity3.visibility = View.GONE
            count3.visibility = View.GONE
            term3.visibility = View.GONE
        }

        /**
         * clear runs first, so each branch only has to show and fill its own views. A type outside
         * 1 to 12 leaves the cell fully hidden.
         */
        fun set(item: OnedayItem) {
            clear()

            // item.type: 1=区切り線, 2〜6=項目行, 7〜11=グループ見出し, 12=授乳合計行

            when (item.type) {
                1 -> {
                    sep.visibility = View.VISIBLE
                }

                // Time and count come from the item, while quantity and term are fixed "－"
                // placeholders.
                2 -> {
                    linearLayout2.visibility = View.VISIBLE
                    icon.visibility = View.VISIBLE
                    label.visibility = View.VISIBLE
                    time.visibility = View.VISIBLE
                    quantity.visibility = View.VISIBLE
                    count.visibility = View.VISIBLE
                    term.visibility = View.VISIBLE

                    this.icon.setImageResource(item.icon!!)
                    this.label.setText(item.label!!)
                    this.time.text = item.time!!
                    this.quantity.text = "－"
                    this.count.text = "${item.count!!}回"
                    this.term.text = "－"
                }

                // Every text comes from the item, so a null quantity or term here would throw.
                3 -> {
                    linearLayout2.visibility = View.VISIBLE
                    icon.visibility = View.VISIBLE
                    label.visibility = View.VISIBLE
                    time.visibility = View.VISIBLE
                    quantity.visibility = View.VISIBLE
                    count.visibility = View.VISIBLE
                    term.visibility = View.VISIBLE

                    this.icon.setImageResource(item.icon!!)
                    this.label.setText(item.label!!)
                    this.time.text = item.time!!
                    this.quantity.text = item.quantity!!
                    this.count.text = "${item.count!!}回"
                    this.term.text = item.term!!
                }

                // Only quantity and count come from the item; time and term are shown as "－".
                4 -> {
                    linearLayout2.visibility = View.VISIBLE
                    icon.visibility = View.VISIBLE
                    label.visibility = View.VISIBLE
                    time.visibility = View.VISIBLE
                    quantity.visibility = View.VISIBLE
                    count.visibility = View.VISIBLE
                    term.visibility = View.VISIBLE

                    this.icon.setImageResource(item.icon!!)
                    this.label.setText(item.label!!)
                    this.time.text = "－"
                    this.quantity.text = item.quantity!!
                    this.count.text = "${item.count!!}回"
                    this.term.text = "－"
                }

                // Type 5 adds the other text after the count; type 6 below shows the count alone.
                5 -> {
                    linearLayout2.visibility = View.VISIBLE
                    icon.visibility = View.VISIBLE
                    label.visibility = View.VISIBLE
                    count2.visibility = View.VISIBLE
                    other.visibility = View.VISIBLE

                    this.icon.setImageResource(item.icon!!)
                    this.label.setText(item.label!!)
                    this.count2.text = "${item.count!!}回"
                    this.other.text = item.other!!
                }

                6 -> {
                    linearLayout2.visibility = View.VISIBLE
                    icon.visibility = View.VISIBLE
                    label.visibility = View.VISIBLE
                    count2.visibility = View.VISIBLE

                    this.icon.setImageResource(item.icon!!)
                    label.setText(item.label!!)
                    count2.text = "${item.count!!}回"
                }

                // Header types 7 to 11 all show the group label but differ in which column headers
                // appear beside it: time, quantity, count and term for 7; count and time for 8;
                // count only for 9; count and temperature for 10; count and quantity for 11.
                7 -> {
                    groupLabel.visibility = View.VISIBLE
                    groupLabel.setText(item.label!!)
                    groupTime.visibility = View.VISIBLE
                    groupQuantity.visibility = View.VISIBLE
                    groupCount.visibility = View.VISIBLE
                    groupTerm.visibility = View.VISIBLE
                }

                8 -> {
                    groupLabel.visibility = View.VISIBLE
                    groupLabel.setText(item.label!!)
                    groupCount2.visibility = View.VISIBLE
                    groupTime2.visibility = View.VISIBLE

                }

                9 -> {
                    groupLabel.visibility = View.VISIBLE
                    groupLabel.setText(item.label!!)
                    groupCount2.visibility = View.VISIBLE
                }

                10 -> {
                    groupLabel.visibility = View.VISIBLE
                    groupLabel.setText(item.label!!)
                    groupCount2.visibility = View.VISIBLE
                    groupTemp.visibility = View.VISIBLE
                }

                11 -> {
                    groupLabel.visibility = View.VISIBLE
                    groupLabel.setText(item.label!!)
                    groupCount2.visibility = View.VISIBLE
                    groupQuantity2.visibility = View.VISIBLE
                }

                // Uses the separate linearLayout3 block, with a fixed "－" for quantity.
                12 -> {
                    linearLayout3.visibility = View.VISIBLE
                    label3.visibility = View.VISIBLE
                    time3.visibility = View.VISIBLE
                    quantity3.visibility = View.VISIBLE
                    count3.visibility = View.VISIBLE
                    term3.visibility = View.VISIBLE

                    label3.setText(item.label!!)
                    time3.text = item.time!!
                    quantity3.text = "－"
                    count3.text = "${item.count!!}回"
                    term3.text = item.term!!
                }
            }
        }
    }


    /**
     * Every position reports id 0. getView reads rows from items by position rather than through
     * this id.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Returns a constant 0 rather than the row; callers needing a row must use items.
     */
    override fun getItem(position: Int): Any {
        return 0
    }

    /**
     * The count is fixed after init, at 35 rows.
     */
    override fun getCount(): Int {
        return items.size
    }

    override fun isEnabled(position: Int): Boolean {
        return false    //どの項目もクリック対象にしない
    }

    /**
     * A recycled convertView keeps its ViewHolder in tag. If the tag is not a ViewHolder, set is
     * skipped and the view is returned unchanged.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: createCell()

        (view.tag as? ViewHolder)?.set(items[position])

        return view
    }

    /**
     * Inflates with a null parent and attaches a ViewHolder as the tag, which getView relies on
     * when the view is recycled.
     */
    fun createCell(): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.re_item_oneday, null)
        view.tag = ViewHolder(view)

        return view
    }

    /**
     * recDate is read as YYYYMMDD and recTime as HHMM. The month is (recDate / 100) − year × 100
     * and has 1 subtracted because Calendar months are zero-based. A recTime of 1345 gives 13:45.
     */
    private fun getRecordDate(recDate: Long, recTime: Long): Long {
        val year = ((recDate - recDate % 10000L) / 10000L).toInt()
        val month = ((recDate - recDate % 100L) / 100L).toInt() - (year * 100)
        val day = (recDate % 100L).toInt()
        val hour = ((recTime - recTime % 100L) / 100L).toInt()
        val minuts = (recTime % 100L).toInt()

        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month - 1)
        cal.set(Calendar.DAY_OF_MONTH, day)
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minuts)

        return cal.timeInMillis
    }

    /**
     * time is in seconds. The first local keeps the seconds past the whole hour and the third
     * turns those into whole minutes, so 5400 gives "1時間30分" and any leftover seconds are dropped.
     */
    private fun getTimeString(time: Int): String {
        val min = (time % 3600)
        val hour = ((time - min) / 3600)
        val sec = (min - min % 60) / 60

        return String.format("%d時間%02d分", hour, sec)
    }

    /**
     * Reads the integer as hundredths of a degree, so 3685 gives "36.85℃" and 0 gives "0.00℃".
     */
    private fun getTempString(temp: Int): String {
        val t2 = temp % 100
        val t1 = (temp - t2) / 100

        return String.format("%d.%02d℃", t1, t2)
    }

    private fun getGramString(gram: Int): String {
        return String.format("%dg", gram)
    }

    private fun getMlString(ml: Int): String {
        return String.format("%dml", ml)
    }

    /**
     * Like the gram and ml helpers, it only appends a unit to the integer.
     */
    private fun getCupString(cup: Int): String {
        return String.format("%d杯分", cup)
    }

    /**
     * An empty list, meaning fewer than two records, shows "0分ごと". Otherwise the millisecond gaps
     * are averaged with integer division and truncated to whole minutes.
     */
    private fun getTermString(terms: MutableList<Long>): String {
        return if (terms.size == 0) {
            "0分ごと"

        } else {
            val sum = terms.sumOf { it.toInt() }
            val avg = sum / terms.size

            "${avg / 60000}分ごと"
        }
    }

    /**
     * Holds string keys and a table of maps built from them; nothing else in this adapter reads
     * these values.
     */
    companion object {
        val ID = "ID"

        val TYPE = "TYPE"

        val COUNT = "COUNT"
        val ICON = "ICON"

        val LABEL = "LABEL"

        /**
         * The TYPE entries in ITEMS use the same numbers, 1 to 4, as these constants.
         */
        val TYPE_JUNYU = 1
        val TYPE_HONYUUBIN = 2
        val TYPE_SAKUNYUU = 3
        val TYPE_OTHER = 4



        // [ID,TYPE,COUNT,ICON,LABEL]
        val ITEMS = listOf<Map<String, Int>>(
                mapOf(Pair(ID, 1)  , Pair(TYPE, 1), Pair(COUNT, 5), Pair(ICON, R.mipmap.icon_jyunyu_left), Pair(LABEL, R.string.one_day_label_junyu)),
                mapOf(Pair(ID, 2)  , Pair(TYPE, 2), Pair(COUNT, 3), Pair(ICON, R.mipmap.icon_honyuubin), Pair(LABEL, R.string.one_day_label_breast_milk)),
                mapOf(Pair(ID, 3)  , Pair(TYPE, 2), Pair(COUNT, 3), Pair(ICON, R.mipmap.icon_honyuubin), Pair(LABEL, R.string.one_day_label_milk)),
                mapOf(ID to 4   , TYPE to 3, COUNT to 2, ICON to R.mipmap.icon_sakunyuu, LABEL to R.string.icon_sakunyuu),
                mapOf(ID to 5   , TYPE to 4, COUNT to 2, ICON to R.mipmap.icon_onenne, LABEL to R.string.icon_onenne),
                mapOf(ID to 6   , TYPE to 4, COUNT to 2, ICON to R.mipmap.icon_oshikko, LABEL to R.string.icon_oshikko),
                mapOf(ID to 7   , TYPE to 4, COUNT to 2, ICON to R.mipmap.icon_unchi, LABEL to R.string.icon_unchi),
                mapOf(ID to 9   , TYPE to 4, COUNT to 2, ICON to R.mipmap.icon_rinyuusyoku, LABEL to R.string.icon_rinyuusyoku),
                mapOf(ID to 10  , TYPE to 4, COUNT to 2, ICON to R.mipmap.icon_mokuyoku, LABEL to R.string.icon_mokuyoku),
                mapOf(ID to 11  , TYPE to 4, COUNT to 2, ICON to R.mipmap.icon_taion, LABEL to R.string.icon_taion),
                mapOf(ID to 12  , TYPE to 4, COUNT to 2, ICON to R.mipmap.icon_odekake, LABEL to R.string.icon_odekake),
                mapOf(ID to 13  , TYPE to 4, COUNT to 2, ICON to R.mipmap.icon_oyatsu, LABEL to R.string.icon_oyatsu),
                mapOf(ID to 14  , TYPE to 4, COUNT to 2, ICON to R.mipmap.icon_nomimono, LABEL to R.string.icon_nomimono),
                mapOf(ID to 15  , TYPE to 4, COUNT to 2, ICON to R.mipmap.icon_naku, LABEL to R.string.icon_naku),
                mapOf(ID to 16  , TYPE to 4, COUNT to 2, ICON to R.mipmap.icon_byouin, LABEL to R.string.icon_byouin),
                mapOf(ID to 17  , TYPE to 4, COUNT to 2, ICON to R.mipmap.icon_kusuri, LABEL to R.string.icon_kusuri),
                mapOf(ID to 18  , TYPE to 4, COUNT to 2, ICON to R.mipmap.icon_hanamizu, LABEL to R.string.icon_hanamizu),
                mapOf(ID to 19  , TYPE to 4, COUNT to 2, ICON to R.mipmap.icon_hatsunetsu, LABEL to R.string.icon_hatsunetsu),
                mapOf(ID to 20  , TYPE to 4, COUNT to 2, ICON to R.mipmap.icon_seki, LABEL to R.string.icon_seki),
                mapOf(ID to 21  , TYPE to 4, COUNT to 2, ICON to R.mipmap.icon_haku, LABEL to R.string.icon_haku),
                mapOf(ID to 22  , TYPE to 4, COUNT to 2, ICON to R.mipmap.icon_hosshin, LABEL to R.string.icon_hosshin),
                mapOf(ID to 23  , TYPE to 4, COUNT to 2, ICON to R.mipmap.icon_kega, LABEL to R.string.icon_kega))
    }
}
