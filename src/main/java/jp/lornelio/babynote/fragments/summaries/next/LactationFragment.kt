/*
 * Draws a seven-day feeding summary (left/right breast-feeding, bottle milk and bottle breast
 * milk) into an off-screen bitmap and shows it in an ImageView. newInstance stores the date and
 * the bitmap size as arguments. init and the RecordManager update callback registered in onAttach
 * both call refresh, and onDetach unregisters that callback. refresh lays out rows from dimension
 * resources and reads a map of SummariesLactation entries for the date. It then walks the seven
 * days backward to fill the table and sum the averages, walks them again to draw stacked bars, and
 * finally overlays the column grid. Each refresh builds a fresh bitmap and keeps nothing between
 * calls.
 */
package jp.lornelio.babynote.fragments.summaries.next

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Bundle
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat

import butterknife.BindView

import java.text.SimpleDateFormat
import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.fragments.summaries.next.SummariesLactation
import jp.co.fenvelin.android.babynote.extentions.selectSummariesLactation
import jp.co.fenvelin.android.babynote.managers.RecordManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.lornelio.dekitayo.fragments.CommonFragment

import kotlin.math.ceil

class LactationFragment : CommonFragment() {


    /**
     * Receives the finished bitmap at the end of refresh; refresh declares a local Canvas with the
     * same name, which is why the final assignment goes through this.canvas.
     */
    @BindView(R.id.lactation_summary_canvas)
    lateinit var canvas: ImageView

    /**
     * Created in onAttach only while still null, so one RecordManager is reused across detach and
     * re-attach of the same fragment; onDetach only unregisters its callback.
     */
    var recordManager: RecordManager? = null


