/*
 * Shows a campaign card for one app event by drawing a 960×960 bitmap from a frame resource, the
 * event photo or a placeholder, the event title and its record date. The fragment must be created
 * through newInsrance, because onCreateView reads the event id and the again flag from its
 * arguments. The finished bitmap is kept in base. The share button writes it to a cache file and
 * sends it, and the permission callback saves it. Close and again both pop the back stack, and
 * again first clears a stored preference.
 */
package jp.lornelio.dekitayo.ads

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import jp.co.fenvelin.android.babynote.R
import jp.lornelio.babynote.ads.ImageLoader
import jp.co.fenvelin.android.babynote.utils.Commons
import jp.lornelio.babynote.utils.MonthImages
import jp.co.fenvelin.android.babynote.utils.Permissions
import jp.lornelio.dekitayo.models.AppUserEvents
import jp.lornelio.dekitayo.utils.DekitayoPref

class CampaignDialog : Fragment() {
    @BindView(R.id.info)
    lateinit var info: TextView

    @BindView(R.id.image)
    lateinit var image: ImageView

    @BindView(R.id.insta)
    lateinit var insta: TextView

    @BindView(R.id.again)
    lateinit var again: TextView

    lateinit var rootView: View

    /**
     * Holds the drawn card, or null when createBitmap ran without an activity; clickInsta and the
     * permission callback read it later.
     */
    var base: Bitmap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.d_dialog_campaign, container, false)
        ButterKnife.bind(this, rootView)

        // Throws if the shared AppUserEvents instance has no bannerInfo or if its info is null.
        info.text = Commons.fromHtml(AppUserEvents.getInstance().bannerInfo?.info!!)

        // Throws NullPointerException when arguments is null, as happens when the fragment was not
        // built with newInsrance.
        base = createBitmap(arguments!!.getInt(APP_EVENT_ID))
        base?.let {
            image.setImageBitmap(base)
        }

        if(arguments!!.getBoolean(IS_AGAIN_SHOW, false)) {
            again.visibility = View.VISIBLE
        } else {
            again.visibility = View.GONE
        }

        return rootView
    }

    /**
     * Only a granted result saves base and shows the saved toast; a denial does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Permissions.onRequestPermissionsResult(requestCode, grantResults) { success ->
            when (success) {
                true -> {
                    MonthImages.save(activity, base)
                    Toast.makeText(activity!!, R.string.timeline_milk_toast_saved, Toast.LENGTH_SHORT).show()
                }
                false -> Unit
            }
        }
    }

    @OnClick(R.id.insta)
    fun clickInsta() {
        // Does nothing while base is null, and shares only when a cache file comes back.
        base?.let {
            val cacheDir = activity!!.cacheDir
            val shareFile = MonthImages.saveFile(cacheDir, base!!)
            if (shareFile != null) {
                share(PACKAGE_INSTAGRAM, shareFile)
            }
        }
    }

    @OnClick(R.id.close)
    fun clickClose() {
        activity?.let {
            it.supportFragmentManager.popBackStack()
        }
    }

    @OnClick(R.id.again)
    fun clickAgain() {
        activity?.let {
            // Unlike clickClose, this stores false under IS_CAMPAIGN_DIALOG_AGAIN before closing.
            DekitayoPref.setBoolean(it, DekitayoPref.IS_CAMPAIGN_DIALOG_AGAIN, false)
            it.supportFragmentManager.popBackStack()
        }
    }

    /**
     * Returns null, with nothing drawn, when the fragment has no activity. The event lookup is
     * forced non-null, so an unknown id throws.
     */
    fun createBitmap(appEventId: Int): Bitmap? {
        val appEvent = AppUserEvents.getInstance().getById(appEventId)!!
        // The photo is requested before the activity check, with a w=500 query added to its URL.
        val photo = ImageLoader.get(activity, (appEvent.photo + "?w=500"))

        val WIDTH = 960
        val HEIGHT = 960
        val CROP_WIDTH = 840

        //キャンバスを最大サイズで作成
        val canvasBitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(canvasBitmap)

        activity?.let {
            val frame = BitmapFactory.decodeResource(activity!!.resources, R.mipmap.d_campaign_frame)
            //裏の背景を白にしておく
            canvas.drawColor(ResourcesCompat.getColor(activity!!.resources, android.R.color.white, null))
            val frameWidth = frame.width
            val frameHeight = frame.height
            val fsrc = Rect(0, 0, frameWidth, frameHeight)
            val fdst = Rect(0, 0, WIDTH, HEIGHT)
            // The frame is stretched over the whole canvas, whatever its own size.
            canvas.drawBitmap(frame, fsrc, fdst, null)

            // 写真を高さ630pxに合わせて横方向中央に配置
            if (photo != null) {
                // Scales the photo to 630px high and centres it on x=480 in the 60..900 box.
                // Example: a 500×400 photo gives ratio 1.575 and width 787.5, so the margin rounds
                // to 26, giving left 86 and right 874. A photo wider than 840px after scaling gets
                // a negative margin and runs past the box.
                val ratio = 630f / photo.height
                val scaleWidth = ratio * photo.width
                val src = Rect(0, 0, photo.width, photo.height)

                val left = Math.round((CROP_WIDTH - scaleWidth) / 2) + 60
                val top = 195
                val right = 900 - Math.round((CROP_WIDTH - scaleWidth) / 2)
                val bottom = top + 630

                val dst = Rect(left, top, right, bottom)
                canvas.drawBitmap(photo, src, dst, null)
            } else {
                val noimage = BitmapFactory.decodeResource(activity!!.resources, R.mipmap.d_bg_noimage)
                val src = Rect(0, 0, noimage.width, noimage.height)
                // The placeholder fills the whole 840×630 photo box.
                val dst = Rect(60, 195, 900, 825)
                canvas.drawBitmap(noimage, src, dst, null)
            }

            // 文本
            val fontsize = activity!!.resources.getDimensionPixelSize(R.dimen.font_small)
            // タイトル
            val paint = Paint().apply {
                typeface = Typeface.createFromAsset(activity!!.assets, "rounded-x-mplus-2c-medium.ttf")
                textSize = fontsize.toFloat()
                color = ResourcesCompat.getColor(activity!!.resources, R.color.colorPraiseFont, null)
                isAntiAlias = true
                textAlign = Paint.Align.CENTER
            }

            val fontmetrics = paint.fontMetrics
            if (appEvent.title != null) {
                // Finds the smallest i for which the title without its last i characters measures
                // under 450px. Example: with 10 characters where the first 7 fit, i is 3, so 7
                // characters go at baseline 98 and the last 3 go one font size lower. If i is 0
                // the whole title fits on one line. If not even one character fits, no title is
                // drawn.
                val len = appEvent.title!!.length - 1
                for (i in 0..len) {
                    if (paint.measureText(appEvent.title!!.substring(0, appEvent.title!!.length - i)) < 450) {
                        if (i == 0) {
                            // Because ascent is negative, subtracting half of ascent+descent moves
                            // the baseline down so that the text is centred on y=98.
                            canvas.drawText(appEvent.title!!, 480f, 98f - ((fontmetrics.ascent + fontmetrics.descent) / 2), paint)
                        } else {
                            canvas.drawText(appEvent.title!!.substring(0, appEvent.title!!.length - i), 480f, 98f, paint)
                            canvas.drawText(appEvent.title!!.substring(appEvent.title!!.length - i), 480f, 98f + fontsize, paint)
                        }
                        break
                    }
                }
            }

            // 日付
            val format = SimpleDateFormat("yyyy/M/d（E）")
            // recordDate is read as seconds, multiplied by 1000 for Date, and must not be null.
            // The weekday comes from the default locale, and the text is centred on y=900.
            canvas.drawText(format.format(Date(appEvent.recordDate!! * 1000)), 480f, 900f - ((fontmetrics.ascent + fontmetrics.descent) / 2), paint)

            return canvasBitmap
        }

        return null
    }

    fun share(packageName: String?, shareFile: File) {
        // The fixed authority must match a FileProvider declared for the app, or getUriForFile
        // throws.
        val uri = FileProvider.getUriForFile(activity!!, "com.example.android.fileprovider", shareFile)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            // With a null package name the send intent is not limited to one app.
            packageName?.let {
                setPackage(packageName)
            }
            // The read grant lets the receiving app open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    }



    /**
     * Holds the argument keys and the target package, with private setters so only this class can
     * change them.
     */
    companion object {
        var PACKAGE_INSTAGRAM = "com.instagram.android"
            private set
        var APP_EVENT_ID = "APP_EVENT_ID"
            private set
        var IS_AGAIN_SHOW = "IS_AGAIN_SHOW"
            private set

        /**
         * Puts the event id and the again flag into the fragment's arguments, which onCreateView
         * then reads.
         */
        fun newInsrance(appEventId: Int, isAgainShow: Boolean): CampaignDialog {
            val fragment = CampaignDialog()
            val args = Bundle()

            args.putInt(APP_EVENT_ID, appEventId)
            args.putBoolean(IS_AGAIN_SHOW, isAgainShow)
            fragment.arguments = args

            return fragment

        }
    }
}
