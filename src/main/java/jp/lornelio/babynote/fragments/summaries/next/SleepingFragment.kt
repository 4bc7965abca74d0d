/*
 * Draws a seven-day sleep chart into a bitmap and shows it in the bound ImageView. newInstance
 * stores the date and the bitmap size in the arguments, and refresh reads them back. refresh then
 * queries selectSummariesSleeping and paints one column per day: a rectangle for each sleep
 * record, hour and minute totals in a footer band, an average line at the bottom, and an hour
 * grid. refresh runs from init and from the RecordManager callback registered in onAttach. That
 * callback redraws only when the passed dates include the shown one, or when it gets null.
 * onDetach unregisters the callback.
 */
package jp.lornelio.babynote.fragments.summaries.next

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import butterknife.BindView
import java.text.SimpleDateFormat
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.extentions.selectSummariesSleeping
import jp.co.fenvelin.android.babynote.managers.RecordManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.lornelio.dekitayo.fragments.CommonFragment

class SleepingFragment : CommonFragment() {
    
    override fun layoutId() = R.layout.next_fragment_sleeping
    @BindView(R.id.sleeping_summary_canvas) lateinit var canvas: ImageView

    companion object {
        /**
         * Argument keys written by newInstance: the shown date as epoch millis, and the bitmap
         * size in pixels. A missing DATE reads back as 0, which is the epoch.
         */
        val DATE = "DATE"
        val WIDTH = "WIDTH"
        val HEIGHT = "HEIGHT"

        /**
         * The width and height become the bitmap size in refresh, so both must be positive or
         * Bitmap.createBitmap throws.
         */
        fun newInstance(date: Long, width: Int, height: Int) = SleepingFragment().apply {
            arguments = Bundle().apply {
                putLong(DATE, date)
                putInt(WIDTH, width)
                putInt(HEIGHT, height)
            }
        }
    }

    /**
     * Created from the activity on the first attach only, then reused by later attaches.
     */
    var recordManager: RecordManager? = null

