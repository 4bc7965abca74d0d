/*
 * Each page reads one week of records from AppDatabase and sorts them into cells of day × row,
 * where the row length comes from TERM. It writes the month and each day's count into the labels,
 * then paints four bitmaps of six hours each. The arguments are the state shared by newInstance,
 * the receiver and refresh. Every attached page listens for two local broadcasts. A type or term
 * change is stored in the arguments and redrawn. A save-photo request is answered only by the page
 * whose week holds the date. draw needs laid-out images and filled cells, so it runs after refresh
 * and again when the image size changes.
 */
package jp.lornelio.babynote.fragments.summaries

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import butterknife.BindView

import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Timer
import jp.lornelio.babynote.utils.MonthImages
import jp.lornelio.dekitayo.fragments.CommonFragment

/**
 * A page of GraphFragment: the week (Sunday to Saturday) holding DATE, with the records of TYPE
 * (0=全体, 1=授乳, 2=睡眠, 3=おむつ, 4=その他) marked in rows of TERM (R.array.graph_term: 15分, 30分,
 * 1時間), six hours on each of the four images, and each day's count under its date.
 */
class GraphSubFragment : CommonFragment() {
    companion object {
        /**
         * These keys name both the fragment arguments and the broadcast extras.
         */
        val DATE = "DATE"
        val TYPE = "TYPE"
        val TERM = "TERM"

        // Prefixed with the app's package name when sent and when registered, as GraphFragment's.
        private val ACTION_CHANGE = ".GraphSubFragment.ACTION_CHANGE"
        private val ACTION_SAVE_PHOTO = ".GraphSubFragment.ACTION_SAVE_PHOTO"

        fun newInstance(datetime: Long, type: Int, term: Int): GraphSubFragment {
            val bundle = Bundle()
            bundle.putLong(DATE, datetime)
            bundle.putInt(TYPE, type)
            bundle.putInt(TERM, term)
            val fragment = GraphSubFragment()
            fragment.arguments = bundle
            return fragment
        }

        // 表示中のすべての週を新しい種類と区切りで描き直す
        fun send(activity: Activity, type: Int, term: Int) {
            // The receiver falls back to type 0 and term 2 when these extras are missing.
            val intent = Intent(activity.packageName + ACTION_CHANGE)
            intent.putExtra(TYPE, type)
            intent.putExtra(TERM, term)
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        }

        // date を含む週のページを写真に保存する
        fun sendSavePhoto(activity: Activity, date: Long) {
            val intent = Intent(activity.packageName + ACTION_SAVE_PHOTO)
            intent.putExtra(DATE, date)
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        }
    }

    @BindView(R.id.a1) lateinit var a1: TextView
    @BindView(R.id.b1) lateinit var b1: TextView
    @BindView(R.id.c1) lateinit var c1: TextView
    @BindView(R.id.d1) lateinit var d1: TextView
    @BindView(R.id.e1) lateinit var e1: TextView
    @BindView(R.id.f1) lateinit var f1: TextView
    @BindView(R.id.g1) lateinit var g1: TextView
    @BindView(R.id.h1) lateinit var h1: TextView
    @BindView(R.id.grid) lateinit var gridView: ImageView
    @BindView(R.id.grid2) lateinit var gridView2: ImageView
    @BindView(R.id.grid3) lateinit var gridView3: ImageView
    @BindView(R.id.grid4) lateinit var gridView4: ImageView

    /**
     * The kinds (1 to 4 as TYPE) marked in each row of each day, Sunday first.
     */
    private var cells: Array<Array<MutableSet<Int>>> = emptyArray()

