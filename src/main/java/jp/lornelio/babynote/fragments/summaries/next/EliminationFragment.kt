/*
 * Renders a seven-day elimination summary as one bitmap and shows it in the bound ImageView. The
 * bitmap holds a grid of 24 hourly rows by seven day columns with per-hour pee and poop counts,
 * per-day totals below the grid, and a daily average line at the bottom. The target date and the
 * bitmap size come from the argument bundle built by newInstance, so refresh depends on those
 * arguments being set. onAttach hooks a RecordManager update callback that calls refresh again
 * when the changed dates include this fragment's day, and onDetach removes that hook. Every
 * drawing position is derived from three dimension resources, so changing them reflows the whole
 * layout.
 */
package jp.lornelio.babynote.fragments.summaries.next

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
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
import jp.co.fenvelin.android.babynote.extentions.selectSummariesElimination
import jp.co.fenvelin.android.babynote.managers.RecordManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.lornelio.dekitayo.fragments.CommonFragment

/**
 * Fragment whose whole display is one bitmap rebuilt from scratch by refresh; it keeps no drawing
 * state between calls.
 */
class EliminationFragment : CommonFragment() {

    /**
     * Receives the finished bitmap, which refresh sets on it as its last step.
     */
    @BindView(R.id.elimination_summary_canvas)
    lateinit var canvas: ImageView

    /**
     * Created in onAttach only when still null, so a re-attached fragment keeps the same manager
     * instance.
     */
    var recordManager: RecordManager? = null

    override fun layoutId(): Int {
        return R.layout.next_fragment_elimination
    }

    /**
     * Draws at once, so the first display does not wait for a record update.
     */
    override fun init() {
        refresh()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The manager is built from the activity only when it is missing; the !! below requires
        // that this succeeded, so onAttach must run with an activity present.
        if(recordManager == null) {
            activity?.let {
                recordManager = RecordManager(it)
            }
        }

        // The callback receives the changed record dates, or null; each time it rebuilds the DATE
        // argument as a Calendar and compares its Calendars.recDate value with the list.
        recordManager!!.registUpdate({ list ->
            val day: Calendar = Calendar.getInstance().also{ cal ->
                cal.timeInMillis = arguments!!.getLong(DATE)
            }
            // A null list always refreshes; otherwise the chart is redrawn only when the list
            // contains this fragment's day, and distinct() does not change the result of that
            // membership test.
            if(list == null || list.distinct().indexOf(Calendars.recDate(day)) != -1) {
                refresh()
            }
        })

    }

    override fun onDetach() {
        super.onDetach()
        // Removes the callback registered in onAttach, so record updates no longer redraw this
        // fragment after it is detached.
        recordManager?.unregistUpdate()
    }

    /**
     * Builds the chart in a new ARGB_8888 bitmap on each call: layout metrics, count-row frames,
     * the seven day columns with their hourly cells, the average line, and finally the grid and
     * hour labels drawn over the cells.
     */
    fun refresh() {
        val date = Calendar.getInstance().also{ cal ->
            cal.timeInMillis = arguments!!.getLong(SleepingFragment.DATE)
        }

        // Size keys come from LactationFragment's companion and the date key from
        // SleepingFragment's; the bitmap size comes only from these arguments. Bitmap.createBitmap
        // rejects a width or height of zero or less, so both must be positive.
        val w: Int = arguments!!.getInt(LactationFragment.WIDTH)
        val h: Int = arguments!!.getInt(LactationFragment.HEIGHT)

        val b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)

        val fontSize = resources.getDimensionPixelSize(R.dimen.s_font_size_2)
        val margin = resources.getDimensionPixelSize(R.dimen.s_margin)
        val border = resources.getDimensionPixelSize(R.dimen.s_border)
        // The left gutter holds hour labels and count-row icons: margin times 8 plus one font
        // height. With margin 4, font 30 and a 1080 px bitmap, left = 16 + 30 + 16 = 62, the chart
        // area is 1018 wide, and colWidth is about 145.4.
        val left = margin * 4 + fontSize + margin * 4
        val leftLabel = margin * 4
        val recodeAreaWidth = b.width - left
        val colWidth = recodeAreaWidth / 7f
        val h1 = fontSize + margin * 2

