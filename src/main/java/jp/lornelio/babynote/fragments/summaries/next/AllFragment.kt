/*
 * Draws a one-week summary chart into a bitmap and shows it in an ImageView: seven day columns,
 * newest on the right, by 24 hour rows, with sleep periods as filled bars and up to three record
 * icons per hour cell. newInstance stores the target date and the bitmap size in the arguments,
 * and refresh reads them back each time it redraws. refresh runs from init, from any of the five
 * filter checkboxes, and from the RecordManager update callback that onAttach registers and
 * onDetach removes. Each refresh queries AppDatabase again and replaces the whole bitmap rather
 * than changing the previous one.
 */
package jp.lornelio.babynote.fragments.summaries.next

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Paint.Align
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.widget.CheckBox
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat

import butterknife.BindView
import butterknife.OnCheckedChanged

import java.text.SimpleDateFormat
import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.extentions.selectSummariesAll
import jp.co.fenvelin.android.babynote.extentions.selectSummariesSleeping
import jp.co.fenvelin.android.babynote.managers.RecordManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.lornelio.dekitayo.fragments.CommonFragment

class AllFragment : CommonFragment() {
    companion object {
        val DATE = "DATE"
        val WIDTH = "WIDTH"
        val HEIGHT = "HEIGHT"
        /**
         * width and height become the pixel size of the bitmap in refresh, so both must be
         * positive or Bitmap.createBitmap throws; date is any instant inside the week to show.
         */
        fun newInstance(date: Long, width: Int, height: Int): AllFragment {
            val bundle = Bundle()
            bundle.putLong(DATE, date)
            bundle.putInt(WIDTH, width)
            bundle.putInt(HEIGHT, height)
            val fg = AllFragment()
            fg.arguments = bundle
            return fg
        }

    }

    /**
     * The ImageView that receives the finished bitmap; refresh declares a local named canvas, so
     * it reaches this field as this.canvas.
     */
    @BindView(R.id.all_summary_canvas)
    lateinit var canvas: ImageView
    /**
     * The checkbox fields are lateinit and refresh reads them, so refresh must not run before view
     * binding has set them.
     */
    @BindView(R.id.checkFood)
    lateinit var checkFood: CheckBox
    @BindView(R.id.checkLactation)
    lateinit var checkLactation: CheckBox
    @BindView(R.id.checkOmutsu)
    lateinit var checkOmutsu: CheckBox
    @BindView(R.id.checkOther)
    lateinit var checkOther: CheckBox
    @BindView(R.id.checkSleeping)
    lateinit var checkSleeping: CheckBox

    /**
     * Maps record type ids from the database to icon resources. refresh looks ids up with !!, so
     * an id from selectSummariesAll that is missing here throws; ids 4 and 12 share one icon.
     */
    val ICONS = mapOf(
            102 to R.mipmap.tlicon_jyunyu_left,
            103 to R.mipmap.tlicon_jyunyu_right,
            4 to R.mipmap.tlicon_honyuubin,
            5 to R.mipmap.tlicon_sakunyuu,
            601 to R.mipmap.tlicon_oshikko,
            602 to R.mipmap.tlicon_unchi,
            603 to R.mipmap.tlicon_ryouhou,

            7 to R.mipmap.tlicon_onenne,
            10 to R.mipmap.tlicon_rinyuusyoku,
            11 to R.mipmap.tlicon_free,
            12 to R.mipmap.tlicon_honyuubin,
            13 to R.mipmap.tlicon_mokuyoku,
            14 to R.mipmap.tlicon_taion,
            15 to R.mipmap.tlicon_odekake,
            19 to R.mipmap.tlicon_oyatsu,
            20 to R.mipmap.tlicon_nomimono,
            21 to R.mipmap.tlicon_naku,
            22 to R.mipmap.tlicon_byouin,
            23 to R.mipmap.tlicon_kusuri,
            24 to R.mipmap.tlicon_hanamizu,
            25 to R.mipmap.tlicon_hatsunetsu,
            26 to R.mipmap.tlicon_seki,
            27 to R.mipmap.tlicon_haku,
            28 to R.mipmap.tlicon_hosshin,
            29 to R.mipmap.tlicon_kega
    )

