/*
 * Renders a summary image of the previous seven days' feeding and diaper counts and shows it in a
 * fragment with save, share, ad and close actions. The companion's isShow decides whether a Sunday
 * summary is due and returns its timing. That timing travels through newInsrance's arguments into
 * onCreateView, which derives the date range, loads the counts from AppDatabase, draws them with
 * createBitmap and stores the result in base. Every save and share handler reads that one base
 * bitmap, so they act only after onCreateView has filled it.
 */
package jp.lornelio.babynote.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import java.io.File
import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.extentions.getSummaryData
import jp.lornelio.babynote.fragments.settings.FamilyFragment
import jp.co.fenvelin.android.babynote.models.SummaryData
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.lornelio.babynote.utils.Campaign
import jp.lornelio.babynote.utils.MonthImages
import jp.co.fenvelin.android.babynote.utils.Permissions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SummaryDialog: Fragment() {
    companion object {

        val PACKAGE_TWITTER = "com.twitter.android"
        val PACKAGE_INSTAGRAM = "com.instagram.android"
        val PACKAGE_LINE = "jp.naver.line.android"

        val TYPE_AD = "ad"
        val TYPE_REVIEW = "reivew"
        val TYPE_PAIRING = "pairing"

        val TIMING = "TIMING"

        /**
         * Returns the epoch millis of today's midnight only on a Sunday between 8:00 and 21:59,
         * and only if Campaign has not already recorded that midnight; otherwise -1. For example,
         * Sunday at 21:40 passes because hour 21 is not greater than 21, while 22:05 returns -1.
         */
        fun isShow(activity: Activity): Long {
            val calendar = Calendar.getInstance()
            if( calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY ) return -1
            if( calendar.get(Calendar.HOUR_OF_DAY) < 8 || 21 < calendar.get(Calendar.HOUR_OF_DAY)) return -1

            // Zeroing the time fields makes every call on the same Sunday yield the same value, so
            // the equality test against lastSummaryTiming can succeed.
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)

            val campaign = Campaign(activity)
            if( campaign.lastSummaryTiming == calendar.timeInMillis ) return -1

            return calendar.timeInMillis
        }

        /**
         * The timing is stored in the arguments bundle, and onCreateView reads it back with a
         * non-null assertion, so instances must be created here.
         */
        fun newInsrance(timing: Long): SummaryDialog {
            val dialog = SummaryDialog()
            val bundle = Bundle()
            bundle.putLong(TIMING, timing)
            dialog.arguments = bundle
            return dialog
        }

    }

    /**
     * clickClose reads nextUrl and nextCode to open an AdWebFragment after this one is dismissed.
     */
    var nextUrl: String? = null
    var nextCode: String? = null

    @BindView(R.id.image)   lateinit var image: ImageView
    @BindView(R.id.ads)     lateinit var ads: ImageView
    @BindView(R.id.line)    lateinit var line: ImageView
    @BindView(R.id.twitter) lateinit var twitter: ImageView
    @BindView(R.id.insta)   lateinit var insta: ImageView

    lateinit var rootView: View
    /**
     * The rendered summary, shared by the image view, the save path and every share handler; it
     * stays null when no activity is attached during onCreateView, and then those handlers do
     * nothing.
     */
    var base: Bitmap? = null
    var adClickUrl: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.re_dialog_praise, container, false)
        ButterKnife.bind(this, rootView)

        // All data loading and drawing happens only while attached to an activity; otherwise just
        // the empty layout is returned.
        activity?.let { activity ->
            val campaign = Campaign(activity)

            val timing = arguments!!.getLong(TIMING)
            val cal = java.util.Calendar.getInstance()
            cal.timeInMillis = timing
            // The range ends the day before timing and starts six days earlier, seven days
            // inclusive. For a Sunday timing, the end is the previous Saturday, shown as "M/d",
            // and the start is the Sunday before that, shown with its year.
            cal.add(Calendar.DAY_OF_MONTH, -1)
            val endWhen = Calendars.recDate(cal)
            val endAt = java.text.SimpleDateFormat("M/d").format(cal.time)
            cal.add(Calendar.DAY_OF_MONTH, -6)
            val startWhen = Calendars.recDate(cal)
            val startAt = java.text.SimpleDateFormat("yyyy/M/d").format(cal.time)

            // recDate values bound the database query, while the formatted strings only label the
            // image's period line.
            val data = AppDatabase(activity).getSummaryData(startWhen, endWhen)
            data.minDate = startAt
            data.maxDate = endAt

            base = createBitmap(data)

            // Recording the timing here makes isShow return -1 for the rest of this Sunday.
            campaign.lastSummaryTiming = timing
            line.visibility = if(checkPackageName(activity, PACKAGE_LINE)) View.VISIBLE else View.GONE
            twitter.visibility = if(checkPackageName(activity, PACKAGE_TWITTER)) View.VISIBLE else View.GONE
            insta.visibility = if(checkPackageName(activity, PACKAGE_INSTAGRAM)) View.VISIBLE else View.GONE

            showBanner(activity)
            getNextPage(activity)

        }

        base?.let { image.setImageBitmap(it) }

        return rootView
    }

    /**
     * Delegates the grant check to Permissions and, on success, performs the same save and toast
     * as clickSave.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Permissions.onRequestPermissionsResult(requestCode, grantResults) { isSuccess ->
            if(isSuccess) {
                // リクエストコードと許可されたかを見て分気
                MonthImages.save(activity, base)
                Toast.makeText(activity!!, R.string.timeline_milk_toast_saved, Toast.LENGTH_SHORT).show()
            }

        }
    }

    @OnClick(R.id.save)
    fun clickSave(){
        Permissions.requestPermission(this) {
            MonthImages.save(activity, base)
            Toast.makeText(activity!!, R.string.timeline_milk_toast_saved, Toast.LENGTH_SHORT).show()
        }
    }


    @OnClick(R.id.line)
    fun clickLine() {
        // Each share button writes base into the cache directory through MonthImages and shares
        // the returned file; if no file is returned, nothing happens.
        base?.let {
            val url = MonthImages.saveFile(activity!!.cacheDir, it)
            if( url != null ) share(PACKAGE_LINE, url)
        }
    }

    @OnClick(R.id.twitter)
    fun clickTwitter() {
        base?.let {
            val url = MonthImages.saveFile(activity!!.cacheDir, it)
            if( url != null ) share(PACKAGE_TWITTER, url)
        }
    }

    @OnClick(R.id.insta)
    fun clickInsta() {
        base?.let {
            val url = MonthImages.saveFile(activity!!.cacheDir, it)
            if( url != null ) share(PACKAGE_INSTAGRAM, url)
        }
    }

    @OnClick(R.id.others)
    fun clickOthers() {
        base?.let {
            val url = MonthImages.saveFile(activity!!.cacheDir, it)
            if( url != null ) share(null, url)
        }
    }

    @OnClick(R.id.ads)
    fun clickAds() {
        // Scans the ad URL's query parameters; a parameter with the fixed pairing-link prefix
        // opens FamilyFragment, and any other URL is handed to SplashActivity.showAd.
        adClickUrl?.let {
            val uri = Uri.parse(it)
            uri.query!!.split("&").forEach { s ->
                if( s.startsWith("url=jp.co.fenvelin.lactationbook://lornelio/url?url=pairing")) {
                    activity?.let {
                        it.supportFragmentManager.beginTransaction().add(android.R.id.content, FamilyFragment.newInstance()).addToBackStack(null).commit()
                    }
                    // The let and forEach lambdas are inline, so this return leaves clickAds
                    // itself, which skips the showAd call below.
                    return
                }
            }

            // The cast assumes the host activity is SplashActivity; any other host throws a
            // ClassCastException.
            if (activity != null) {
                (activity as SplashActivity).showAd(adClickUrl)
            }

        }
    }

    @OnClick(R.id.close)
    fun clickClose(){
        // Pops this fragment first, then, when nextUrl is set, replaces the content area with an
        // AdWebFragment on the back stack.
        activity?.let {
            it.supportFragmentManager.popBackStack()
            nextUrl?.let {url ->
                it.supportFragmentManager.beginTransaction().replace(android.R.id.content, AdWebFragment.newInstance(url, nextCode)).addToBackStack(null).commit()
            }
        }
    }

    /**
     * インストール済みかをチェックする
     *
     * @param c context
     * @param packageName 調べたいアプリのパッケージ名
     * @return 検索結果
     */
    fun checkPackageName(c: Context, packageName: String): Boolean {
        val pm = c.packageManager
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: Exception) {
            return false
        }

    }

    /**
     * Copies the summary_dialog background into a new bitmap of the same size and draws the
     * period, y-axis labels, five bars with counts and labels, and the axes on top.
     */
    fun createBitmap(data: SummaryData): Bitmap {
        val bitOriginal = BitmapFactory.decodeResource(resources, R.mipmap.summary_dialog)
        val base = Bitmap.createBitmap(bitOriginal.width, bitOriginal.height, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(base)

        // All positions are fractions of a 960-pixel reference, so a 960×960 source gives
        // graphBottom 660, graphRight 80, graphMargin 30 and bar width 100.
        val fontHead = bitOriginal.height * 160/960F
        val fontRight = bitOriginal.height * 220/960F
        val graphBottom = bitOriginal.height * 660/960F
        val label = bitOriginal.height * 700/960F

        val graphLeft = bitOriginal.width * 70/960F
        val graphRight = bitOriginal.width * 80/960F
        val graphMargin = bitOriginal.width * 30/960F
        val graphWidth = bitOriginal.width * 100/960F

        val graphStart = bitOriginal.width * 910/960F

        // オリジナルの描画
        canvas.drawBitmap(bitOriginal, 0F, 0F, null)

        // テキストの設定
        val fontSize1 = resources.getDimensionPixelSize(R.dimen.s_font_size_1)
        val fontSize2 = resources.getDimensionPixelSize(R.dimen.s_font_size_2)

        val values = listOf(data.left, data.right, data.milk, data.oshikko, data.unchi)

        // グラフの上限を 50 刻みで決める
        val max = values.map {
            // Each count is rounded up to 50, 100, 150 or 200 and the largest wins, starting from
            // 50. For counts 12, 60, 30, 5 and 0, the bounds are 50, 100, 50, 50 and 50, so max is
            // 100.
            when {
                it <= 50  -> 50
                it <= 100 -> 100
                it <= 150 -> 150
                else      -> 200
            }
        }.fold(50){a, b  -> Math.max(a,b)}

        val defHeight = 440f
        // Pixels per count: a 960-high source with max 100 gives 4.4, so the 440-unit graph height
        // always maps to max.
        val pixelKaisu = bitOriginal.height * (defHeight/max) / 960F

        val basePaint = Paint().apply {
            typeface = Typeface.createFromAsset(activity!!.assets, "rounded-x-mplus-2c-bold.ttf")
            textSize = fontSize1.toFloat()
            color = ResourcesCompat.getColor(resources, R.color.s_font_color, null)
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }

        // 期間を出力
        canvas.drawText("期間：${data.minDate} 〜 ${data.maxDate}", bitOriginal.width/2.toFloat(), fontHead, basePaint)

        basePaint.textSize = fontSize2.toFloat()
        basePaint.textAlign = Paint.Align.RIGHT

        // With max 50 only 25 and 50 are labeled. Otherwise the labels step by 50 from 0 and stop
        // once they reach max, so max 100 draws 0, 50 and 100.
        if( max == 50 ) {
            canvas.drawText("50", graphLeft, graphBottom - (50 * pixelKaisu) + fontSize2/2F, basePaint)
            canvas.drawText("25", graphLeft, graphBottom - (25 * pixelKaisu) + fontSize2/2F, basePaint)
        } else {
            for (i in 0..4) {
                val str = (i * 50).toString()
                canvas.drawText(str, graphLeft, graphBottom - ((i * 50) * pixelKaisu) + fontSize2/2F, basePaint)
                if( i * 50 == max ) break
            }
        }
        basePaint.textAlign = Paint.Align.CENTER

        val milkPaint = Paint().apply {
            style = Paint.Style.FILL
            color = ResourcesCompat.getColor(resources, R.color.s_graph_milk, null)
        }
        val unchiPaint = Paint().apply {
            style = Paint.Style.FILL
            color = ResourcesCompat.getColor(resources, R.color.s_graph_omutsu, null)
        }

        val labels = "左むね 右むね 哺乳瓶 おしっこ うんち".split(" ")
        val paint = listOf(milkPaint, milkPaint, milkPaint, unchiPaint, unchiPaint)
        values.forEachIndexed { i, v ->
            val top = Math.min(v, max)
            // 回数の表示位置は 10 から上限までに収める
            val textTop = if (v > max) max else if (v >= 10) v else 10

            // Bars begin after graphRight with a gap of twice graphMargin per bar. At 960 wide,
            // bar 0 spans 140 to 240 and bar 1 spans 300 to 400.
            val left = graphRight + ((i+1) * 2 * graphMargin) + (i * graphWidth)
            val right = graphRight + ((i+1) * 2 * graphMargin) + ((i+1) * graphWidth)
            canvas.drawRect(Rect(left.toInt(), (graphBottom - (top * pixelKaisu)).toInt(), right.toInt(), graphBottom.toInt() ), paint[i])
            // Counts above max are capped at the bar top, and counts below 10 are drawn as if at
            // 10, so the label stays above the axis. The text sits five count units above that
            // height.
            canvas.drawText("${v}回", (left+right)/2, graphBottom - (textTop+5) * pixelKaisu, basePaint)

            val str = labels[i]
            canvas.drawText(str, (left+right)/2, label, basePaint)
        }

        // 罫線を描画
        val borderPaint = Paint().apply {
            color = ResourcesCompat.getColor(resources, R.color.s_border_color, null)
            strokeWidth = resources.getDimensionPixelSize(R.dimen.s_border).toFloat()
        }
        // Draws the vertical axis from the fontRight height down to graphBottom, then the baseline
        // across to graphStart.
        canvas.drawLine(graphRight, fontRight, graphRight, graphBottom, borderPaint)

        canvas.drawLine(graphRight, graphBottom, graphStart, graphBottom, borderPaint)

        return base
    }

    fun share(packageName: String?, shareFile: File ) {
        // The file is exposed as a content URI from FileProvider under the given authority, which
        // must match the provider the app declares.
        val uri = FileProvider.getUriForFile(activity!!, "com.example.android.fileprovider", shareFile)

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // A null package leaves the intent unrestricted, so the system resolves any app that
        // accepts image sends; this is what the others button uses.
        intent.`package` = packageName
        // The read grant lets the receiving app open the content URI without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    fun showBanner(activity: Activity): Job = GlobalScope.launch(Dispatchers.Main) {

    }

    fun getNextPage(activity: Activity): Job = GlobalScope.launch(Dispatchers.Main) {

    }

}
