/*
 * Summarizes one day of baby-care records into a fixed list of display rows and shows them in a
 * list whose rows do not respond to taps. At construction the init block walks `today`, adding up
 * counts, durations, volumes and feeding intervals for each record type. It then walks `yesterday`
 * only for sleep that ran past midnight, and appends OnedayItem rows in a fixed order to `items`.
 * getView inflates or reuses a cell whose ViewHolder hides every view and then shows only the
 * views picked by the row's type code. The type codes chosen in init must therefore match the
 * cases in ViewHolder.set. The list is computed once and is not rebuilt afterwards.
 */
package jp.lornelio.babynote.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.entities.OnedayData
import jp.co.fenvelin.android.babynote.utils.Calendars

/**
 * activity supplies the inflater for cells. today and yesterday are read only by init, so the rows
 * reflect the lists as they were when the adapter was constructed.
 */
class OnedayAdapter(val activity: Activity,
                    val today: List<OnedayData>,
                    val yesterday: List<OnedayData>) : BaseAdapter() {
    /**
     * One display row. type picks a case in ViewHolder.set. icon and label are drawable and string
     * resource ids, time, quantity, term and other are preformatted text, and count is a raw
     * number that is shown with "回". Which fields may be null depends on the type: set
     * dereferences with !! exactly the fields its case uses, so a row that lacks one of them
     * throws when it is drawn.
     */
    class OnedayItem(val type: Int,
                     val icon: Int?,
                     val label: Int?,
                     val time: String?,
                     val quantity: String?,
                     val count: Int?,
                     val term: String?,
                     val other: String?)

    /**
     * Filled once by init. It is declared above init because Kotlin runs property initializers and
     * init blocks in source order; moved below init, it would still be null when init adds to it.
     */
    val items = mutableListOf<OnedayItem>()

    /**
     * Inflates the cell with no parent and stores a ViewHolder in its tag, so getView can find the
     * child views again when the cell is recycled.
     */
    fun createCell(): View {
        val cell = LayoutInflater.from(activity).inflate(R.layout.re_item_oneday, null)
        val holder = ViewHolder(cell)
        cell.tag = holder
        return cell
    }

    /**
     * Returns false for every position, so no row reacts to taps or selection.
     */
    override fun isEnabled(position: Int): Boolean {
        return false
    }

    override fun getItemId(position: Int): Long {
        return 0L
    }

    override fun getItem(position: Int): Any {
        return 0
    }

    /**
     * The row count is the size of items, which does not change after init.
     */
    override fun getCount(): Int {
        return items.size
    }

    /**
     * Reuses the recycled cell when one is passed in. A cell from createCell always carries a
     * ViewHolder tag; a cell without one is returned without binding.
     */
    override fun getView(pos: Int, cell: View?, parent: ViewGroup?): View {
        val view = cell ?: createCell()
        val holder = view.tag
        if (holder is ViewHolder) {
            holder.set(items[pos])
        }
        return view
    }

    /**
     * Looks up every child view once per cell. set shows the group* views for types 7 to 11,
     * linearLayout2 and its row views for types 2 to 6, the *3 views for type 12 and sep for type
     * 1.
     */
    class ViewHolder(cell: View) {
        val groupLabel: TextView = cell.findViewById(R.id.groupLabel)
        val groupTime: TextView = cell.findViewById(R.id.groupTime)
        val groupQuantity: TextView = cell.findViewById(R.id.groupQuantity)
        val groupCount: TextView = cell.findViewById(R.id.groupCount)
        val groupTerm: TextView = cell.findViewById(R.id.groupTerm)
        val groupCount2: TextView = cell.findViewById(R.id.groupCount2)
        val groupTime2: TextView = cell.findViewById(R.id.groupTime2)
        val groupQuantity2: TextView = cell.findViewById(R.id.groupQuantity2)
        val groupTemp: TextView = cell.findViewById(R.id.groupTemp)
        val linearLayout2: View = cell.findViewById(R.id.linearLayout2)
        val icon: ImageView = cell.findViewById(R.id.icon)
        val label: TextView = cell.findViewById(R.id.label)
        val time: TextView = cell.findViewById(R.id.time)
        val quantity: TextView = cell.findViewById(R.id.quantity)
        val count: TextView = cell.findViewById(R.id.count)
        val term: TextView = cell.findViewById(R.id.term)
        val count2: TextView = cell.findViewById(R.id.count2)
        val other: TextView = cell.findViewById(R.id.other)
        val sep: View = cell.findViewById(R.id.sep)
        val linearLayout3: View = cell.findViewById(R.id.linearLayout3)
        val label3: TextView = cell.findViewById(R.id.label3)
        val time3: TextView = cell.findViewById(R.id.time3)
        val quantity3: TextView = cell.findViewById(R.id.quantity3)
        val count3: TextView = cell.findViewById(R.id.count3)
        val term3: TextView = cell.findViewById(R.id.term3)

        /**
         * Empties all text and hides every view. Recycled cells keep the state of the last row
         * they showed, so without this, views from an earlier row type would stay visible.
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
         * Calls clear first, then shows only the views for item.type. A type outside 1 to 12
         * leaves the cell blank.
         */
        fun set(item: OnedayItem) {
            clear()
            when(item.type) {
                // Type 1 is a separator line only and reads no fields.
                1 -> {
                    sep.visibility = View.VISIBLE
                }
                // Type 2 is an icon row with time and count, and quantity and term show a dash. It
                // needs icon, label, time and count. A count of 3 shows as "3回".
                2 -> {
                    linearLayout2.visibility = View.VISIBLE
                    icon.visibility = View.VISIBLE
                    label.visibility = View.VISIBLE
                    time.visibility = View.VISIBLE
                    quantity.visibility = View.VISIBLE
                    count.visibility = View.VISIBLE
                    term.visibility = View.VISIBLE
                    icon.setImageResource(item.icon!!)
                    label.setText(item.label!!)
                    time.text = item.time!!
                    quantity.text = "－"
                    count.text = item.count!!.toString() + "回"
                    term.text = "－"
                }
                // Type 3 is like type 2, but quantity and term come from the item, so all six of
                // these fields must be set.
                3 -> {
                    linearLayout2.visibility = View.VISIBLE
                    icon.visibility = View.VISIBLE
                    label.visibility = View.VISIBLE
                    time.visibility = View.VISIBLE
                    quantity.visibility = View.VISIBLE
                    count.visibility = View.VISIBLE
                    term.visibility = View.VISIBLE
                    icon.setImageResource(item.icon!!)
                    label.setText(item.label!!)
                    time.text = item.time!!
                    quantity.text = item.quantity!!
                    count.text = item.count!!.toString() + "回"
                    term.text = item.term!!
                }
                // Type 4 always shows a dash for time, whatever item.time holds. It needs icon,
                // label, quantity and count.
                4 -> {
                    linearLayout2.visibility = View.VISIBLE
                    icon.visibility = View.VISIBLE
                    label.visibility = View.VISIBLE
                    time.visibility = View.VISIBLE
                    quantity.visibility = View.VISIBLE
                    count.visibility = View.VISIBLE
                    term.visibility = View.VISIBLE
                    icon.setImageResource(item.icon!!)
                    label.setText(item.label!!)
                    time.text = "－"
                    quantity.text = item.quantity!!
                    count.text = item.count!!.toString()+ "回"
                    term.text = "－"
                }
                // Type 5 shows a count plus free text in other. init uses it for a duration, a
                // temperature or a volume.
                5 -> {
                    linearLayout2.visibility = View.VISIBLE
                    icon.visibility = View.VISIBLE
                    label.visibility = View.VISIBLE
                    count2.visibility = View.VISIBLE
                    other.visibility = View.VISIBLE
                    icon.setImageResource(item.icon!!)
                    label.setText(item.label!!)
                    count2.text = item.count!!.toString() + "回"
                    other.text = item.other!!
                }
                // Type 6 shows a count only. It needs icon, label and count.
                6 -> {
                    linearLayout2.visibility = View.VISIBLE
                    icon.visibility = View.VISIBLE
                    label.visibility = View.VISIBLE
                    count2.visibility = View.VISIBLE
                    icon.setImageResource(item.icon!!)
                    label.setText(item.label!!)
                    count2.text = item.count!!.toString() + "回"
                }
                // Type 7 is a header with the label and four column headings. init places it above
                // the feeding rows of types 12, 2, 3 and 4.
                7 -> {
                    groupLabel.visibility = View.VISIBLE
                    groupLabel.setText(item.label!!)
                    groupTime.visibility = View.VISIBLE
                    groupQuantity.visibility = View.VISIBLE
                    groupCount.visibility = View.VISIBLE
                    groupTerm.visibility = View.VISIBLE
                }
                // Type 8 is a header with count and time headings. init places it above the sleep
                // row.
                8 -> {
                    groupLabel.visibility = View.VISIBLE
                    groupLabel.setText(item.label!!)
                    groupCount2.visibility = View.VISIBLE
                    groupTime2.visibility = View.VISIBLE
                }
                // Type 9 is a header with only a count heading. init places it above count-only
                // rows.
                9 -> {
                    groupLabel.visibility = View.VISIBLE
                    groupLabel.setText(item.label!!)
                    groupCount2.visibility = View.VISIBLE
                }
                // Type 10 is a header with count and temperature headings. init places it above
                // sections that contain a temperature row.
                10 -> {
                    groupLabel.visibility = View.VISIBLE
                    groupLabel.setText(item.label!!)
                    groupCount2.visibility = View.VISIBLE
                    groupTemp.visibility = View.VISIBLE
                }
                // Type 11 is a header with count and quantity headings. init places it above the
                // drinks row.
                11 -> {
                    groupLabel.visibility = View.VISIBLE
                    groupLabel.setText(item.label!!)
                    groupCount2.visibility = View.VISIBLE
                    groupQuantity2.visibility = View.VISIBLE
                }
                // Type 12 is the total row drawn in the *3 views, and quantity always shows a
                // dash. It needs label, time, count and term.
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
                    count3.text = item.count!!.toString() + "回"
                    term3.text = item.term!!
                }
            }
        }
    }

    /**
     * Reads recDate as the decimal digits yyyymmdd and recTime as hhmm, and returns epoch
     * milliseconds in the default time zone. Subtracting the remainder before dividing only makes
     * the division exact. The month is the two middle digits of recDate and the day is the last
     * two. For recTime 1430 the hour is 14 and the minute is 30. Calendar months start at zero,
     * hence month - 1.
     */
    private fun getRecordDate(recDate: Long, recTime: Long): Long {
        val year: Int = ((recDate - (recDate % 10000)) / 10000).toInt()
        val month: Int = (((recDate - (recDate % 100)) / 100).toInt() - (year * 100))
        val day: Int = (recDate % 100).toInt()
        val hour: Int = ((recTime - (recTime % 100)) / 100).toInt()
        val min: Int = (recTime % 100).toInt()

        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DATE, day)
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, min)
        return calendar.timeInMillis
    }

    /**
     * Formats a count of seconds as hours plus zero-padded minutes and drops leftover seconds. For
     * 5400, hour = 1 and min = 90 - 60 = 30, giving "1時間30分". Hours are not capped, so 90000 gives
     * "25時間00分".
     */
    private fun getTimeString(time: Int): String {
        val hour: Int = ((time - (time % 3600)) / 3600)
        val min: Int = (((time - (time % 60)) / 60) - (hour * 60))
        return String.format("%d時間%02d分", hour, min)
    }

    /**
     * Reads temp as hundredths of a degree: for 3675, integer = 36 and decimal = 75, giving
     * "36.75℃".
     */
    private fun getTempString(temp: Int): String {
        val integer: Int = ((temp - (temp % 100)) / 100)
        val decimal: Int = (temp % 100)
        return String.format("%d.%02d℃", integer, decimal)
    }

    /**
     * These three helpers only append a unit to the integer and apply no scaling.
     */
    private fun getGramString(gram: Int): String {
        return String.format("%dg", gram)
    }

    private fun getMlString(ml: Int): String {
        return String.format("%dml", ml)
    }

    private fun getCupString(cup: Int): String {
        return String.format("%d杯分", cup)
    }

    /**
     * Averages gaps given in milliseconds and shows the result in whole minutes. An empty list
     * gives "0分ごと" without dividing. For [5400000, 7200000] the sum is 12600000, divided by 2 it
     * is 6300000, and /1000/60 gives 105, so "105分ごと". Each step is integer division, so fractions
     * of a minute are dropped.
     */
    private fun getTermString(terms: MutableList<Long>): String {
        return if (terms.size == 0) {
            "0分ごと"
        } else {
            var term: Int = 0
            for (data in terms) {
                term += data.toInt()
            }
            val mintue = term / terms.size / 1000 / 60
            "${mintue.toString()}分ごと"
        }
    }

    /**
     * These String keys index the maps in ITEMS.
     */
    companion object {
        val ID    = "ID"
        val TYPE  = "TYPE"
        val COUNT = "COUNT"
        val ICON  = "ICON"
        val LABEL = "LABEL"

        /**
         * These four codes are the values stored under TYPE in ITEMS.
         */
        val TYPE_JUNYU       = 1
        val TYPE_HONYUUBIN   = 2
        val TYPE_SAKUNYUU    = 3
        val TYPE_OTHER       = 4

        /**
         * Holds one map per record kind, keyed by the constants above: an ID, one of the four TYPE
         * codes, a COUNT, and an icon and a label resource. IDs run from 1 to 23 with 8 absent.
         */
        val ITEMS = listOf(
                mapOf(
                        ID    to 1,
                        TYPE  to TYPE_JUNYU,
                        COUNT to 5,
                        ICON  to R.mipmap.icon_jyunyu_left,
                        LABEL to R.string.one_day_label_junyu
                ),
                mapOf(
                        ID    to 2,
                        TYPE  to TYPE_HONYUUBIN,
                        COUNT to 3,
                        ICON  to R.mipmap.icon_honyuubin,
                        LABEL to R.string.one_day_label_breast_milk
                ),
                mapOf(
                        ID    to 3,
                        TYPE  to TYPE_HONYUUBIN,
                        COUNT to 3,
                        ICON  to R.mipmap.icon_honyuubin,
                        LABEL to R.string.one_day_label_milk
                ),
                mapOf(
                        ID    to 4,
                        TYPE  to TYPE_SAKUNYUU,
                        COUNT to 2,
                        ICON  to R.mipmap.icon_sakunyuu,
                        LABEL to R.string.icon_sakunyuu
                ),
                mapOf(
                        ID    to 5,
                        TYPE  to TYPE_OTHER,
                        COUNT to 2,
                        ICON  to R.mipmap.icon_onenne,
                        LABEL to R.string.icon_onenne
                ),
                mapOf(
                        ID    to 6,
                        TYPE  to TYPE_OTHER,
                        COUNT to 2,
                        ICON  to R.mipmap.icon_oshikko,
                        LABEL to R.string.icon_oshikko
                ),
                mapOf(
                        ID    to 7,
                        TYPE  to TYPE_OTHER,
                        COUNT to 2,
                        ICON  to R.mipmap.icon_unchi,
                        LABEL to R.string.icon_unchi
                ),
                mapOf(
                        ID    to 9,
                        TYPE  to TYPE_OTHER,
                        COUNT to 2,
                        ICON  to R.mipmap.icon_rinyuusyoku,
                        LABEL to R.string.icon_rinyuusyoku
                ),
                mapOf(
                        ID    to 10,
                        TYPE  to TYPE_OTHER,
                        COUNT to 2,
                        ICON  to R.mipmap.icon_mokuyoku,
                        LABEL to R.string.icon_mokuyoku
                ),
                mapOf(
                        ID    to 11,
                        TYPE  to TYPE_OTHER,
                        COUNT to 2,
                        ICON  to R.mipmap.icon_taion,
                        LABEL to R.string.icon_taion
                ),
                mapOf(
                        ID    to 12,
                        TYPE  to TYPE_OTHER,
                        COUNT to 2,
                        ICON  to R.mipmap.icon_odekake,
                        LABEL to R.string.icon_odekake
                ),
                mapOf(
                        ID    to 13,
                        TYPE  to TYPE_OTHER,
                        COUNT to 2,
                        ICON  to R.mipmap.icon_oyatsu,
                        LABEL to R.string.icon_oyatsu
                ),
                mapOf(
                        ID    to 14,
                        TYPE  to TYPE_OTHER,
                        COUNT to 2,
                        ICON  to R.mipmap.icon_nomimono,
                        LABEL to R.string.icon_nomimono
                ),
                mapOf(
                        ID    to 15,
                        TYPE  to TYPE_OTHER,
                        COUNT to 2,
                        ICON  to R.mipmap.icon_naku,
                        LABEL to R.string.icon_naku
                ),
                mapOf(
                        ID    to 16,
                        TYPE  to TYPE_OTHER,
                        COUNT to 2,
                        ICON  to R.mipmap.icon_byouin,
                        LABEL to R.string.icon_byouin
                ),
                mapOf(
                        ID    to 17,
                        TYPE  to TYPE_OTHER,
                        COUNT to 2,
                        ICON  to R.mipmap.icon_kusuri,
                        LABEL to R.string.icon_kusuri
                ),
                mapOf(
                        ID    to 18,
                        TYPE  to TYPE_OTHER,
                        COUNT to 2,
                        ICON  to R.mipmap.icon_hanamizu,
                        LABEL to R.string.icon_hanamizu
                ),
                mapOf(
                        ID    to 19,
                        TYPE  to TYPE_OTHER,
                        COUNT to 2,
                        ICON  to R.mipmap.icon_hatsunetsu,
                        LABEL to R.string.icon_hatsunetsu
                ),
                mapOf(
                        ID    to 20,
                        TYPE  to TYPE_OTHER,
                        COUNT to 2,
                        ICON  to R.mipmap.icon_seki,
                        LABEL to R.string.icon_seki
                ),
                mapOf(
                        ID    to 21,
                        TYPE  to TYPE_OTHER,
                        COUNT to 2,
                        ICON  to R.mipmap.icon_haku,
                        LABEL to R.string.icon_haku
                ),
                mapOf(
                        ID    to 22,
                        TYPE  to TYPE_OTHER,
                        COUNT to 2,
                        ICON  to R.mipmap.icon_hosshin,
                        LABEL to R.string.icon_hosshin
                ),
                mapOf(
                        ID    to 23,
                        TYPE  to TYPE_OTHER,
                        COUNT to 2,
                        ICON  to R.mipmap.icon_kega,
                        LABEL to R.string.icon_kega
                )
        )
    }

    /**
     * Runs once at construction, after items exists.
     */
    init {
        // Durations are in seconds because they go through getTimeString, volumes are in ml, and
        // rinyu is in grams and cups. taionTemp and hatsunetsuTemp hold hundredths of a degree and
        // keep only the last value seen.
        var junyuLeftCount = 0
        var junyuRightCount = 0
        var junyuCount = 0
        var leftTime = 0
        var rightTime = 0
        var milkTime = 0
        var milkMl = 0
        var milkCount = 0
        var breastTime = 0
        var breastMl = 0
        var breastCount = 0
        var sakunyuuTime = 0
        var sakunyuuMl = 0
        var sakunyuuCount = 0
        var oshikkoCount = 0
        var unchiCount = 0
        var onenneTime = 0
        var onenneCount = 0
        var rinyuCup = 0
        var rinyuGram = 0
        var rinyuCount = 0
        var mokuyokuCount = 0
        var odekakeCount = 0
        var taionTemp = 0
        var taionCount = 0
        var oyatsuCount = 0
        var nomimonoCount = 0
        var nomimonoMl = 0
        var nakuCount = 0
        var byouinCount = 0
        var kusuriCount = 0
        var hanamizuCount = 0

        var hatsunetsuTemp = 0
        var hatsunetsuCount = 0
        var sekiCount = 0
        var hakuCount = 0
        var hosshinCount = 0
        var keganCount = 0

        // A value of 0 means no record of that kind yet. The first record only stores its time,
        // and each later one adds its gap from the previous one.
        var junyuLastTime: Long = 0
        var breastLastTime: Long = 0
        var milkLastTime: Long = 0

        // These lists hold gaps in milliseconds between consecutive records of one kind, in the
        // order of `today`. getTermString averages them.
        val beforeJunyuTerms = mutableListOf<Long>()
        val beforeBreastTerms = mutableListOf<Long>()
        val beforeMilkTerms = mutableListOf<Long>()

        for (data in today) {
            // Types other than these need a detail record; records without one are skipped
            if (data.dataType == 6L || data.dataType == 7L || data.dataType == 13L || data.dataType == 14L || data.dataType == 15L || data.dataType == 19L || data.dataType == 20L || data.dataType == 21L || data.dataType == 22L || data.dataType == 23L || data.dataType == 24L || data.dataType == 25L || data.dataType == 26L || data.dataType == 27L || data.dataType == 28L || data.dataType == 29L) {

            } else {
                // details maps Long keys to DetailTbl. The !! reads of key 0L below for types 1,
                // 4, 12, 5 and 10 rely on this check.
                if (data.details[0L] == null) {
                    continue
                }
            }
            // Type 1 counts once in junyuCount. With exactly one detail, its dataType 2 or 3 picks
            // the left or right side for both time and count, and any other detail type adds only
            // to junyuCount. With several details, both sides count once and each detail's value
            // goes to its own side.
            if (data.dataType == 1L) {

                junyuCount++
                if (data.details.size == 1) {
                    val detail: DetailTbl = data.details.get(0L)!!
                    if (detail.dataType == 2) {
                        leftTime = leftTime + detail.value.toInt()
                        junyuLeftCount++
                    } else if (detail.dataType == 3) {
                        rightTime = rightTime + detail.value.toInt()
                        junyuRightCount++
                    }
                } else {
                    val it = data.details.keys.iterator()
                    junyuLeftCount++
                    junyuRightCount++
                    while (it.hasNext()) {
                        val _id = it.next()
                        val detail: DetailTbl = data.details.get(_id)!!
                        if (detail.dataType == 2) {
                            leftTime = leftTime + detail.value.toInt()
                        } else if (detail.dataType == 3) {
                            rightTime = rightTime + detail.value.toInt()
                        }
                    }

                }
                // For two type 1 records on the same date at 0900 and 1130, the gap is 9,000,000
                // ms, which getTermString shows as 150 minutes.
                if (junyuLastTime == 0L) {
                    junyuLastTime = getRecordDate(data.recDate, data.recTime)
                } else {
                    beforeJunyuTerms.add(getRecordDate(data.recDate, data.recTime) - junyuLastTime)
                    junyuLastTime = getRecordDate(data.recDate, data.recTime)
                }
            } else if (data.dataType == 4L) {
                // Type 4: detail 0's value adds to milkTime, which is shown through getTimeString,
                // and data.value adds to the ml total. Gaps are tracked as for type 1.
                val detail: DetailTbl = data.details.get(0L)!!
                milkCount++
                milkTime = milkTime + detail.value.toInt()

                milkMl = milkMl + data.value.toInt()
                if (milkLastTime == 0L) {
                    milkLastTime = getRecordDate(data.recDate, data.recTime)
                } else {
                    beforeMilkTerms.add(getRecordDate(data.recDate, data.recTime) - milkLastTime)
                    milkLastTime = getRecordDate(data.recDate, data.recTime)
                }
            } else if (data.dataType == 12L) {
                // Type 12 is handled the same way as type 4, but goes into the breast-milk totals
                // and gaps.
                val detail: DetailTbl = data.details.get(0L)!!
                breastCount++
                breastTime = breastTime + detail.value.toInt()

                breastMl = breastMl + data.value.toInt()
                if (breastLastTime == 0L) {
                    breastLastTime = getRecordDate(data.recDate, data.recTime)
                } else {
                    beforeBreastTerms.add(getRecordDate(data.recDate, data.recTime) - breastLastTime)
                    breastLastTime = getRecordDate(data.recDate, data.recTime)
                }
            } else if (data.dataType == 5L) {
                // Type 5 adds time and ml like type 4 but keeps no gaps.
                val detail: DetailTbl = data.details.get(0L)!!
                sakunyuuCount++
                sakunyuuTime = sakunyuuTime + detail.value.toInt()
                sakunyuuMl = sakunyuuMl + data.value.toInt()
            } else if (data.dataType == 6L) {
                // A value of 3 counts as both kinds. Any other value counts as neither.
                if (data.value == 1L) {
                    oshikkoCount++
                } else if (data.value == 2L) {
                    unchiCount++
                } else if (data.value == 3L) {
                    oshikkoCount++
                    unchiCount++
                }
            } else if (data.dataType == 7L) {

                // Sleep starts at recTime in hhmm form. If data.value is below 10000 it is the end
                // time in hhmm; otherwise it is an epoch-millisecond timestamp, converted here to
                // local hour * 100 + minute.
                var startTime: Int = data.recTime.toInt()
                val endTime: Int
                if (data.value < 10000) {
                    endTime = data.value.toInt()
                } else {
                    val calendar: Calendar = Calendar.getInstance()
                    calendar.timeInMillis = data.value
                    val hour = calendar.get(Calendar.HOUR_OF_DAY) * 100
                    val min = calendar.get(Calendar.MINUTE)
                    endTime = hour + min
                }

                var hour1: Int = ((startTime - startTime % 100) / 100)
                var minute1: Int = (startTime % 100)
                var hour2: Int = ((endTime - endTime % 100) / 100)
                var minute2: Int = (endTime % 100)

                // In hhmm form, an end hour below the start hour means the sleep crossed midnight,
                // so only the part until 24:00 counts today; the rest is added when the record
                // comes in as `yesterday`. In timestamp form, a positive getDiffDay result is used
                // as a day count, and the end becomes day * 24:00.
                if (data.value < 10000) {
                    if (hour1 > hour2) {
                        hour2 = 24
                        minute2 = 0
                    }
                } else {
                    val calendar: Calendar = Calendar.getInstance()
                    calendar.timeInMillis = data.value
                    var day: Int

                    val calendar2 = Calendar.getInstance()
                    calendar2.timeInMillis = Calendars.recDate(data.recDate)

                    day = Calendars.getDiffDay(calendar, calendar2)
                    if (day > 0) {
                        hour2 = day * 24
                        minute2 = 0
                    }
                }

                // Borrows an hour so the minute difference is not negative. For 2230 to 0115,
                // hour2 first becomes 24 with minute2 0, then minute2 becomes 60 and hour2 23, so
                // the total is (23-22)*3600 + (60-30)*60 = 5400 s.
                if (minute1 > minute2) {
                    minute2 = minute2 + 60
                    hour2 = hour2 - 1
                }
                onenneCount++
                onenneTime = onenneTime + (hour2 - hour1) * 3600 + (minute2 - minute1) * 60
            } else if (data.dataType == 10L) {
                // Type 10: data.value adds to the gram total and detail 0's value adds to the cup
                // total.
                rinyuCount++
                rinyuGram = rinyuGram + data.value.toInt()
                val detail: DetailTbl = data.details.get(0L)!!
                rinyuCup = rinyuCup + detail.value.toInt()
            } else if (data.dataType == 13L) {
                mokuyokuCount++
            } else if (data.dataType == 14L) {
                // The temperature is overwritten rather than summed, so the last type 14 record in
                // list order wins.
                taionCount++
                taionTemp = data.value.toInt()
            } else if (data.dataType == 15L) {
                odekakeCount++
            } else if (data.dataType == 19L) {
                oyatsuCount++
            } else if (data.dataType == 20L) {
                nomimonoCount++
                nomimonoMl = nomimonoMl + data.value.toInt()
            } else if (data.dataType == 21L) {
                nakuCount++
            } else if (data.dataType == 22L) {
                byouinCount++
            } else if (data.dataType == 23L) {
                kusuriCount++
            } else if (data.dataType == 24L) {
                hanamizuCount++
            } else if (data.dataType == 25L) {
                // As with type 14, only the last fever temperature is kept.
                hatsunetsuCount++
                hatsunetsuTemp = data.value.toInt()
            } else if (data.dataType == 26L) {
                sekiCount++
            } else if (data.dataType == 27L) {
                hakuCount++
            } else if (data.dataType == 28L) {
                hosshinCount++
            } else if (data.dataType == 29L) {
                keganCount++
            }
        }

        // The total breastfeeding time is the sum of both sides, in seconds.
        val junyuTime = leftTime + rightTime

        // Sleep started yesterday and ended today: add the part after midnight
        for (data in yesterday) {
            // Only sleep that ends after midnight counts here, and the borrow runs before the
            // same-day check. In hhmm form, hour1 <= hour2 means the sleep ended the same day and
            // it is skipped. In timestamp form, a getDiffDay result of 0 is skipped. Otherwise
            // only hour2:minute2 after midnight is added: for 2230 to 0115 the borrow gives hour2
            // 0 and minute2 75, so 4500 s is added. onenneCount also rises here, so such a sleep
            // counts on both days.
            if (data.dataType == 7L)  {
                var startTime: Int = data.recTime.toInt()
                val endTime: Int
                if (data.value < 10000) {
                    endTime = data.value.toInt()
                } else {
                    val calendar: Calendar = Calendar.getInstance()
                    calendar.timeInMillis = data.value
                    val hour = calendar.get(Calendar.HOUR_OF_DAY) * 100
                    val min = calendar.get(Calendar.MINUTE)
                    endTime = hour + min
                }
                var hour1: Int = ((startTime - startTime % 100) / 100)
                var minute1: Int = startTime % 100
                var hour2: Int = ((endTime - endTime % 100) / 100)
                var minute2: Int = endTime % 100
                if (minute1 > minute2) {
                    minute2 = minute2 + 60
                    hour2 = hour2 - 1
                }
                if (data.value < 10000) {
                    if (hour1 <= hour2) continue
                } else {
                    val calendar: Calendar = Calendar.getInstance()
                    calendar.timeInMillis = data.value
                    val day: Int
                    val calendar2 = Calendar.getInstance()
                    calendar2.timeInMillis = Calendars.recDate(data.recDate)
                    day = Calendars.getDiffDay(calendar, calendar2)
                    if (day == 0) continue
                }
                onenneCount++
                onenneTime = onenneTime + hour2 * 3600 + minute2 * 60
            }
        }

        //授乳
        items.add(OnedayItem(1, null, null, null, null, null, null, null))
        // The order of items is the order on screen. This header's columns match the feeding rows
        // below it: the total (12), left and right (2), milk and breast milk (3), and sakunyuu and
        // rinyu (4).
        items.add(OnedayItem(7, null, R.string.one_day_group_gohan, null, null, null, null, null))
        // The total row shows the combined time of both sides, the number of type 1 records and
        // their average gap.
        items.add(OnedayItem(12, null, R.string.one_day_label_junyu_total, getTimeString(junyuTime), null,junyuCount, getTermString(beforeJunyuTerms), null))
        // A record with several details counts on both sides, so the left and right counts
        // together can exceed junyuCount.
        items.add(OnedayItem(2, R.mipmap.tlicon_jyunyu_left, R.string.one_day_label_left, getTimeString(leftTime), null, junyuLeftCount, null, null))
        items.add(OnedayItem(2, R.mipmap.tlicon_jyunyu_right, R.string.one_day_label_right, getTimeString(rightTime), null, junyuRightCount, null, null))
        // The milk and breast-milk rows pass every field that type 3 dereferences, including the
        // average gap as term.
        items.add(OnedayItem(3, R.mipmap.tlicon_honyuubin, R.string.one_day_label_milk, getTimeString(milkTime), getMlString(milkMl), milkCount, getTermString(beforeMilkTerms), null))
        items.add(OnedayItem(3, R.mipmap.tlicon_honyuubin, R.string.one_day_label_breast_milk, getTimeString(breastTime), getMlString(breastMl), breastCount, getTermString(beforeBreastTerms), null))
        items.add(OnedayItem(4, R.mipmap.tlicon_sakunyuu, R.string.icon_sakunyuu, getTimeString(sakunyuuTime), getMlString(sakunyuuMl), sakunyuuCount, null, null))
        // quantity holds two lines, grams and cups, joined by a newline. A null time is allowed
        // because type 4 never reads it.
        items.add(OnedayItem(4, R.mipmap.tlicon_rinyuusyoku, R.string.icon_rinyuusyoku, null, getGramString(rinyuGram) + "\n" + getCupString(rinyuCup), rinyuCount, null, null))

        items.add(OnedayItem(1, null, null, null, null, null, null, null))
        items.add(OnedayItem(8, null, R.string.one_day_group_suimin, null, null, null, null, null))
        // The sleep row uses type 5, with the total duration as text in other.
        items.add(OnedayItem(5, R.mipmap.tlicon_onenne, R.string.icon_onenne, null, null, onenneCount, null, getTimeString(onenneTime)))

        items.add(OnedayItem(1, null, null, null, null, null, null, null))
        items.add(OnedayItem(9, null, R.string.one_day_group_haisetsu, null, null, null, null, null))
        items.add(OnedayItem(6, R.mipmap.tlicon_oshikko, R.string.icon_oshikko, null, null, oshikkoCount, null, null))
        items.add(OnedayItem(6, R.mipmap.tlicon_unchi, R.string.icon_unchi, null, null, unchiCount, null, null))

        items.add(OnedayItem(1, null, null, null, null, null, null, null))
        items.add(OnedayItem(10, null, R.string.one_day_group_taion, null, null, null, null, null))
        // With no type 14 record, taionTemp stays 0 and shows as "0.00℃".
        items.add(OnedayItem(5, R.mipmap.tlicon_taion, R.string.icon_taion, null, null, taionCount, null, getTempString(taionTemp)))
        items.add(OnedayItem(6, R.mipmap.tlicon_naku, R.string.icon_naku, null, null, nakuCount, null, null))

        items.add(OnedayItem(1, null, null, null, null, null, null, null))
        items.add(OnedayItem(11, null, R.string.one_day_group_kansyoku, null, null, null, null, null))
        // The drinks row shows its summed ml in other, under the quantity heading of its type 11
        // header.
        items.add(OnedayItem(5, R.mipmap.tlicon_nomimono, R.string.icon_nomimono, null, null, nomimonoCount, null, getMlString(nomimonoMl)))
        items.add(OnedayItem(6, R.mipmap.tlicon_oyatsu, R.string.icon_oyatsu, null, null, oyatsuCount, null, null))

        items.add(OnedayItem(1, null, null, null, null, null, null, null))
        items.add(OnedayItem(9, null, R.string.one_day_group_osewa, null, null, null, null, null))
        items.add(OnedayItem(6, R.mipmap.tlicon_mokuyoku, R.string.icon_mokuyoku, null, null, mokuyokuCount, null, null))
        items.add(OnedayItem(6, R.mipmap.tlicon_odekake, R.string.icon_odekake, null, null, odekakeCount, null, null))

        items.add(OnedayItem(1, null, null, null, null, null, null, null))
        items.add(OnedayItem(10, null, R.string.one_day_group_byoin, null, null, null, null, null))
        items.add(OnedayItem(6, R.mipmap.tlicon_byouin, R.string.icon_byouin, null, null, byouinCount, null, null))
        items.add(OnedayItem(6, R.mipmap.tlicon_kusuri, R.string.icon_kusuri, null, null, kusuriCount, null, null))
        items.add(OnedayItem(6, R.mipmap.tlicon_hanamizu, R.string.icon_hanamizu, null, null, hanamizuCount, null, null))
        // Fever uses type 5 with the last recorded temperature; the type 10 header above provides
        // the temperature heading.
        items.add(OnedayItem(5, R.mipmap.tlicon_hatsunetsu, R.string.icon_hatsunetsu, null, null, hatsunetsuCount, null, getTempString(hatsunetsuTemp)))
        items.add(OnedayItem(6, R.mipmap.tlicon_seki, R.string.icon_seki, null, null, sekiCount, null, null))
        items.add(OnedayItem(6, R.mipmap.tlicon_haku, R.string.icon_haku, null, null, hakuCount, null, null))
        items.add(OnedayItem(6, R.mipmap.tlicon_hosshin, R.string.icon_hosshin, null, null, hosshinCount, null, null))
        items.add(OnedayItem(6, R.mipmap.tlicon_kega, R.string.icon_kega, null, null, keganCount, null, null))
        // A closing separator ends the list.
        items.add(OnedayItem(1, null, null, null, null, null, null, null))

    }
}