    /**
     * Argument keys written by newInstance and read back in onAttach and refresh.
     */
    companion object {
        val DATE = "DATE"
        val WIDTH = "WIDTH"
        val HEIGHT = "HEIGHT"

        /**
         * date is epoch milliseconds later loaded into a Calendar; width and height become the
         * pixel size of the bitmap refresh creates, so both must be positive or
         * Bitmap.createBitmap throws.
         */
        fun newInstance(date: Long, width: Int, height: Int): LactationFragment {

            val args = Bundle()
            args.putLong(DATE, date)
            args.putInt(WIDTH, width)
            args.putInt(HEIGHT, height)
            val fragment = LactationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun layoutId(): Int {
        return R.layout.next_fragment_lactation
    }

    /**
     * Draws once on setup; later redraws come from the update callback registered in onAttach.
     */
    override fun init() {
        refresh()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (recordManager == null) {
            activity?.let {
                recordManager = RecordManager(it)
            }
        }
        // The callback redraws only when the changed days include the value Calendars.recDate
        // gives for this fragment's date; a null list redraws unconditionally. indexOf != -1 is a
        // membership test, so distinct() changes only the work done, not whether a match is found.
        recordManager!!
                .registUpdate { days ->
                    val date: Calendar = Calendar.getInstance()
                    date.timeInMillis = arguments!!.getLong(DATE)

                    if (days != null) {
                        if (days.distinct().indexOf(Calendars.recDate(date)) != -1) {
                            refresh()
                        }
                    } else {
                        refresh()
                    }
                }
    }

    /**
     * Pairs with registUpdate in onAttach so a detached fragment stops redrawing.
     */
    override fun onDetach() {
        super.onDetach()

        recordManager?.unregistUpdate()
    }

    /**
     * Fixed drawing order: layout values, static frame and labels, a first day loop for table text
     * and sums, the average lines, a second day loop for bars, then grid lines last so they lie
     * over the bars.
     */
    fun refresh() {
        val width = arguments!!.getInt(WIDTH)
        val height = arguments!!.getInt(HEIGHT)
        var bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        var canvas = Canvas(bitmap)

        val fontSize: Int = resources.getDimensionPixelSize(R.dimen.s_font_size_2)
        val margin: Int = resources.getDimensionPixelSize(R.dimen.s_margin)
        val border: Int = resources.getDimensionPixelSize(R.dimen.s_border)

        // Worked layout: margin 4 and fontSize 20 give headerWidth 36 (icon size) and labelWidth
        // 52 (label column); a 752 px bitmap then gives unitWidth 100 per day column. unitWidth is
        // a float, so the seven columns fill the remaining width exactly.
        val headerWidth = (margin * 4 + fontSize)
        val labelWidth = headerWidth + (margin * 4)
        val unitWidth = (bitmap.width - labelWidth) / 7f

        // Icons are squared to headerWidth so that, drawn at x = margin*2, they end inside the
        // label column (8 + 36 = 44 < 52 in the example above).
        var iconLeft: Bitmap = BitmapFactory.decodeResource(activity!!.resources, R.mipmap.tlicon_jyunyu_left)
        iconLeft = Bitmap.createScaledBitmap(iconLeft, headerWidth, headerWidth, true)
        var iconRight: Bitmap = BitmapFactory.decodeResource(activity!!.resources, R.mipmap.tlicon_jyunyu_right)
        iconRight = Bitmap.createScaledBitmap(iconRight, headerWidth, headerWidth, true)

        val bStroke = Paint().apply {
            color = ResourcesCompat.getColor(resources, R.color.s_border_color_2, null)
            strokeWidth = resources.getDimensionPixelSize(R.dimen.s_border).toFloat()
        }
        // Same as bStroke but dashed 5 on / 5 off; used only for the line between the left rows
        // and the right rows.
        val dashedStroke = Paint().apply {
            color = ResourcesCompat.getColor(resources, R.color.s_border_color_2, null)
            strokeWidth = resources.getDimensionPixelSize(R.dimen.s_border).toFloat()
            pathEffect = DashPathEffect(floatArrayOf(5.toFloat(), 5.toFloat()), 0.toFloat())
        }

        // The three text paints differ only in alignment: left for row labels and the legend,
        // center for dates, weekdays and bar values, right for cell values and averages.
        val leftPaint = Paint().apply {
            typeface = Typeface.createFromAsset(activity!!.assets, "rounded-x-mplus-2c-bold.ttf")
            textSize = fontSize.toFloat()
            color = ResourcesCompat.getColor(resources, R.color.font_default, null)
            isAntiAlias = true
            textAlign = Paint.Align.LEFT
        }
        val centerPaint = Paint().apply {
            typeface = Typeface.createFromAsset(activity!!.assets, "rounded-x-mplus-2c-bold.ttf")
            textSize = fontSize.toFloat()
            color = ResourcesCompat.getColor(resources, R.color.font_default, null)
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }
        val rightPaint = Paint().apply {
            typeface = Typeface.createFromAsset(activity!!.assets, "rounded-x-mplus-2c-bold.ttf")
            textSize = fontSize.toFloat()
            color = ResourcesCompat.getColor(resources, R.color.font_default, null)
            isAntiAlias = true
            textAlign = Paint.Align.RIGHT
        }

        // Bar fill colours; the legend squares below reuse the same colour resources.
        val milkPaint = Paint().apply {
            color = ResourcesCompat.getColor(resources, R.color.s_graph_milk_2, null)
        }
        val breastPaint = Paint().apply {
            color = ResourcesCompat.getColor(resources, R.color.s_breast_graph_milk_2, null)
        }

        // 日付・曜日の行
        val dateY = margin * 6 + fontSize.toFloat()
        // Both are text baselines, the weekday row one line (fontSize + margin) below the date
        // row.
        val weekY = dateY + (fontSize + margin)

        // 左
        val leftTop = weekY + (margin * 2)
        canvas.drawLine(
                labelWidth.toFloat(),
                leftTop,
                bitmap.width.toFloat(),
                leftTop,
                bStroke
        )
        canvas.drawBitmap(
                iconLeft,
                (margin * 2).toFloat(),
                leftTop,
                null
        )
        // Baselines of the minute and count rows: one line plus the border below the row's top
        // line, then one more line. Example with fontSize 20, margin 4, border 1: leftTop + 25 and
        // leftTop + 49.
        val leftMinuteY = leftTop + (fontSize + margin + border)
        val leftCountY = leftMinuteY + (fontSize + margin)
        canvas.drawText(
                "左",
                (margin * 4).toFloat(),
                leftCountY,
                leftPaint
        )

        // 右
        val rightTop = leftCountY + (margin * 2)
        canvas.drawLine(
                labelWidth.toFloat(),
                rightTop,
                bitmap.width.toFloat(),
                rightTop,
                dashedStroke
        )
        canvas.drawBitmap(
                iconRight,
                (margin * 2).toFloat(),
                rightTop,
                null
        )
        val rightMinuteY = rightTop + (fontSize + margin + border)
        val rightCountY = rightMinuteY + (fontSize + margin)
        canvas.drawText(
                "右",
                (margin * 4).toFloat(),
                rightCountY,
                leftPaint
        )
        // Closes the left/right table; the table's vertical lines drawn at the end span leftTop to
        // tableBottom.
        val tableBottom = rightCountY + (margin * 2)
        canvas.drawLine(
                labelWidth.toFloat(),
                tableBottom,
                bitmap.width.toFloat(),
                tableBottom,
                bStroke
        )
        // Baseline for the breast-feeding average text drawn after the first loop; the legend sits
        // one icon height below it.
        val breastAverageY = tableBottom + (fontSize + margin * 2 + border)
        val legendY = breastAverageY + headerWidth

        // leftPaint is recoloured for each square and set back to font_default for each label. The
        // first label starts fontSize + margin right of its square, and the second square is a
        // further fontSize*8 + margin along.
        leftPaint.color = ResourcesCompat.getColor(resources, R.color.s_graph_milk_2, null)
        canvas.drawText(
                "■",
                labelWidth.toFloat(),
                legendY,
                leftPaint
        )
        leftPaint.color = ResourcesCompat.getColor(resources, R.color.font_default, null)
        canvas.drawText(
                "哺乳瓶(ミルク)",
                labelWidth + (fontSize + margin).toFloat(),
                legendY,
                leftPaint
        )
        leftPaint.color = ResourcesCompat.getColor(resources, R.color.s_breast_graph_milk_2, null)
        canvas.drawText(
                "■",
                labelWidth + (fontSize + margin).toFloat() + (fontSize * 8 + margin),
                legendY,
                leftPaint
        )
        leftPaint.color = ResourcesCompat.getColor(resources, R.color.font_default, null)
        canvas.drawText(
                "哺乳瓶(母乳)",
                labelWidth + (fontSize + margin).toFloat() + (fontSize * 8 + margin) + (fontSize + margin),
                legendY,
                leftPaint
        )

        // The ml row between mlTop and mlBottom holds each day's bottle total.
        val mlTop = legendY + margin * 2
        canvas.drawLine(
                labelWidth.toFloat(),
                mlTop,
                bitmap.width.toFloat(),
                mlTop,
                bStroke
        )
        val mlY = mlTop + (fontSize + margin + border)
        val mlBottom = mlY + (margin * 2)
        canvas.drawLine(
                labelWidth.toFloat(),
                mlBottom,
                bitmap.width.toFloat(),
                mlBottom,
                bStroke
        )
        // Bars grow upward from graphMin toward graphMax. graphMin is anchored to the bitmap
        // bottom: with height 600, margin 4, headerWidth 36 and border 1, milkAverageY is 584 and
        // graphMin is 549.
        val graphMax = mlBottom + margin
        val milkAverageY = bitmap.height - (margin * 4).toFloat()
        val graphMin = milkAverageY - (headerWidth - border)
        canvas.drawLine(
                labelWidth.toFloat(),
                graphMin,
                bitmap.width.toFloat(),
                graphMin,
                bStroke
        )

        // lactation is keyed by Calendars.recDate(day) * 100 plus a suffix: the suffix 1 entry
        // supplies left/right minutes and counts, suffix 4 supplies milk values, and suffix 12
        // supplies breast-milk values.
        val day: Calendar = Calendar.getInstance()
        day.timeInMillis = arguments!!.getLong(SleepingFragment.DATE)
        val lactation = AppDatabase(activity).selectSummariesLactation(day.timeInMillis)
        // From here day steps back one day per column, so the first iteration fills the rightmost
        // column.
        day.timeInMillis = Calendars.recDate(Calendars.getMaxDate(day.timeInMillis))

        var maxValue = 0L
        var lSum = 0L
        var lSumCount = 0L

        // Going by the code, mCount and bCount collect minutes and mSum and bSum collect counts,
        // matching the 分 and 回 in the bottle average text. lrCount, mlCount and blCount count days
        // that have a suffix 1, 4 or 12 entry.
        var mCount = 0L
        var bCount = 0L
        var mSum = 0L
        var bSum = 0L
        var lrCount = 0L
        var mlCount = 0L
        var blCount = 0L
        var bottleCount = 0L
        var ml7Sum = 0L
        var b7Sum = 0L
        for (aCount in 1..7) {
            val recDate = SimpleDateFormat("M/d").format(day.time)
            // Column centre; in the layout example aCount 1 gives 6*100 + 52 + 50 = 702
            // (rightmost) and aCount 7 gives 102.
            val x = unitWidth * (7 - aCount) + labelWidth + unitWidth / 2

            canvas.drawText(
                    recDate,
                    x,
                    dateY,
                    centerPaint
            )

            // The weekday colour is chosen by column position, not by the day's DAY_OF_WEEK; the
            // date label above was already drawn in the default colour.
            if (aCount == 1) { // 土曜
                centerPaint.color = ResourcesCompat.getColor(resources, R.color.s_font_color_saturday, null)
            }
            if (aCount == 7) { // 日曜
                centerPaint.color = ResourcesCompat.getColor(resources, R.color.s_font_color_sunday, null)
            }
            canvas.drawText(
                    Calendars.weekLabel(day.get(Calendar.DAY_OF_WEEK)),
                    x,
                    weekY,
                    centerPaint
            )
            // Restored at once so the next day's labels and the bar values in the second loop use
            // the default colour.
            if (aCount == 1) { // 土曜
                centerPaint.color = ResourcesCompat.getColor(resources, R.color.font_default, null)
            }
            if (aCount == 7) { // 日曜
                centerPaint.color = ResourcesCompat.getColor(resources, R.color.font_default, null)
            }

            // A missing entry reads as 0, so empty days print "0 分" and "0 回" but are kept out of
            // the averages below.
            val ll: Long = if (lactation[Calendars.recDate(day) * 100 + 1] == null) 0
            else lactation[Calendars.recDate(day) * 100 + 1]!!.leftMinute
            val lc: Long = if (lactation[Calendars.recDate(day) * 100 + 1] == null) 0
            else lactation[Calendars.recDate(day) * 100 + 1]!!.leftCount

            val rl: Long = if (lactation[Calendars.recDate(day) * 100 + 1] == null) 0
            else lactation[Calendars.recDate(day) * 100 + 1]!!.rightMinute
            val rc: Long = if (lactation[Calendars.recDate(day) * 100 + 1] == null) 0
            else lactation[Calendars.recDate(day) * 100 + 1]!!.rightCount

            // Daily ml totals; their sum fills the ml row and feeds maxValue, which sets the bar
            // scale.
            val mv: Long = if (lactation[Calendars.recDate(day) * 100 + 4] == null) 0
            else lactation[Calendars.recDate(day) * 100 + 4]!!.value
            val bv: Long = if (lactation[Calendars.recDate(day) * 100 + 12] == null) 0
            else lactation[Calendars.recDate(day) * 100 + 12]!!.value

            // Right edge of the column minus margin, for right-aligned text: aCount 1 gives 700 +
            // 52 - 4 = 748 in the layout example.
            val textX = unitWidth * (8 - aCount) + labelWidth - margin.toFloat()

            canvas.drawText(
                    ll.toString() + " 分",
                    textX,
                    leftMinuteY,
                    rightPaint
            )
            canvas.drawText(
                    lc.toString() + " 回",
                    textX,
                    leftCountY,
                    rightPaint
            )
            canvas.drawText(
                    rl.toString() + " 分",
                    textX,
                    rightMinuteY,
                    rightPaint
            )
            canvas.drawText(
                    rc.toString() + " 回",
                    textX,
                    rightCountY,
                    rightPaint
            )
            canvas.drawText(
                    (mv + bv).toString() + " ml",
                    textX,
                    mlY,
                    rightPaint
            )
            maxValue = Math.max(maxValue, mv + bv)


            // Only days with an entry count toward the average, so an entry with 0 minutes still
            // counts as a day and lowers the average.
            if (lactation[Calendars.recDate(day) * 100 + 1] != null) {
                lSum += ll + rl
                lSumCount += lc + rc
                lrCount++
            }

            // milk
            if (lactation[Calendars.recDate(day) * 100 + 4] != null) {
                ml7Sum += mv
                mSum += lactation[Calendars.recDate(day) * 100 + 4]!!.milkCount
                mCount += lactation[Calendars.recDate(day) * 100 + 4]!!.milkMinute
                mlCount++
            }
            // breast milk
            if (lactation[Calendars.recDate(day) * 100 + 12] != null) {
                b7Sum += bv
                bSum += lactation[Calendars.recDate(day) * 100 + 12]!!.breastMilkCount
                bCount += lactation[Calendars.recDate(day) * 100 + 12]!!.breastMilkMinute
                blCount++
            }
            // days with any bottle record
            if (lactation[Calendars.recDate(day) * 100 + 4] != null
                    || lactation[Calendars.recDate(day) * 100 + 12] != null) {
                // Counts a day once even when both bottle entries exist; it is nonzero whenever
                // mlCount + blCount is, which is what the bottle averages below test before
                // dividing by it.
                bottleCount++
            }
            day.add(Calendar.DAY_OF_MONTH, -1)
        }

        // Integer division truncates: 100 minutes over 3 days shows 33. "-" appears when no day
        // has an entry.
        val lActiveMin = if (lrCount == 0L) "-" else (lSum / lrCount).toString()
        val lActiveCount = if (lrCount == 0L) "-" else (lSumCount / lrCount).toString()
        rightPaint.color = ResourcesCompat.getColor(resources, R.color.colorListSectionText, null)
        canvas.drawText(
                "母乳1日平均　" + lActiveMin + "分 / " + lActiveCount + "回",
                (bitmap.width - (margin * 2)).toFloat(),
                breastAverageY,
                rightPaint
        )
        rightPaint.color = ResourcesCompat.getColor(resources, R.color.font_default, null)
        // Minutes and counts are divided by the bottle days, while each ml average uses its own
        // day count. Example: milk on 2 days totalling 300 ml and breast milk on 1 day with 80 ml
        // show 150 ml and 80 ml; 40 minutes over those 3 bottle days shows 13.
        var ml2MinActiveMin = if (mlCount + blCount == 0L) "-" else ((mCount + bCount) / bottleCount).toString()
        var ml2MinActiveCount = if (mlCount + blCount == 0L) "-" else ((mSum + bSum) / bottleCount).toString()
        var ml7ActiveMin = if (mlCount == 0L) "-" else (ml7Sum / mlCount).toString()
        var b7ActiveMin = if (blCount == 0L) "-" else (b7Sum / blCount).toString()
        // ml ========================================================================================
        rightPaint.color = ResourcesCompat.getColor(resources, R.color.colorListSectionText, null)
        canvas.drawText(
                "哺乳瓶1日平均　" + ml2MinActiveMin + "分 / " + ml2MinActiveCount + "回　ミルク " + ml7ActiveMin + "ml / 母乳 " + b7ActiveMin + "ml",
                (bitmap.width - (margin * 2)).toFloat(),
                milkAverageY,
                rightPaint
        )
        rightPaint.color = ResourcesCompat.getColor(resources, R.color.font_default, null)

        // グラフ
        // (上限 - 下限)  / (最大値 / 100  を　ceil) = 一目盛あたりの高さ
        val unitHeight = (graphMin - graphMax) / ceil(maxValue / 100.0)
        // Resets day to the same start as the first loop so the bars line up with the table
        // columns.
        day.timeInMillis = arguments!!.getLong(SleepingFragment.DATE)
        day.timeInMillis = Calendars.recDate(Calendars.getMaxDate(day.timeInMillis))
        // unitHeight, computed above, is pixels per 100 ml: ceil(maxValue / 100) hundred-ml steps
        // share the graphMin to graphMax span. Example: maxValue 250 gives 3 steps, so a 300 px
        // span gives 100 px per 100 ml.
        for (aCount in 1..7) {

            // Bars are inset by margin on both sides of the column.
            val unitX = unitWidth * (7 - aCount)
            var left = labelWidth + unitX + margin
            var right = labelWidth + unitWidth * (8 - aCount) - margin

            // ミルク ====================================================================================
            var baseLine = graphMin - margin

            // One bar per positive milk value, stacked upward from baseLine; the breast-milk bars
            // below continue from where these stop.
            val ml: SummariesLactation? = lactation[Calendars.recDate(day) * 100 + 4]
            ml?.let {
                for (value in it.milkValues) {
                    if (value.toLong() > 0) {
                        // The drawn height is value*unitHeight/100 - margin: value 120 with
                        // unitHeight 100 and margin 4 gives 116 px. Zero or negative values draw
                        // nothing.
                        val top: Double = baseLine.toDouble() - (unitHeight / 100 * value.toLong()) + margin

                        canvas.drawRoundRect(
                                RectF(
                                        left.toFloat(),
                                        top.toFloat(),
                                        right.toFloat(),
                                        baseLine.toFloat()
                                ),
                                10f, 10f,
                                milkPaint
                        )
                        // Centred in the column and at the bar's vertical middle, shifted down by
                        // fontSize / 2 (integer division) so the text sits roughly centred.
                        canvas.drawText(
                                value.toLong().toString() + " ml",
                                labelWidth + unitX + (unitWidth / 2f),
                                (baseLine.toDouble() - ((baseLine.toDouble() - top) / 2) + fontSize / 2).toFloat(),
                                centerPaint
                        )
                        // Leaves a margin gap before the next stacked bar.
                        baseLine = top.toFloat() - margin
                    }
                }
            }

            // 母乳 ===========================================================================
            val brs: SummariesLactation? = lactation[Calendars.recDate(day) * 100 + 12]
            // Same stacking rule for breast milk, continuing the same baseLine, so these bars sit
            // above that day's milk bars.
            brs?.let {
                for (value in it.breastMilkValues) {
                    if (value.toLong() > 0) {
                        val top: Double = baseLine.toDouble() - (unitHeight / 100 * value.toLong()) + margin

                        canvas.drawRoundRect(
                                RectF(
                                        left.toFloat(),
                                        top.toFloat(),
                                        right.toFloat(),
                                        baseLine.toFloat()
                                ),
                                10f, 10f,
                                breastPaint
                        )
                        canvas.drawText(
                                value.toLong().toString() + " ml",
                                labelWidth + unitX + (unitWidth / 2f),
                                (baseLine.toDouble() - ((baseLine.toDouble() - top) / 2) + fontSize / 2).toFloat(),
                                centerPaint
                        )

                        baseLine = top.toFloat() - margin
                    }
                }
            }

            // Keeps the second loop's days in step with the first loop's columns.
            day.add(Calendar.DAY_OF_MONTH, -1)
        }
        // 左右の表の縦線 ====================================================================================
        canvas.drawLine(
                labelWidth.toFloat(),
                leftTop,
                labelWidth.toFloat(),
                tableBottom,
                bStroke
        )// 1
        // Table grid lines sit at labelWidth + unitWidth*k for k from 0 to 7; they are drawn after
        // the text, so they lie over it.
        canvas.drawLine(
                labelWidth + unitWidth,
                leftTop,
                labelWidth + unitWidth,
                tableBottom,
                bStroke
        )// 2
        canvas.drawLine(
                labelWidth + unitWidth * 2,
                leftTop,
                labelWidth + unitWidth * 2,
                tableBottom,
                bStroke
        )// 3
        canvas.drawLine(
                labelWidth + unitWidth * 3,
                leftTop,
                labelWidth + unitWidth * 3,
                tableBottom,
                bStroke
        )// 4
        canvas.drawLine(
                labelWidth + unitWidth * 4,
                leftTop,
                labelWidth + unitWidth * 4,
                tableBottom,
                bStroke
        )// 5
        canvas.drawLine(
                labelWidth + unitWidth * 5,
                leftTop,
                labelWidth + unitWidth * 5,
                tableBottom,
                bStroke
        )// 6
        canvas.drawLine(
                labelWidth + unitWidth * 6,
                leftTop,
                labelWidth + unitWidth * 6,
                tableBottom,
                bStroke
        )// 7
        canvas.drawLine(
                labelWidth + unitWidth * 7,
                leftTop,
                labelWidth + unitWidth * 7,
                tableBottom,
                bStroke
        )// 8
        // labelWidth + unitWidth*7 equals bitmap.width up to float rounding, so this line lands on
        // the same x as the one before.
        canvas.drawLine(
                bitmap.width.toFloat(),
                leftTop,
                bitmap.width.toFloat(),
                tableBottom,
                bStroke
        )// 9

        // ミルクのグラフの縦線 ====================================================================================
        canvas.drawLine(
                labelWidth.toFloat(),
                mlTop,
                labelWidth.toFloat(),
                graphMin,
                bStroke
        )// 1
        // Graph grid lines span from mlTop to graphMin, covering the ml row and the bar area.
        canvas.drawLine(
                labelWidth + unitWidth,
                mlTop,
                labelWidth + unitWidth,
                graphMin,
                bStroke
        )// 2
        canvas.drawLine(
                labelWidth + unitWidth * 2,
                mlTop,
                labelWidth + unitWidth * 2,
                graphMin,
                bStroke
        )// 3
        canvas.drawLine(
                labelWidth + unitWidth * 3,
                mlTop,
                labelWidth + unitWidth * 3,
                graphMin,
                bStroke
        )// 4
        canvas.drawLine(
                labelWidth + unitWidth * 4,
                mlTop,
                labelWidth + unitWidth * 4,
                graphMin,
                bStroke
        )// 5
        canvas.drawLine(
                labelWidth + unitWidth * 5,
                mlTop,
                labelWidth + unitWidth * 5,
                graphMin,
                bStroke
        )// 6
        canvas.drawLine(
                labelWidth + unitWidth * 6,
                mlTop,
                labelWidth + unitWidth * 6,
                graphMin,
                bStroke
        )// 7
        canvas.drawLine(
                labelWidth + unitWidth * 7,
                mlTop,
                labelWidth + unitWidth * 7,
                graphMin,
                bStroke
        )// 8
        canvas.drawLine(
                bitmap.width.toFloat(),
                mlTop,
                bitmap.width.toFloat(),
                graphMin,
                bStroke
        )// 9

        // Shows the completed bitmap; this.canvas is needed because the local Canvas shadows the
        // field.
        this.canvas.setImageBitmap(bitmap)
    }

}
