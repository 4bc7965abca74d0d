/*
 * Shows a monthly-milestone picture for the selected baby and lets the user save it or share it
 * with installed apps. onCreateView picks the picture by the month index passed in the arguments,
 * records that index in Campaign, stamps it with today's date, and posts a matching user event to
 * the server in a coroutine. The dated bitmap in `base` is the shared state that saving, sharing
 * and the event upload all read. The companion object decides which index, if any, is due today by
 * comparing today's midnight with twelve month-birthday dates built from the baby's birthday.
 */
package jp.lornelio.babynote.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import java.io.File
import java.util.Calendar
import java.util.Date

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.lornelio.babynote.utils.Campaign
import jp.lornelio.babynote.utils.MonthImages
import jp.co.fenvelin.android.babynote.utils.Permissions
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.dekitayo.apis.AppUserEventApi
import jp.lornelio.dekitayo.managers.DekitayoBatchManager
import jp.lornelio.dekitayo.managers.DekitayoUpdateManager
import jp.lornelio.dekitayo.models.AppUserEvents

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MonthDialog : Fragment() {

    @BindView(R.id.image) lateinit var image: ImageView
    @BindView(R.id.twitter) lateinit var twitter: ImageView
    @BindView(R.id.insta) lateinit var insta: ImageView
    @BindView(R.id.line) lateinit var line: ImageView
    @BindView(R.id.ads) lateinit var ads: ImageView
    /**
     * Starts as the decoded month picture and is then replaced by the dated composite; it stays
     * null if there is no activity or decoding fails, and then the image view is left empty and
     * save and share do nothing.
     */
    var base: Bitmap? = null
    var adClickUrl: String? = null
    var nextUrl: String? = null
    var nextCode: String? = null

    lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.re_dialog_praise, container, false)
        ButterKnife.bind(this, rootView)

        val c = activity
        c?.let {
            val campagin = Campaign(it)
            // The index comes from newInsrance and must be 0..11 to select from IMAGES; without
            // arguments `arguments!!` throws.
            val count = arguments!!.getInt(COUNT)

            base = BitmapFactory.decodeResource(c.resources, IMAGES[count])
            // Recording the index here makes getTiming return -1 on later calls the same day, so
            // the dialog is not offered twice for one month.
            campagin.lastMonthTiming = count

            // createImage reads `base`, so it has to run after the decode above.
            base = createImage(it)

            // Share buttons are hidden for apps whose package is not installed.
            line.visibility = if(checkPackageName(it, PACKAGE_LINE)) View.VISIBLE else View.GONE
            twitter.visibility = if(checkPackageName(it, PACKAGE_TWITTER)) View.VISIBLE else View.GONE
            insta.visibility = if(checkPackageName(it, PACKAGE_INSTAGRAM)) View.VISIBLE else View.GONE

            showBanner(it)
            getNextPage(it)
            saveMonth(it, count)

            DekitayoBatchManager.sendUpdate(it)
        }

        base?.let {
            image.setImageBitmap(it)
        }

        return rootView
    }

    /**
     * Saves the image and shows the same toast as clickSave when Permissions reports the request
     * as granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Permissions.onRequestPermissionsResult(requestCode, grantResults) {
            if (it) {
                MonthImages.save(activity, base)
                Toast.makeText(activity!!, R.string.timeline_milk_toast_saved, Toast.LENGTH_SHORT).show()
            }
        }
    }

    @OnClick(R.id.save)
    fun clickSave() {
        Permissions.requestPermission(this) {
            MonthImages.save(activity, base)
            Toast.makeText(activity!!, R.string.timeline_milk_toast_saved, Toast.LENGTH_SHORT).show()
        }
    }

    @OnClick(R.id.line)
    fun clickLine() {
        base?.let {
            // The bitmap is written to the cache directory so it can be exposed through
            // FileProvider; a null file skips sharing.
            val shareFile = MonthImages.saveFile(activity!!.cacheDir, it)
            shareFile?.let { share(PACKAGE_LINE, it) }
        }
    }

    @OnClick(R.id.twitter)
    fun clickTwitter() {
        base?.let {
            val shareFile = MonthImages.saveFile(activity!!.cacheDir, it)
            shareFile?.let { share(PACKAGE_TWITTER, it) }
        }
    }

    @OnClick(R.id.insta)
    fun clickInsta() {
        base?.let {
            val shareFile = MonthImages.saveFile(activity!!.cacheDir, it)
            shareFile?.let { share(PACKAGE_INSTAGRAM, it) }
        }
    }

    @OnClick(R.id.others)
    fun clickOthers() {
        base?.let {
            val shareFile = MonthImages.saveFile(activity!!.cacheDir, it)
            // A null package leaves the send intent unrestricted, so any app that accepts images
            // can handle it.
            shareFile?.let { share(null, it) }
        }
    }

    @OnClick(R.id.ads)
    fun clickAds() {
        activity?.let {
            (it as SplashActivity).showAd(adClickUrl)
        }
    }

    @OnClick(R.id.close)
    fun clickClose() {
        activity?.let { act ->
            act.supportFragmentManager.popBackStack()
            nextUrl?.let {
                act.supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, AdWebFragment.newInstance(it, nextCode))
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    /**
     * getPackageInfo throws when the package is missing, and any exception is read as not
     * installed.
     */
    fun checkPackageName(c: Context, packageName: String): Boolean {        //パッケージの存在をチェックする
        val pm = c.packageManager
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Yields null when no base picture was decoded.
     */
    fun createImage(activity: Activity): Bitmap?
        = base?.let { MonthImages.create(activity, it, Date()) }

    fun share(packageName: String?, shareFile: File) {
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        val mediaUri = FileProvider.getUriForFile(activity!!, "com.example.android.fileprovider", shareFile)

        val share = Intent(Intent.ACTION_SEND)

        share.type = "image/*"
        share.putExtra(Intent.EXTRA_STREAM, mediaUri)
        packageName?.let { share.setPackage(it) }
        // Without this grant the receiving app could not read the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(share)
    }

    fun showBanner(activity: Activity) = GlobalScope.launch(Dispatchers.Main) {
    }

    fun getNextPage(activity: Activity) = GlobalScope.launch(Dispatchers.Main){
    }

    fun saveMonth(activity: Activity, count: Int) = GlobalScope.launch(Dispatchers.Main){
        val map = AppUserEvents.getInstance()
        // Event codes join "JM" with the index, e.g. index 2 looks up "JM2".
        val userEvent = map.getByCode("JM$count")
        userEvent?.let {
            // An event that already has a server id was posted before, so the upload is skipped.
            if (it.appUserEventId != null) {
                return@launch
            }

            val db = AppDatabase(activity)
            val baby = db.selectBabyTblById(Setting.selectedBabyId())
            val request = AppUserEventApi.createRequest(baby.serverId, it.id!!, System.currentTimeMillis(), it.title!!, "", base)
            val response = AppUserEventApi.post(request).await()
            // A null response leaves the event unlinked, so a later call will try the post again.
            if (response == null) {
                return@launch
            }
            it.setAppUserEvent(baby, response)
            DekitayoUpdateManager.sendUpdate(activity)
        }
    }

    companion object {
        val PACKAGE_TWITTER = "com.twitter.android"
        val PACKAGE_INSTAGRAM = "com.instagram.android"
        val PACKAGE_LINE = "jp.naver.line.android"
        val TYPE_AD = "ad"
        val TYPE_REVIEW = "reivew"
        val TYPE_PAIRING = "pairing"
        val COUNT = "COUNT"

        /**
         * Twelve pictures, one per month index 0..11 as returned by getTiming.
         */
        val IMAGES = listOf(
            R.mipmap.month_01,
            R.mipmap.month_02,
            R.mipmap.month_03,
            R.mipmap.month_04,
            R.mipmap.month_05,
            R.mipmap.month_06,
            R.mipmap.month_07,
            R.mipmap.month_08,
            R.mipmap.month_09,
            R.mipmap.month_10,
            R.mipmap.month_11,
            R.mipmap.month_12)

        fun newInsrance(count: Int): MonthDialog {
            val fragment = MonthDialog()
            val args = Bundle()
            args.putInt(COUNT, count)
            fragment.arguments = args
            return fragment
        }

        fun getTiming(activity: Activity): Int {
            val cal = Calendar.getInstance()
            // Only 8:00 through 21:59 count; e.g. at 22:05 the hour is 22 and -1 is returned.
            if (cal[Calendar.HOUR_OF_DAY] < 8 || 21 < cal[Calendar.HOUR_OF_DAY]) {
                return -1
            }

            // Truncating to midnight lets the equality lookup in indexOf match the midnight dates
            // from createMonthBirthday.
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0

            val today = cal.timeInMillis

            val dates = createMonthBirthday(activity)
            val lastMonthTiming = Campaign(activity).lastMonthTiming
            // indexOf gives -1 when today is no month birthday, else 0 for the first month up to
            // 11.
            val timing = dates.indexOf(today)
            if (lastMonthTiming == timing) {
                return -1
            }

            return timing
        }

        /**
         * Returns twelve midnight timestamps, the i-th being the birthday plus i+1 months.
         */
        fun createMonthBirthday(activity: Activity): List<Long> {
            val db = AppDatabase(activity)
            val baby = db.selectBabyTblById(Setting.selectedBabyId())

            val cal = Calendar.getInstance()
            // The baby row must have a birthday, otherwise `!!` throws.
            cal.timeInMillis = baby.birthday!!
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0

            val startMonth = cal.get(Calendar.MONTH)
            val dates = mutableListOf<Long>()
            for (i in 0 until 12) {
                // Each date is computed afresh from the birthday rather than from the previous
                // one, so a clamped day does not carry over; with a Jan 31 birthday, adding two
                // months gives Mar 31, whereas stepping month by month would give Feb 28 and then
                // Mar 28.
                cal.timeInMillis = baby.birthday!!
                cal[Calendar.HOUR_OF_DAY] = 0
                cal[Calendar.MINUTE] = 0
                cal[Calendar.SECOND] = 0
                cal[Calendar.MILLISECOND] = 0

                cal.add(Calendar.MONTH, i + 1)

                // The expected month is startMonth+i+1 wrapped past December; e.g. a November
                // birthday (startMonth 10) with i=1 gives 12, so January (0) is expected.
                if ((i + startMonth + 1) >= 12) {
                    if (i + startMonth + 1 - 12 == cal.get(Calendar.MONTH)) {
                        dates.add(cal.timeInMillis)
                        continue
                    }
                } else {
                    if (i + startMonth + 1 == cal.get(Calendar.MONTH)) {
                        dates.add(cal.timeInMillis)
                        continue
                    }
                }

                // When the month came out different, the date falls back to the last day of the
                // month before the one reached.
                cal[Calendar.DAY_OF_MONTH] = 1
                cal.add(Calendar.DAY_OF_MONTH, -1)
                dates.add(cal.timeInMillis)
            }

            return dates
        }
    }
}