        // Both icons are scaled to a square one text line plus two margins tall, e.g. 30 + 8 = 38
        // px.
        val oshikkoIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity!!.resources, R.mipmap.tlicon_oshikko), h1, h1, true)
        val unchiIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity!!.resources, R.mipmap.tlicon_unchi), h1, h1, true)

        val borderPaint = Paint().apply {
            color = ResourcesCompat.getColor(resources, R.color.s_border_color_2, null)
            strokeWidth = resources.getDimensionPixelSize(R.dimen.s_border).toFloat()
        }

        // 3時間おき以外の横の補助線（点線）
        val dashedPaint = Paint().apply {
            color = ResourcesCompat.getColor(resources, R.color.s_border_color_2, null)
            strokeWidth = resources.getDimensionPixelSize(R.dimen.s_border).toFloat()
            pathEffect = DashPathEffect(
                    floatArrayOf(5F, 5F), 0F)
        }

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

        // Rows above the grid run top-down: dates at baseY, weekdays one line lower, grid top two
        // margins below that.
        val baseY = margin * 6 + fontSize.toFloat()
        val baseWeekY = baseY + (fontSize + margin)
        val baseHeaderY = baseWeekY + margin * 2
        // Everything under the grid runs bottom-up from the bitmap bottom, and the grid gets what
        // remains. With height 1200, margin 4, font 30, border 2: baseY 54, baseHeaderY 96,
        // averageY 1184, baseBottomY 1138, baseUnchiY 1132, unchiTopY 1098, baseNyouY 1092,
        // nyouTopY 1058, tableBottomY 1038, so the grid is 942 px and each hour row 39.25 px.
        val averageY = b.height - margin * 4f
        val baseBottomY = averageY - (margin * 4 + fontSize)
        val baseUnchiY = baseBottomY - (margin + border)
        val unchiTopY = baseUnchiY - (fontSize + margin)
        val baseNyouY = unchiTopY - (margin + border)
        val nyouTopY = baseNyouY - (fontSize + margin)
        val tableBottomY = nyouTopY - border * 2 - margin * 4f
        val height = tableBottomY - baseHeaderY

        // 回数記録のエリアの表示
        c.drawLine(left.toFloat(), baseBottomY, b.width.toFloat(), baseBottomY, borderPaint)
        // Label icons for the two count rows sit in the left gutter at each row's top edge: poop
        // in the lower row, pee in the upper.
        c.drawBitmap(unchiIcon, 0f + leftLabel, unchiTopY, null)

        c.drawLine(left.toFloat(), unchiTopY,
                b.width.toFloat(), unchiTopY, borderPaint)
        c.drawBitmap(oshikkoIcon, 0f + leftLabel, nyouTopY, null)

        c.drawLine(left.toFloat(), nyouTopY,
                b.width.toFloat(), nyouTopY, borderPaint)

        // 集計テーブルの表示
        Log.d("plusr", "h=$height")
        // records maps a day value times 100 plus the hour to an entry holding nyouCount and
        // unchiCount; a missing key means nothing was recorded in that hour.
        val records = AppDatabase(activity).selectSummariesElimination(
                date.timeInMillis)
        date.timeInMillis = Calendars.recDate(Calendars.getMaxDate(date.timeInMillis)).toLong()
        // Each of the 24 hour rows gets an equal share of the grid height.
        val unitHeight = height / 24f
        var all = 0L
        var oshikkoCountSum = 0L
        var unchiCountSum = 0L

        // Walks back one day per pass: i = 1 draws col 6 (rightmost) and i = 7 draws col 0, so the
        // oldest day lands on the left.
        for(i in 1..7) {
            val dateStr = SimpleDateFormat("M/d").format(date.time)
            val col = 7 - i
            c.drawText(dateStr, left + colWidth * col + colWidth / 2f, baseY, centerTextPaint)
            // Colors follow column position: the rightmost weekday label gets the Saturday color
            // and the leftmost the Sunday color. The date text above is drawn before the switch,
            // so it keeps the default color.
            if(i == 1) {
                centerTextPaint.color = ResourcesCompat.getColor(resources, R.color.s_font_color_saturday, null)
            }
            if(i == 7) {
                centerTextPaint.color = ResourcesCompat.getColor(resources, R.color.s_font_color_sunday, null)
            }
            c.drawText(Calendars.weekLabel(date.get(Calendar.DAY_OF_WEEK)),
                    left + colWidth * col + colWidth / 2f, baseWeekY, centerTextPaint)

            // centerTextPaint is shared by all columns, so without this reset the special color
            // would carry into the next column.
            if(i == 1) {
                centerTextPaint.color = ResourcesCompat.getColor(resources, R.color.font_default, null)
            }
            if(i == 7) {
                centerTextPaint.color = ResourcesCompat.getColor(resources, R.color.font_default, null)
            }

            // Per-day totals restart for each column, while the week sums declared before the loop
            // keep accumulating.
            var hasValue = false
            var oshikkoCountAll = 0L
            var unchiCountAll = 0L

            for(hh in 0..23) {
                // For hour 7 the key is the day's recDate value times 100 plus 7, matching how
                // records is keyed.
                val recKey = Calendars.recDate(date) * 100 + hh
                if(records[recKey] != null) {
                    hasValue = true
                    oshikkoCountAll += records[recKey]!!.nyouCount
                    unchiCountAll += records[recKey]!!.unchiCount

                    oshikkoCountSum += records[recKey]!!.nyouCount
                    unchiCountSum += records[recKey]!!.unchiCount

                    // 1時間の行の中央
                    val rowCenterY = baseHeaderY + unitHeight * hh + unitHeight / 2
                    // Each cell splits at the column middle: pee icon at the left edge plus a
                    // margin with its count right-aligned at the middle, poop icon from the middle
                    // with its count right-aligned at the right edge minus a margin. Lifting each
                    // icon by a margin plus half a font centers it on rowCenterY.
                    c.drawBitmap(oshikkoIcon,
                            left + colWidth * col + margin.toFloat(), rowCenterY - margin - fontSize / 2, null)
                    c.drawText(records[recKey]!!.nyouCount.toString(), left + colWidth * col + margin + (colWidth - margin * 2) * 0.5f,
                            rowCenterY + fontSize / 2, rightTextPaint)
                    c.drawBitmap(unchiIcon, left + colWidth * col + margin + (colWidth - margin * 2) * 0.5f,
                            rowCenterY - margin - fontSize / 2, null)
                    c.drawText(records[recKey]!!.unchiCount.toString(), left + colWidth * col + colWidth - margin.toFloat(),
                            rowCenterY + fontSize / 2, rightTextPaint)
                }
            }
            // Day totals go on the count-row baselines, right-aligned in the column; a day without
            // records shows 0 回.
            c.drawText(oshikkoCountAll.toString() + " 回", left + colWidth * col + colWidth - margin.toFloat(), baseNyouY, rightTextPaint)
            c.drawText(unchiCountAll.toString() + " 回", left + colWidth * col + colWidth - margin.toFloat(), baseUnchiY, rightTextPaint)
            // Only days with at least one hourly record add to the divisor, even when that
            // record's counts are zero.
            if(hasValue) {
                all++
            }
            // Moves the shared Calendar back one day for the next column.
            date.add(Calendar.DATE, -1)
        }

        // 平均の表示
        rightTextPaint.color = ResourcesCompat.getColor(resources, R.color.colorListSectionText, null)
        // Averages use Long integer division over days with data, so fractions are dropped: 35 pee
        // over 5 days gives 7, and 17 poop over 5 days gives 3. With no such day both show -
        // instead of dividing by zero.
        c.drawText("1日平均（回数）：" +
                " おしっこ ${if(all == 0L) "-" else (oshikkoCountSum / all).toString()}回" +
                " うんち ${if(all == 0L) "-" else (unchiCountSum / all).toString()}回",
                b.width - margin * 2f, averageY, rightTextPaint)
        // Restored because rightTextPaint draws the hour labels next.
        rightTextPaint.color = ResourcesCompat.getColor(resources, R.color.font_default, null)

        // 横軸の表示
        c.drawLine(left.toFloat(), baseHeaderY, b.width.toFloat(), baseHeaderY, borderPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height, b.width.toFloat(), baseHeaderY + height, borderPaint)

        // 縦軸の表示
        c.drawLine(left.toFloat(), baseHeaderY, left.toFloat(), baseHeaderY + height, borderPaint)
        c.drawLine(b.width.toFloat(), baseHeaderY, b.width.toFloat(), baseHeaderY + height, borderPaint)

        // 横のグリッド線の表示と時間表示
        c.drawText("0", left - margin * 2f, baseHeaderY + fontSize / 2f, rightTextPaint)
        // Hour labels every third row, right-aligned two margins left of the grid and lowered by
        // half a font so each sits on its line; 24 marks the grid bottom.
        c.drawText("3", left - margin * 2f, baseHeaderY + unitHeight * 3 + fontSize / 2f, rightTextPaint)
        c.drawText("6", left - margin * 2f, baseHeaderY + unitHeight * 6 + fontSize / 2f, rightTextPaint)
        c.drawText("9", left - margin * 2f, baseHeaderY + unitHeight * 9 + fontSize / 2f, rightTextPaint)
        c.drawText("12", left - margin * 2f, baseHeaderY + unitHeight * 12 + fontSize / 2f, rightTextPaint)
        c.drawText("15", left - margin * 2f, baseHeaderY + unitHeight * 15 + fontSize / 2f, rightTextPaint)
        c.drawText("18", left - margin * 2f, baseHeaderY + unitHeight * 18 + fontSize / 2f, rightTextPaint)
        c.drawText("21", left - margin * 2f, baseHeaderY + unitHeight * 21 + fontSize / 2f, rightTextPaint)
        c.drawText("24", left - margin * 2f, baseHeaderY + unitHeight * 24 + fontSize / 2f, rightTextPaint)
        // Inner hour lines at height / 24 times k, the same spacing as unitHeight: multiples of 3
        // use the solid paint and the rest dashed. The top and bottom edges are drawn earlier, so
        // k runs from 1 to 23.
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f, b.width.toFloat(), baseHeaderY + height / 24f, dashedPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 2, b.width.toFloat(), baseHeaderY + height / 24f * 2, dashedPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 3, b.width.toFloat(), baseHeaderY + height / 24f * 3, borderPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 4, b.width.toFloat(), baseHeaderY + height / 24f * 4, dashedPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 5, b.width.toFloat(), baseHeaderY + height / 24f * 5, dashedPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 6, b.width.toFloat(), baseHeaderY + height / 24f * 6, borderPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 7, b.width.toFloat(), baseHeaderY + height / 24f * 7, dashedPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 8, b.width.toFloat(), baseHeaderY + height / 24f * 8, dashedPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 9, b.width.toFloat(), baseHeaderY + height / 24f * 9, borderPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 10, b.width.toFloat(), baseHeaderY + height / 24f * 10, dashedPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 11, b.width.toFloat(), baseHeaderY + height / 24f * 11, dashedPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 12, b.width.toFloat(), baseHeaderY + height / 24f * 12, borderPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 13, b.width.toFloat(), baseHeaderY + height / 24f * 13, dashedPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 14, b.width.toFloat(), baseHeaderY + height / 24f * 14, dashedPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 15, b.width.toFloat(), baseHeaderY + height / 24f * 15, borderPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 16, b.width.toFloat(), baseHeaderY + height / 24f * 16, dashedPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 17, b.width.toFloat(), baseHeaderY + height / 24f * 17, dashedPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 18, b.width.toFloat(), baseHeaderY + height / 24f * 18, borderPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 19, b.width.toFloat(), baseHeaderY + height / 24f * 19, dashedPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 20, b.width.toFloat(), baseHeaderY + height / 24f * 20, dashedPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 21, b.width.toFloat(), baseHeaderY + height / 24f * 21, borderPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 22, b.width.toFloat(), baseHeaderY + height / 24f * 22, dashedPaint)
        c.drawLine(left.toFloat(), baseHeaderY + height / 24f * 23, b.width.toFloat(), baseHeaderY + height / 24f * 23, dashedPaint)

        // 縦のグリッド線の表示
        c.drawLine(left + colWidth, baseHeaderY, left + colWidth, baseHeaderY + height, borderPaint)
        // colWidth times 7 reaches the bitmap's right edge up to float rounding, so that line
        // coincides with the one at b.width.
        c.drawLine(left + colWidth * 2, baseHeaderY, left + colWidth * 2, baseHeaderY + height, borderPaint)
        c.drawLine(left + colWidth * 3, baseHeaderY, left + colWidth * 3, baseHeaderY + height, borderPaint)
        c.drawLine(left + colWidth * 4, baseHeaderY, left + colWidth * 4, baseHeaderY + height, borderPaint)
        c.drawLine(left + colWidth * 5, baseHeaderY, left + colWidth * 5, baseHeaderY + height, borderPaint)
        c.drawLine(left + colWidth * 6, baseHeaderY, left + colWidth * 6, baseHeaderY + height, borderPaint)
        c.drawLine(left + colWidth * 7, baseHeaderY, left + colWidth * 7, baseHeaderY + height, borderPaint)
        c.drawLine(b.width.toFloat(), baseHeaderY, b.width.toFloat(), baseHeaderY + height, borderPaint)
        // The same column dividers and both outer edges are repeated across the count rows, from
        // nyouTopY down to baseBottomY.
        c.drawLine(left.toFloat(), nyouTopY,
                left.toFloat(), baseBottomY, borderPaint)
        c.drawLine((left + colWidth).toFloat(), nyouTopY,
                (left + colWidth).toFloat(), baseBottomY, borderPaint)
        c.drawLine((left + colWidth * 2).toFloat(), nyouTopY,
                (left + colWidth * 2).toFloat(), baseBottomY, borderPaint)
        c.drawLine((left + colWidth * 3).toFloat(), nyouTopY,
                (left + colWidth * 3).toFloat(), baseBottomY, borderPaint)
        c.drawLine((left + colWidth * 4).toFloat(), nyouTopY,
                (left + colWidth * 4).toFloat(), baseBottomY, borderPaint)
        c.drawLine((left + colWidth * 5).toFloat(), nyouTopY,
                (left + colWidth * 5).toFloat(), baseBottomY, borderPaint)
        c.drawLine((left + colWidth * 6).toFloat(), nyouTopY,
                (left + colWidth * 6).toFloat(), baseBottomY, borderPaint)
        c.drawLine((left + colWidth * 7f), nyouTopY,
                (left + colWidth * 7f), baseBottomY, borderPaint)
        c.drawLine(b.width.toFloat(), nyouTopY,
                b.width.toFloat(), baseBottomY, borderPaint)

        // Replaces whatever image a previous refresh set.
        canvas.setImageBitmap(b)
    }

    companion object {

        /**
         * Argument keys written by newInstance and read back in onAttach's callback.
         */
        val DATE = "DATE"

        val WIDTH = "WIDTH"

        val HEIGHT = "HEIGHT"

        /**
         * Packs the date in milliseconds and the bitmap size in pixels into the arguments; refresh
         * and the update callback read arguments with !!, so the fragment needs a bundle like this
         * one.
         */
        fun newInstance(date: Long, width: Int, height: Int): EliminationFragment {
            val args = Bundle().apply {
                putLong(DATE, date)
                putInt(WIDTH, width)
                putInt(HEIGHT, height)
            }
            return EliminationFragment().apply {
                arguments = args
            }
        }
    }
}