    override fun init() = refresh()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (recordManager == null) {
            activity?.let {
                recordManager = RecordManager(it)
            }
        }
        // ls is compared against recDate values, so it must hold dates in that same form. A null
        // ls means redraw unconditionally.
        recordManager!!.registUpdate { ls ->
            arguments!!.getLong(DATE).let {
                Calendar.getInstance().apply { timeInMillis = it }
            }.let { cal ->
                // Refresh only when the updated dates include the shown one, or on a full update
                if (ls != null) {
                    val recDate = Calendars.recDate(cal)
                    // distinct() does not change membership, so this is only a contains check on
                    // the shown date's recDate.
                    if (ls.distinct().indexOf(recDate) != -1) {
                        refresh()
                    }
                } else {
                    refresh()
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        recordManager?.unregistUpdate()
    }

    fun refresh() {
        val MINUTES_PER_HOUR = 60L

        val cal = arguments!!.getLong(DATE).let {
            Calendar.getInstance().apply { timeInMillis = it }
        }
        val width = arguments!!.getInt(LactationFragment.WIDTH)
        val height = arguments!!.getInt(LactationFragment.HEIGHT)
        // A fresh bitmap is allocated on every refresh and replaces the previous image when it is
        // set at the end.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val fontSize = resources.getDimensionPixelSize(R.dimen.s_font_size_2)
        val margin = resources.getDimensionPixelSize(R.dimen.s_margin)
        val border = resources.getDimensionPixelSize(R.dimen.s_border)
        // Worked example with margin 4 and fontSize 24: bottomMargin is 16 and footerMargin is 40.
        // startX is then 56, which is the left gutter that holds the hour labels. A
        // 1000-pixel-wide bitmap gives cellWidth (1000-56)/7 ≈ 134.9 per day column.
        val bottomMargin = margin * 4
        val footerMargin = (bottomMargin + fontSize)
        val startX = (bottomMargin + footerMargin).toFloat()
        val cellWidth = (bitmap.width - startX) / 7f

        val linePaint = Paint().apply {
            color = ResourcesCompat.getColor(resources, R.color.s_border_color_2, null)
            strokeWidth = resources.getDimensionPixelSize(R.dimen.s_border).toFloat()
        }
        val dashPaint = Paint().apply {
            color = ResourcesCompat.getColor(resources, R.color.s_border_color_2, null)
            strokeWidth = resources.getDimensionPixelSize(R.dimen.s_border).toFloat()
            pathEffect = DashPathEffect(floatArrayOf(5f, 5f), 0f)
        }
        // The font asset is loaded anew for each of the three text paints on every refresh. The
        // three paints differ only in text alignment.
        val leftTextPaint = Paint().apply {
            typeface = Typeface.createFromAsset(activity!!.assets, "rounded-x-mplus-2c-bold.ttf")
            textSize = fontSize.toFloat()
            color = ResourcesCompat.getColor(resources, R.color.font_default, null)
            isAntiAlias = true
            textAlign = Paint.Align.LEFT
        }
        val centerTextPaint = Paint().apply {
            typeface = Typeface.createFromAsset(activity!!.assets, "rounded-x-mplus-2c-bold.ttf")
            textSize = fontSize.toFloat()
            color = ResourcesCompat.getColor(resources, R.color.font_default, null)
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }
        val rightTextPaint = Paint().apply {
            typeface = Typeface.createFromAsset(activity!!.assets, "rounded-x-mplus-2c-bold.ttf")
            textSize = fontSize.toFloat()
            color = ResourcesCompat.getColor(resources, R.color.font_default, null)
            isAntiAlias = true
            textAlign = Paint.Align.RIGHT
        }
        // Fill used for the sleep rectangles.
        val paint = Paint().apply {
            color = ResourcesCompat.getColor(resources, R.color.s_sleeping_2, null)
        }

        // The top rows stack downward: the date baseline, then the weekday baseline, then the grid
        // top at summaryStartY. The bottom rows are placed upward from summaryEndY, which is the
        // baseline of the average text.
        val dateY = margin * 6 + fontSize.toFloat()
        val dayLabelY = dateY + (fontSize + margin).toFloat()
        val summaryStartY = dayLabelY + (margin * 2).toFloat()
        val summaryEndY = bitmap.height.toFloat() - bottomMargin
        val footerLineY = summaryEndY - footerMargin

        canvas.drawLine(
            startX,
            footerLineY,
            bitmap.width.toFloat(),
            footerLineY,
            linePaint
        )

        // The footer band stacks upward from footerLineY: first the minute-row baseline, then the
        // hour-row baseline, then the line at unitLabelY that closes the band on top.
        val minuteY = footerLineY - (margin + border)
        val summaryY = minuteY - (fontSize + margin).toFloat()
        val unitLabelY = summaryY - (fontSize + margin).toFloat()

        canvas.drawLine(
            startX,
            unitLabelY,
            bitmap.width.toFloat(),
            unitLabelY,
            linePaint
        )

        // The grid ends two borders plus bottomMargin above the footer band. summaryWidth is the
        // grid's vertical extent, not a horizontal one.
        val gridBottomY = unitLabelY - border * 2 - bottomMargin
        val summaryWidth = gridBottomY - summaryStartY

        Log.d("sleeping", "h=$summaryWidth")

        // The result is looked up per column by the recDate of that column's day. Each record's
        // start and end are slot positions, and its term is summed and shown as hours and minutes.
        val sleeping =
            AppDatabase(activity)
                .selectSummariesSleeping(
                    cal.timeInMillis)

        // cal moves to the recDate of getMaxDate for the given date. The loop draws this day in
        // the rightmost column, then steps back one day per column.
        cal.timeInMillis = Calendars.recDate(Calendars.getMaxDate(cal.timeInMillis))

        // 96 quarter-hour rows span the day
        val yUnit: Float = (summaryWidth) / 96f

        var sleepingAvgTotal = 0L
        var sleepingAvgDay = 0L
        (1..7).forEach {
            // M/d prints month and day without leading zeros.
            val date = SimpleDateFormat("M/d").format(cal.time)

            // The column index is 7 - it. So it=1 fills index 6, the rightmost column, and it=7
            // fills index 0, which starts at startX.
            val cellStartX = (7 - it) * cellWidth + startX
            val endX = (8 - it) * cellWidth + startX
            val centerX = cellStartX + cellWidth / 2f
            canvas.drawText(date, centerX, dateY, centerTextPaint)

            // The weekday label color depends on column position, not on DAY_OF_WEEK. The
            // rightmost column gets the saturday color and the leftmost gets the sunday color. The
            // date above was already drawn in the current color.
            if (it == 1) {
                centerTextPaint.color =
                    ResourcesCompat.getColor(resources, R.color.s_font_color_saturday, null)
            }
            if (it == 7) {
                centerTextPaint.color =
                    ResourcesCompat.getColor(resources, R.color.s_font_color_sunday, null)
            }
            canvas.drawText(Calendars.weekLabel(cal.get(Calendar.DAY_OF_WEEK)), centerX, dayLabelY, centerTextPaint)
            // The color is reset because centerTextPaint is shared by every column's date and
            // weekday label.
            if (it == 1) {
                centerTextPaint.color =
                    ResourcesCompat.getColor(resources, R.color.font_default, null)
            }
            if (it == 7) {
                centerTextPaint.color =
                    ResourcesCompat.getColor(resources, R.color.font_default, null)
            }

            var sleepingTotal = 0L
            // A day with a map entry counts toward the average even if its terms sum to zero. A
            // day with no entry adds 0 to the total and is not counted.
            sleeping[Calendars.recDate(cal)]?.let { list ->
                list.forEach {
                    // start and end are slot offsets from the grid top. For example, with yUnit 5,
                    // start 4 and end 8 span 20 to 40 pixels below summaryStartY. That matches the
                    // 1-to-2 range on the hour labels, since 4 slots make one hour.
                    val startY = summaryStartY + it.start * yUnit
                    val endY = summaryStartY + it.end * yUnit
                    val rect = RectF(cellStartX, startY, endX, endY)
                    canvas.drawRect(rect, paint)
                    sleepingTotal += it.term
                }
                sleepingAvgDay++
            }
            sleepingAvgTotal += sleepingTotal

            val sleepRight = sleepingTotal
            // Subtracting the remainder first makes the division exact, so this equals integer
            // division. For example, 135 gives 2 hours and 15 minutes.
            val sleepTimes = (sleepRight - (sleepRight % MINUTES_PER_HOUR)) / MINUTES_PER_HOUR
            val sleepMinutes = sleepRight % MINUTES_PER_HOUR

            // Both totals are right-aligned one margin inside the column's right edge.
            canvas.drawText("$sleepTimes 時間", endX - margin, summaryY, rightTextPaint)
            canvas.drawText("$sleepMinutes 分", endX - margin, minuteY, rightTextPaint)
            cal.add(Calendar.DATE, -1)
        }

        // The average divides the summed terms by the counted days with integer division. For
        // example, 600 and 545 over 2 days gives 572, shown as 9 and 32. With no counted day, both
        // parts show "-".
        val sleepingAvgTimes = if (sleepingAvgDay == 0L) {
            "-"
        } else {
            val a = (sleepingAvgTotal / sleepingAvgDay).let {
                (it - (it % MINUTES_PER_HOUR)) / MINUTES_PER_HOUR
            }
            "$a"
        }
        val sleepingAvgMinutes = if (sleepingAvgDay == 0L) {
            "-"
        } else {
            "${(sleepingAvgTotal / sleepingAvgDay) % MINUTES_PER_HOUR}"
        }

        val text =
            "1日平均（時間）： " + sleepingAvgTimes + "時間" + sleepingAvgMinutes + "分"

        // The average line uses the section-text color. The shared paint is then reset, because it
        // also draws the hour labels below.
        rightTextPaint.apply {
            color =
                ResourcesCompat.getColor(resources, R.color.colorListSectionText, null)
        }
        // Right-aligned two margins in from the bitmap's right edge, on the bottom baseline.
        canvas.drawText(
            text, (bitmap.width - margin * 2).toFloat(), summaryEndY, rightTextPaint
        )
        rightTextPaint.apply {
            color = ResourcesCompat.getColor(resources, R.color.font_default, null)
        }

        // 時刻
        canvas.drawLine(startX, summaryStartY, bitmap.width.toFloat(), summaryStartY, linePaint)
        // Together with the top line, these lines frame the grid: bottom at gridBottomY, left at
        // startX, right at the bitmap edge.
        canvas.drawLine(
            startX,
            gridBottomY,
            bitmap.width.toFloat(),
            gridBottomY,
            linePaint
        )
        canvas.drawLine(
            startX,
            summaryStartY,
            startX,
            gridBottomY,
            linePaint
        )
        canvas.drawLine(
            (bitmap.width).toFloat(),
            summaryStartY,
            (bitmap.width).toFloat(),
            gridBottomY,
            linePaint
        )
        // Hour labels appear every 12 slots, which is 3 hours. Each is right-aligned two margins
        // left of the grid. Adding fontSize/2 lowers the baseline so the text sits roughly
        // centered on its grid line.
        canvas.drawText(
            "0",
            startX - margin * 2,
            summaryStartY + fontSize / 2f,
            rightTextPaint
        )
        canvas.drawText(
            "3",
            startX - margin * 2,
            summaryStartY + yUnit * 12 + fontSize / 2f,
            rightTextPaint
        )
        canvas.drawText(
            "6",
            startX - margin * 2,
            summaryStartY + yUnit * 24 + fontSize / 2f,
            rightTextPaint
        )
        canvas.drawText(
            "9",
            startX - margin * 2,
            summaryStartY + yUnit * 36 + fontSize / 2f,
            rightTextPaint
        )
        canvas.drawText(
            "12",
            startX - margin * 2,
            summaryStartY + yUnit * 48 + fontSize / 2f,
            rightTextPaint
        )
        canvas.drawText(
            "15",
            startX - margin * 2,
            summaryStartY + yUnit * 60 + fontSize / 2f,
            rightTextPaint
        )
        canvas.drawText(
            "18",
            startX - margin * 2,
            summaryStartY + yUnit * 72 + fontSize / 2f,
            rightTextPaint
        )
        canvas.drawText(
            "21",
            startX - margin * 2,
            summaryStartY + yUnit * 84 + fontSize / 2f,
            rightTextPaint
        )
        canvas.drawText(
            "24",
            startX - margin * 2,
            summaryStartY + yUnit * 96 + fontSize / 2f,
            rightTextPaint
        )
        // Solid lines at the 6, 12 and 18 hour marks, followed by the 3, 9, 15 and 21 hour marks.
        canvas.drawLine(
            startX,
            summaryStartY + yUnit * 24,
            bitmap.width.toFloat(),
            summaryStartY + yUnit * 24,
            linePaint
        )
        canvas.drawLine(
            startX,
            summaryStartY + yUnit * 48,
            bitmap.width.toFloat(),
            summaryStartY + yUnit * 48,
            linePaint
        )
        canvas.drawLine(
            startX,
            summaryStartY + yUnit * 72,
            bitmap.width.toFloat(),
            summaryStartY + yUnit * 72,
            linePaint
        )
        canvas.drawLine(
            startX,
            summaryStartY + yUnit * 12,
            bitmap.width.toFloat(),
            summaryStartY + yUnit * 12,
            linePaint
        )
        canvas.drawLine(
            startX,
            summaryStartY + yUnit * 36,
            bitmap.width.toFloat(),
            summaryStartY + yUnit * 36,
            linePaint
        )
        canvas.drawLine(
            startX,
            summaryStartY + yUnit * 60,
            bitmap.width.toFloat(),
            summaryStartY + yUnit * 60,
            linePaint
        )
        canvas.drawLine(
            startX,
            summaryStartY + yUnit * 84,
            bitmap.width.toFloat(),
            summaryStartY + yUnit * 84,
            linePaint
        )

        // Column separators. Since startX + 7*cellWidth equals the bitmap width, the seventh
        // separator falls on the right border.
        canvas.drawLine(
            startX + cellWidth,
            summaryStartY,
            startX + cellWidth,
            gridBottomY,
            linePaint
        )
        canvas.drawLine(
            startX + (cellWidth * 2),
            summaryStartY,
            startX + (cellWidth * 2),
            gridBottomY,
            linePaint
        )
        canvas.drawLine(
            startX + (cellWidth * 3),
            summaryStartY,
            startX + (cellWidth * 3),
            gridBottomY,
            linePaint
        )
        canvas.drawLine(
            startX + (cellWidth * 4),
            summaryStartY,
            startX + (cellWidth * 4),
            gridBottomY,
            linePaint
        )
        canvas.drawLine(
            startX + (cellWidth * 5),
            summaryStartY,
            startX + (cellWidth * 5),
            gridBottomY,
            linePaint
        )
        canvas.drawLine(
            startX + (cellWidth * 6),
            summaryStartY,
            startX + (cellWidth * 6),
            gridBottomY,
            linePaint
        )
        canvas.drawLine(
            startX + (cellWidth * 7),
            summaryStartY,
            startX + (cellWidth * 7),
            gridBottomY,
            linePaint
        )

        canvas.drawLine(
            (bitmap.width).toFloat(),
            summaryStartY,
            (bitmap.width).toFloat(),
            gridBottomY,
            linePaint
        )

        // The same separators are repeated across the footer band, from unitLabelY down to
        // footerLineY.
        canvas.drawLine(
            startX,
            unitLabelY,
            startX,
            footerLineY,
            linePaint
        )
        canvas.drawLine(
            startX + cellWidth,
            unitLabelY,
            startX + cellWidth,
            footerLineY,
            linePaint
        )
        canvas.drawLine(
            startX + (cellWidth * 2),
            unitLabelY,
            startX + (cellWidth * 2),
            footerLineY,
            linePaint
        )
        canvas.drawLine(
            startX + (cellWidth * 3),
            unitLabelY,
            startX + (cellWidth * 3),
            footerLineY,
            linePaint
        )
        canvas.drawLine(
            startX + (cellWidth * 4),
            unitLabelY,
            startX + (cellWidth * 4),
            footerLineY,
            linePaint
        )
        canvas.drawLine(
            startX + (cellWidth * 5),
            unitLabelY,
            startX + (cellWidth * 5),
            footerLineY,
            linePaint
        )
        canvas.drawLine(
            startX + (cellWidth * 6),
            unitLabelY,
            startX + (cellWidth * 6),
            footerLineY,
            linePaint
        )
        canvas.drawLine(
            startX + (cellWidth * 7),
            unitLabelY,
            startX + (cellWidth * 7),
            footerLineY,
            linePaint
        )
        canvas.drawLine(
            (bitmap.width).toFloat(),
            unitLabelY,
            (bitmap.width).toFloat(),
            footerLineY,
            linePaint
        )

        // this.canvas is the bound ImageView. The local Canvas named canvas shadows it inside this
        // method.
        this.canvas.setImageBitmap(bitmap)
    }
}