    override fun layoutId(): Int {
        return R.layout.next_fragment_all
    }

    override fun init() {
        refresh()
    }

    /**
     * Created on the first attach and kept across detach and reattach, so each attach registers a
     * new update callback on the same manager.
     */
    var recordManager: RecordManager? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (recordManager == null) {
            activity?.let {
                recordManager = RecordManager(it)
            }
        }

        // Redraws only when the changed dates include the recDate of the argument date, or when
        // the array is null; a change on another day of the same week does not trigger a refresh
        // here. If no activity was available above, recordManager is still null and the !! throws.
        recordManager!!.registUpdate { ls: LongArray? ->
            val wday = Calendar.getInstance()
            wday.timeInMillis = arguments!!.getLong(DATE)
            var isRefresh = false
            ls?.let {
                if (it.distinct().indexOf(Calendars.recDate(wday)) != -1) {
                    isRefresh = true
                }
            } ?: run {
                isRefresh = true
            }

            if (isRefresh) {
                refresh()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Balances the registration made in onAttach, so the callback no longer runs for a
        // detached fragment.
        recordManager?.unregistUpdate()
    }

    /**
     * Every toggle redraws the whole chart; the four non-sleep boxes filter the database query,
     * while checkSleeping only decides whether sleep bars are drawn.
     */
    @OnCheckedChanged(R.id.checkLactation, R.id.checkFood, R.id.checkSleeping, R.id.checkOmutsu, R.id.checkOther)
    fun checkedChange() {
        refresh()
    }

    //レイアウトを表示
    fun refresh() {

        // 表示したい週の任意の日の日付をCalendarに設定
        val wday = Calendar.getInstance()
        // Date, width and height come from the arguments; this calendar keeps the argument date
        // until the queries below have run.
        wday.timeInMillis = arguments!!.getLong(SleepingFragment.DATE)

        val width: Int = arguments!!.getInt(LactationFragment.WIDTH)
        val height: Int = arguments!!.getInt(LactationFragment.HEIGHT)

        // Canvas に表示するBitmapを作成（サイズは時間分メモリを使うので調整すること）
        val screenBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Bitmapをcanvasに設定
        val canvas = Canvas(screenBitmap)

        // fontSize
        val fontSize = resources.getDimensionPixelSize(R.dimen.s_font_size_2)
        val margin = resources.getDimensionPixelSize(R.dimen.s_margin)
        val border = resources.getDimensionPixelSize(R.dimen.s_border)

        // The left gutter holds the hour labels: eight margins plus one font height. With margin 8
        // and fontSize 32 on a 1080-pixel bitmap, xOffset is 96, chartWidth is 984 and each day
        // column dWidth is about 140.6 pixels.
        val xOffset = (margin * 4 + fontSize + margin * 4).toFloat()
        val chartWidth = screenBitmap.width - xOffset
        val dWidth = chartWidth / 7.0f


        val chartMargin = margin
        val chartMargin4 = chartMargin * 4
        val chartMargin2 = chartMargin * 2

        // Icons are drawn as squares one font height plus two margins wide, and the overflow mark
        // uses this size as its text size.
        val iconSize = fontSize + chartMargin2

        // Paint作成
        val borderPaint = Paint()
        borderPaint.color = ResourcesCompat.getColor(resources, R.color.s_border_color_2, null)
        borderPaint.strokeWidth = resources.getDimensionPixelSize(R.dimen.s_border).toFloat()

        // Dash線を引くためのPaint作成
        val dashPaint = Paint()
        dashPaint.color = ResourcesCompat.getColor(resources, R.color.s_border_color_2, null)
        dashPaint.strokeWidth = resources.getDimensionPixelSize(R.dimen.s_border).toFloat()
        // Dashes 5 pixels on and 5 off, used for the hour lines that are not multiples of three.
        dashPaint.pathEffect = DashPathEffect(floatArrayOf(5.0f, 5.0f), 0.0f)

        // テキスト設定用Paint作成
        val hPaint = Paint()
        val tf = Typeface.createFromAsset(activity!!.assets, "rounded-x-mplus-2c-bold.ttf")
        hPaint.typeface = tf
        hPaint.textSize = iconSize.toFloat()
        hPaint.color = ResourcesCompat.getColor(resources, R.color.font_default, null)
        hPaint.isAntiAlias = true
        hPaint.textAlign = Align.LEFT

        // 日付テキスト設定用Paint作成
        val dateFontPaint = Paint()
        val tf1 = Typeface.createFromAsset(activity!!.assets, "rounded-x-mplus-2c-bold.ttf")
        dateFontPaint.typeface = tf1
        dateFontPaint.textSize = fontSize.toFloat()
        dateFontPaint.color = ResourcesCompat.getColor(resources, R.color.font_default, null)
        dateFontPaint.isAntiAlias = true
        dateFontPaint.textAlign = Align.CENTER

        // 時間テキスト設定用Paint作成
        val vFontPaint = Paint()
        val tf2 = Typeface.createFromAsset(activity!!.assets, "rounded-x-mplus-2c-bold.ttf")
        vFontPaint.typeface = tf2
        vFontPaint.textSize = fontSize.toFloat()
        vFontPaint.color = ResourcesCompat.getColor(resources, R.color.font_default, null)
        vFontPaint.isAntiAlias = true
        vFontPaint.textAlign = Align.RIGHT


        val sleepingFontPaint = Paint()
        sleepingFontPaint.color = ResourcesCompat.getColor(resources, R.color.s_sleeping_2, null)


        // Bands from the top: the date baseline, the weekday baseline one font height and one
        // margin lower, then a gap of two margins before the grid. With margin 8 and fontSize 32,
        // yOffset is 80, yOffsetWeek 120 and cTop 136; cBottom leaves four margins at the foot.
        val yOffset = chartMargin * 6 + fontSize.toFloat()
        val yOffsetWeek = yOffset + fontSize + chartMargin
        val cTop = yOffsetWeek + chartMargin2
        val cBottom = screenBitmap.height.toFloat() - chartMargin4
        val cHeight: Float = cBottom - cTop
        Log.d("devlog", "h=$cHeight")

        // hWidth is one hour row of the 24. Sleep start and end values are multiplied by hMWidth,
        // so a value of 95 lands on cBottom; with cHeight 950, hMWidth is 10 and a start of 20
        // begins 200 pixels below cTop.
        val hWidth = cHeight / 24.0f
        val hMWidth = cHeight / 95.0f

        val db = AppDatabase(activity)

        // Both queries use the argument date, before wday is moved below. The sleep map is keyed
        // by the recDate of a day; the other map by recDate times 100 plus the hour, so hour 5 of
        // a day is found under recDate*100+5.
        val summariesSleepingMap = db.selectSummariesSleeping(wday.timeInMillis)
        val summariesAllMap = db.selectSummariesAll(wday.timeInMillis, checkLactation.isChecked, checkFood.isChecked, checkOmutsu.isChecked, checkOther.isChecked)

        // Starting from the time Calendars.recDate(Calendars.getMaxDate(...)) gives, the loop
        // steps back one day per pass and places pass i in column 7-i, so the first pass fills the
        // rightmost column and the seventh the leftmost.
        wday.timeInMillis = Calendars.recDate(Calendars.getMaxDate(wday.timeInMillis))
        // Cache of scaled icons keyed by type id, so each icon is decoded and scaled at most once
        // per refresh; it is dropped when refresh returns.
        val nmap = mutableMapOf<Long, Bitmap>()
        for (i in 1..7) {
            val strDate = SimpleDateFormat("M/d").format(wday.time)
            val x = xOffset + (7 - i) * dWidth
            val txX = x + dWidth / 2.0f

            // The date label is drawn in the default color; only the weekday label below is
            // recolored.
            canvas.drawText(strDate, txX, yOffset, dateFontPaint)

            // The color is switched after the date is drawn and reset after the weekday is drawn,
            // so only the weekday label of pass 1 (rightmost column) uses the Saturday color and
            // that of pass 7 (leftmost) the Sunday color; without the reset the color would carry
            // over to later columns through the shared Paint.
            if (i == 1) {
                dateFontPaint.color = ResourcesCompat.getColor(resources, R.color.s_font_color_saturday, null)
            }

            if (i == 7) {
                dateFontPaint.color = ResourcesCompat.getColor(resources, R.color.s_font_color_sunday, null)
            }

            canvas.drawText(Calendars.weekLabel(wday[Calendar.DAY_OF_WEEK]), txX, yOffsetWeek, dateFontPaint)

            if (i == 1) {
                dateFontPaint.color = ResourcesCompat.getColor(resources, R.color.font_default, null)
            }

            if (i == 7) {
                dateFontPaint.color = ResourcesCompat.getColor(resources, R.color.font_default, null)
            }

            // Sleep bars are drawn before the icons, so icons in the same hour sit on top of them;
            // each bar spans the full column width.
            if( checkSleeping.isChecked ){
                //睡眠描画
                val s = summariesSleepingMap[Calendars.recDate(wday)]
                s?.forEach {
                    val sTop = cTop + it.start * hMWidth
                    val sBottom = cTop + it.end * hMWidth
                    canvas.drawRect(RectF(x, sTop, x + dWidth, sBottom), sleepingFontPaint)

                    Log.d("devlog", "item.term:" + it.term)
                }
            }

            //その他
            for (j in 0..23) {
                // Records for this day and hour j; an absent key leaves the cell empty.
                val nijyuugo = summariesAllMap[Calendars.recDate(wday) * 100 + j]
                if (nijyuugo != null) {
                    // txY is the vertical middle of the hour row; the icon top lies fontSize/2
                    // plus one margin above it, which is half of iconSize, so each icon is centred
                    // on the row.
                    val txY = cTop + j * hWidth + hWidth / 2
                    val iconMargin = margin / 2
                    var posX = x + iconMargin

                    // At most three icons per cell; each following icon starts fontSize plus half
                    // a margin further right.
                    var IN_MAX = 3

                    nijyuugo.take(IN_MAX).forEach {
                        val id: Long = it.toLong()
                        var b = nmap[id]
                        if (b == null) {
                            val bmp = BitmapFactory.decodeResource(this@AllFragment.activity!!.resources, ICONS[id.toInt()]!!)
                            b = Bitmap.createScaledBitmap(bmp, iconSize, iconSize, true)
                            nmap[id] = b
                        }
                        canvas.drawBitmap(b, posX, txY - margin - fontSize / 2, null)
                        posX += fontSize + iconMargin
                    }

                    // When a cell holds more than three records, a full-width plus is drawn after
                    // the third icon in place of the rest; for five records, three icons and the
                    // plus are drawn.
                    if (nijyuugo.size > IN_MAX) {
                        canvas.drawText("＋", posX, txY + fontSize / 2, hPaint)
                        Log.d("devlog", "+")
                    }
                }
            }

            // Moves to the previous day for the next column, one place further left.
            wday.add(Calendar.DATE, -1)
        }

        //区切り
        canvas.drawLine(xOffset, cTop, screenBitmap.width.toFloat(), cTop, borderPaint)
        canvas.drawLine(xOffset, cBottom, screenBitmap.width.toFloat(), cBottom, borderPaint)
        canvas.drawLine(xOffset, cTop, xOffset, cBottom, borderPaint)
        canvas.drawLine(screenBitmap.width.toFloat(), cTop, screenBitmap.width.toFloat(), cBottom, borderPaint)

        // Hour labels every three hours, right-aligned two margins left of the grid; the baseline
        // is lowered by half a font height so the text sits near its line, and 24 lands at
        // cBottom.
        canvas.drawText("0", xOffset - chartMargin2, cTop + fontSize / 2.0f, vFontPaint)
        canvas.drawText("3", xOffset - chartMargin2, cTop + hWidth * 3 + fontSize / 2.0f, vFontPaint)
        canvas.drawText("6", xOffset - chartMargin2, cTop + hWidth * 6 + fontSize / 2.0f, vFontPaint)
        canvas.drawText("9", xOffset - chartMargin2, cTop + hWidth * 9 + fontSize / 2.0f, vFontPaint)
        canvas.drawText("12", xOffset - chartMargin2, cTop + hWidth * 12 + fontSize / 2.0f, vFontPaint)
        canvas.drawText("15", xOffset - chartMargin2, cTop + hWidth * 15 + fontSize / 2.0f, vFontPaint)
        canvas.drawText("18", xOffset - chartMargin2, cTop + hWidth * 18 + fontSize / 2.0f, vFontPaint)
        canvas.drawText("21", xOffset - chartMargin2, cTop + hWidth * 21 + fontSize / 2.0f, vFontPaint)
        canvas.drawText("24", xOffset - chartMargin2, cTop + hWidth * 24 + fontSize / 2.0f, vFontPaint)

        //時間ごとの横線表示
        canvas.drawLine(xOffset, cTop + hWidth, screenBitmap.width.toFloat(), cTop + hWidth, dashPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 2, screenBitmap.width.toFloat(), cTop + hWidth * 2, dashPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 3, screenBitmap.width.toFloat(), cTop + hWidth * 3, borderPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 4, screenBitmap.width.toFloat(), cTop + hWidth * 4, dashPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 5, screenBitmap.width.toFloat(), cTop + hWidth * 5, dashPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 6, screenBitmap.width.toFloat(), cTop + hWidth * 6, borderPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 7, screenBitmap.width.toFloat(), cTop + hWidth * 7, dashPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 8, screenBitmap.width.toFloat(), cTop + hWidth * 8, dashPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 9, screenBitmap.width.toFloat(), cTop + hWidth * 9, borderPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 10, screenBitmap.width.toFloat(), cTop + hWidth * 10, dashPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 11, screenBitmap.width.toFloat(), cTop + hWidth * 11, dashPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 12, screenBitmap.width.toFloat(), cTop + hWidth * 12, borderPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 13, screenBitmap.width.toFloat(), cTop + hWidth * 13, dashPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 14, screenBitmap.width.toFloat(), cTop + hWidth * 14, dashPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 15, screenBitmap.width.toFloat(), cTop + hWidth * 15, borderPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 16, screenBitmap.width.toFloat(), cTop + hWidth * 16, dashPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 17, screenBitmap.width.toFloat(), cTop + hWidth * 17, dashPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 18, screenBitmap.width.toFloat(), cTop + hWidth * 18, borderPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 19, screenBitmap.width.toFloat(), cTop + hWidth * 19, dashPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 20, screenBitmap.width.toFloat(), cTop + hWidth * 20, dashPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 21, screenBitmap.width.toFloat(), cTop + hWidth * 21, borderPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 22, screenBitmap.width.toFloat(), cTop + hWidth * 22, dashPaint)
        canvas.drawLine(xOffset, cTop + hWidth * 23, screenBitmap.width.toFloat(), cTop + hWidth * 23, dashPaint)

        //曜日区切り
        canvas.drawLine(xOffset + dWidth, cTop, xOffset + dWidth, cBottom, borderPaint)
        canvas.drawLine(xOffset + dWidth * 2, cTop, xOffset + dWidth * 2, cBottom, borderPaint)
        canvas.drawLine(xOffset + dWidth * 3, cTop, xOffset + dWidth * 3, cBottom, borderPaint)
        canvas.drawLine(xOffset + dWidth * 4, cTop, xOffset + dWidth * 4, cBottom, borderPaint)
        canvas.drawLine(xOffset + dWidth * 5, cTop, xOffset + dWidth * 5, cBottom, borderPaint)
        canvas.drawLine(xOffset + dWidth * 6, cTop, xOffset + dWidth * 6, cBottom, borderPaint)
        canvas.drawLine(xOffset + dWidth * 7, cTop, xOffset + dWidth * 7, cBottom, borderPaint)

        canvas.drawLine(screenBitmap.width.toFloat(), cTop, screenBitmap.width.toFloat(), cBottom, borderPaint)

        // ImageViewにCanvasに描画したBitmapを設定する
        this.canvas.setImageBitmap(screenBitmap)
    }
}