    /**
     * A change is kept in the arguments while the page has no view, so the page shows it when
     * its view is made again.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val args = arguments!!
            if (intent.action == context.packageName + ACTION_CHANGE) {
                args.putInt(TYPE, intent.getIntExtra(TYPE, 0))
                // Term 2 (or any value other than 0 and 1) gives one row per hour.
                args.putInt(TERM, intent.getIntExtra(TERM, 2))
                if (view != null) refresh()
            } else if (view != null && Calendars.getMinDate(intent.getLongExtra(DATE, 0L)) == Calendars.getMinDate(args.getLong(DATE))) {
                savePhoto()
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.re_fragment_graph_sub
    }

    /**
     * Called once the views are bound. refresh then fills cells, and the layout listener redraws
     * on each size change.
     */
    override fun init() {
        // The images are drawn at their laid-out size, so they are drawn again when it changes.
        gridView.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) draw()
        }
        refresh()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val intentFilter = IntentFilter()
        intentFilter.addAction(context.packageName + ACTION_CHANGE)
        intentFilter.addAction(context.packageName + ACTION_SAVE_PHOTO)
        // The receiver is registered in onAttach and removed in onDetach, so it can fire while the
        // page has no view. This is why both branches check view.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter)
    }

    override fun onDetach() {
        super.onDetach()
        activity?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver) }
    }

    // 週の記録を読み、日ごとの回数を日付の下に出してグラフを描く
    fun refresh() {
        val args = arguments!!
        val type = args.getInt(TYPE)
        val term = args.getInt(TERM)
        // Term 0 gives 4 rows per hour (15 minutes) and term 1 gives 2 (30 minutes). Each day then
        // has 96, 48 or 24 rows.
        val rowsPerHour = when (term) { 0 -> 4; 1 -> 2; else -> 1 }
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = Calendars.recDate(Calendars.getMinDate(args.getLong(DATE)))
        // days holds the week's seven recDate values, one day apart, starting from the week's
        // first day. They are matched against the day part of each data key.
        val days = (0..6).map {
            val recDate = Calendars.recDate(calendar)
            calendar.add(Calendar.DATE, 1)
            recDate
        }

        // sortedSetOf drops repeated kinds in a cell and keeps them in order 1 to 4, which fixes
        // the left-to-right colour order in draw.
        cells = Array(7) { Array(24 * rowsPerHour) { sortedSetOf<Int>() } }
        val counts = IntArray(7)
        val data = AppDatabase(activity).selectGraphData(Timer.recordingId(), Setting.selectedBabyId(), days[0], days[6], term)
        for ((key, items) in data) {
            // The key is (yyyyMMdd * 100 + hour) * 100 + the row within the hour.
            val day = days.indexOf(key / 10000)
            // For example, hour 13 and row 2 with 4 rows per hour give row 13 × 4 + 2 = 54.
            val row = (key / 100 % 100).toInt() * rowsPerHour + (key % 100).toInt()
            for (item in items) {
                // Data types 2, 3, 4, 8, 9 and 12 count as kind 1. Type 7 is kind 2, type 6 is
                // kind 3, and every other type is kind 4.
                val kind = when (item.dataType) { 2, 3, 4, 8, 9, 12 -> 1; 7 -> 2; 6 -> 3; else -> 4 }
                // Type 0 keeps every kind.
                if (type != 0 && type != kind) continue
                // A record counts once, on the day of its key, even when its sleep runs into later
                // days.
                counts[day]++
                cells[day][row].add(kind)
                // A sleep marks every row up to its end, not only its starting row.
                if (kind == 2) markSleep(day, days[day], item.time, item.value)
            }
        }

        calendar.timeInMillis = Calendars.recDate(days[0])
        // Calendar months start at 0, hence + 1.
        a1.text = getString(R.string.graph_month, calendar.get(Calendar.MONTH) + 1)
        listOf(b1, c1, d1, e1, f1, g1, h1).forEachIndexed { i, label ->
            calendar.timeInMillis = Calendars.recDate(days[i])
            // Each label shows the day of month, the weekday label and the number of records kept
            // by the filter.
            label.text = getString(R.string.graph_day, calendar.get(Calendar.DAY_OF_MONTH), Calendars.weekLabel(calendar.get(Calendar.DAY_OF_WEEK)), counts[i])
        }
        draw()
    }

    /**
     * A sleep fills its rows up to its end: an HHmm time (on the next day when not after the
     * start) or epoch milliseconds / 10000. Rows after Saturday are left out.
     */
    private fun markSleep(day: Int, recDate: Long, time: Int, value: Int) {
        val rows = cells[0].size
        // Minutes per row. For example, 48 rows give 30.
        val minutes = 24 * 60 / rows
        // Minutes from the start of the week. For example, day 2 at 2330 gives 2 × 1440 + 1410 =
        // 4290.
        val start = day * 24 * 60 + time / 100 * 60 + time % 100
        var end: Int
        if (value < 10000) {
            end = day * 24 * 60 + value / 100 * 60 + value % 100
            // For example, a start at 2330 and an end of 0600 give 2 × 1440 + 360, which is not
            // after the start. So a day is added, giving 4680.
            if (end <= start) end += 24 * 60
        } else {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = value * 10000L
            // The end day is offset from day by Calendars.passDays between the end time and this
            // record's day.
            end = (day + Calendars.passDays(calendar.timeInMillis, Calendars.recDate(recDate))) * 24 * 60 +
                    calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        }
        // The end minute itself is excluded, so a sleep ending on a row boundary does not mark the
        // next row. The example gives rows 4290 / 30 = 143 through 4679 / 30 = 155.
        for (row in start / minutes..(end - 1) / minutes) {
            // Rows past the week's last row stop the loop.
            if (row >= 7 * rows) break
            // For example, row 155 with 48 rows a day marks day 3, row 11.
            cells[row / rows][row % rows].add(2)
        }
    }

    // 0〜5時, 6〜11時, 12〜17時, 18〜23時を1枚ずつ、左に時刻、日ごとの列に種類の色で描く
    private fun draw() {
        val width = gridView.width
        val height = gridView.height
        // draw does nothing before layout or before refresh has filled cells. The layout listener
        // and refresh call it again later.
        if (width == 0 || height == 0 || cells.isEmpty()) return

        // Each image holds a quarter of a day. For example, 96 rows a day give 24 rows per image,
        // 4 per hour.
        val rows = cells[0].size / 4
        val rowsPerHour = rows / 6
        val margin = resources.getDimension(R.dimen.s_margin)
        val gutter = resources.getDimension(R.dimen.graph_label_width)
        // The gutter on the left keeps space for the hour labels. The rest is split into seven day
        // columns.
        val dayWidth = (width - gutter) / 7
        val rowHeight = height.toFloat() / rows

        val borderPaint = Paint()
        borderPaint.color = ResourcesCompat.getColor(resources, R.color.s_border_color_2, null)
        borderPaint.strokeWidth = resources.getDimension(R.dimen.s_border)
        val hourPaint = Paint()
        hourPaint.typeface = Typeface.createFromAsset(activity!!.assets, "rounded-x-mplus-2c-bold.ttf")
        hourPaint.textSize = resources.getDimension(R.dimen.s_font_size_2)
        hourPaint.color = ResourcesCompat.getColor(resources, R.color.font_default, null)
        hourPaint.isAntiAlias = true
        hourPaint.textAlign = Paint.Align.RIGHT
        // Indexed by kind - 1: kind 1 first, kind 4 last.
        val colors = listOf(R.color.s_graph_milk_2, R.color.s_sleeping_2, R.color.graph_omutu, R.color.graph_other)
            .map { ResourcesCompat.getColor(resources, it, null) }
        val markPaint = Paint()

        listOf(gridView, gridView2, gridView3, gridView4).forEachIndexed { section, image ->
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            for (r in 0 until rows) {
                // The row within the whole day. For example, section 2, r 5 with 24 rows gives 53.
                val row = section * rows + r
                val top = r * rowHeight
                // At each hour's first row, the hour (0 to 23) is written right-aligned in the
                // gutter and a line is drawn across.
                if (row % rowsPerHour == 0) {
                    canvas.drawText((row / rowsPerHour).toString(), gutter - margin, top + hourPaint.textSize, hourPaint)
                    canvas.drawLine(gutter, top, width.toFloat(), top, borderPaint)
                }
                // The kinds of a row share its cell, side by side.
                for (day in 0..6) {
                    val kinds = cells[day][row]
                    // The kinds in a cell split its width. For example, two kinds get half each.
                    // max(…, 1) keeps an empty cell from dividing by zero.
                    val kindWidth = dayWidth / Math.max(kinds.size, 1)
                    kinds.forEachIndexed { i, kind ->
                        markPaint.color = colors[kind - 1]
                        val left = gutter + day * dayWidth + i * kindWidth
                        // Each mark is inset by half a margin on every side, so neighbouring marks
                        // stay apart.
                        canvas.drawRect(left + margin / 2, top + margin / 2, left + kindWidth - margin / 2, top + rowHeight - margin / 2, markPaint)
                    }
                }
            }
            // Eight lines bound the seven columns.
            for (day in 0..7) {
                canvas.drawLine(gutter + day * dayWidth, 0f, gutter + day * dayWidth, height.toFloat(), borderPaint)
            }
            if (section == 3) {
                // Only the last image gets a bottom line. It is raised by the stroke width so it
                // stays inside the bitmap.
                canvas.drawLine(gutter, height - borderPaint.strokeWidth, width.toFloat(), height - borderPaint.strokeWidth, borderPaint)
            }
            image.setImageBitmap(bitmap)
        }
    }

    // 日付と4枚のグラフを白地のまま1枚の画像にして写真に保存する
    private fun savePhoto() {
        // Reached only from the receiver after its view check, so view is present.
        val view = view!!
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Draws the whole page, date labels and the four images, into one bitmap.
        view.draw(Canvas(bitmap))
        // The toast appears only when MonthImages.save returns true.
        if (MonthImages.save(activity, bitmap)) {
            Toast.makeText(activity, R.string.graph_toast_saved, Toast.LENGTH_SHORT).show()
        }
    }
}
