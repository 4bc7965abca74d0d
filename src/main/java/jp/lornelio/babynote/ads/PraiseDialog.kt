/*
 * Shows a praise image when the baby's feeding count reaches a milestone, and lets the user save
 * or share it or follow an ad. getCount decides whether a milestone is due, newInsrance passes
 * that count in arguments, and onCreateView composes the image, records the milestone and starts
 * three background coroutines. The bitmap in base is shared by the save, share and record paths.
 * getNextPage fills nextUrl and nextCode, which clickClose reads later, so the follow-up page
 * opens only if that lookup finished before the dialog is closed.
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
import java.util.Date

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.co.fenvelin.android.babynote.extentions.getJunyuCount
import jp.lornelio.babynote.utils.Campaign
import jp.co.fenvelin.android.babynote.utils.Permissions
import jp.co.fenvelin.android.babynote.utils.PraiseImages
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.dekitayo.apis.AppUserEventApi
import jp.lornelio.dekitayo.managers.DekitayoBatchManager
import jp.lornelio.dekitayo.managers.DekitayoUpdateManager
import jp.lornelio.dekitayo.models.AppUserEvents

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONArray

class PraiseDialog: Fragment() {
    companion object {
        val PACKAGE_LINE = "jp.naver.line.android"
        val PACKAGE_TWITTER = "com.twitter.android"
        val PACKAGE_INSTAGRAM = "com.instagram.android"

        val TYPE_REVIEW = "reivew"
        val TYPE_PAIRING = "pairing"
        val TYPE_AD = "ad"

        val COUNT = "COUNT"
        /**
         * Milestone counts; a count's index here selects the matching artwork in IMAGES, so 100
         * (index 2) shows praise_0100.
         */
        val TIMING = listOf(1, 50, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, Int.MAX_VALUE)

        fun newInsrance(count: Int): PraiseDialog {
            val f = PraiseDialog()
            val arg = Bundle()
            arg.putInt(COUNT, count)
            f.arguments = arg
            return f
        }

        // Returns the current count when it reached a new praise timing, otherwise null
        fun getCount(activity: Activity): Int? {
            val context = activity as Context

            val campaign = Campaign(context)
            val lastCount = campaign.getLastPraiseTiming()
            // Once the 1000 milestone has been recorded, no further praise is offered.
            if (lastCount >= 1000) {
                return null
            }

            val db = AppDatabase(activity)
            val jyunyuCount = db.getJunyuCount()

            return if (jyunyuCount != lastCount && TIMING.indexOf(jyunyuCount) != -1) {
                jyunyuCount
            } else {
                null
            }
        }

        val IMAGES = listOf(
                R.mipmap.praise_0001,
                R.mipmap.praise_0050,
                R.mipmap.praise_0100,
                R.mipmap.praise_0200,
                R.mipmap.praise_0300,
                R.mipmap.praise_0400,
                R.mipmap.praise_0500,
                R.mipmap.praise_0600,
                R.mipmap.praise_0700,
                R.mipmap.praise_0800,
                R.mipmap.praise_0900,
                R.mipmap.praise_1000
        )
    }

    lateinit var rootView: View

    @BindView(R.id.insta)
    lateinit var insta: ImageView

    @BindView(R.id.line)
    lateinit var line: ImageView

    @BindView(R.id.twitter)
    lateinit var twitter: ImageView

    @BindView(R.id.image)
    lateinit var image: ImageView

    @BindView(R.id.ads)
    lateinit var ads: ImageView

    /**
     * Read by clickAds; nothing in this class assigns it.
     */
    var adClickUrl: String? = null
    /**
     * Set by getNextPage; clickClose opens it in AdWebFragment, and it stays null until the
     * network lookup finds an entry.
     */
    var nextUrl: String? = null
    var nextCode: String? = null
    /**
     * Holds the raw milestone artwork first, then the composed image that every save, share and
     * post uses.
     */
    var base: Bitmap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater!!.inflate(R.layout.re_dialog_praise, container, false)
        ButterKnife.bind(this, rootView)
        activity?.let { activity ->
            val context = activity as Context

            val campaign = Campaign(context)
            val count = arguments!!.getInt(COUNT)
            val timingPos = TIMING.indexOf(count)
            // A count that is not a milestone closes the dialog at once, before anything is
            // recorded.
            if (timingPos == -1) {
                activity.supportFragmentManager.popBackStack()
                return rootView
            }

            // base must hold the raw artwork before createImage, which returns null when base is
            // null.
            base = BitmapFactory.decodeResource(activity.resources, IMAGES[timingPos])

            // Recording the milestone here stops getCount from offering the same count again.
            campaign.setLastPraiseTiming(count)
            base = createImage(activity)

            // Each share button is shown only when its app is installed.
            line.visibility = if (checkPackageName(context, PACKAGE_LINE) ) View.VISIBLE else View.GONE
            twitter.visibility = if (checkPackageName(context, PACKAGE_TWITTER) ) View.VISIBLE else View.GONE
            insta.visibility = if (checkPackageName(context, PACKAGE_INSTAGRAM) ) View.VISIBLE else View.GONE

            showBanner(activity)
            getNextPage(activity)
            savePraise(activity, count)

            DekitayoBatchManager.sendUpdate(activity)
        }

        base?.let { base ->
            image.setImageBitmap(base)
        }

        return rootView
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // When permission is granted through the request result, this runs the same save and toast
        // as clickSave.
        Permissions.onRequestPermissionsResult(requestCode, grantResults) {
            result -> if (result) {
            PraiseImages.save(activity, base)
            Toast.makeText(activity!!, R.string.timeline_milk_toast_saved, Toast.LENGTH_SHORT).show()
        }
        }
    }

    @OnClick(R.id.save)
    fun clickSave() {
        Permissions.requestPermission(this) {
                PraiseImages.save(activity, base)
                Toast.makeText(activity!!, R.string.timeline_milk_toast_saved, Toast.LENGTH_SHORT).show()
        }


    }

    fun checkPackageName(c: Context, packageName: String): Boolean {
        val packageManager = c.getPackageManager()
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        } catch (e: Exception) {
            return false
        }
        return true
    }

    @OnClick(R.id.line)
    fun clickLine() {
        // The image is written to the cache directory before sharing, and nothing happens if that
        // write returns no file.
        base?.let { base ->
            PraiseImages.saveFile(activity!!.cacheDir, base)?.let { file ->
                share(PACKAGE_LINE, file)
            }
        }
    }

    @OnClick(R.id.twitter)
    fun clickTwitter() {
        base?.let { base ->
            PraiseImages.saveFile(activity!!.cacheDir, base)?.let { file ->
                share(PACKAGE_TWITTER, file)
            }
        }
    }
    @OnClick(R.id.insta)
    fun clickInsta() {
        base?.let { base ->
            PraiseImages.saveFile(activity!!.cacheDir, base)?.let { file ->
                share(PACKAGE_INSTAGRAM, file)
            }
        }
    }
    @OnClick(R.id.others)
    fun clickOthers() {
        base?.let { base ->
            PraiseImages.saveFile(activity!!.cacheDir, base)?.let { file ->
                share(null, file)
            }
        }
    }

    @OnClick(R.id.ads)
    fun clickAds() {
        activity?.let { activity ->
            (activity as SplashActivity).showAd(adClickUrl)
        }
    }

    @OnClick(R.id.close)
    fun clickClose() {
        // The dialog is popped first, so the follow-up page replaces the content view in its own
        // back-stack entry.
        activity?.let { activity ->
            activity.supportFragmentManager.popBackStack()

            nextUrl?.let {
                activity.supportFragmentManager
                        .beginTransaction()
                        .replace(android.R.id.content, AdWebFragment.newInstance(it, nextCode))
                        .addToBackStack(null)
                        .commit()
            }
        }
    }

    fun createImage(activity: Activity): Bitmap? {
        return base?.let { base ->
            val date = Date()

            PraiseImages.create(activity, base, date)
        }
    }

    fun share(packageName: String?, shareFile: File) {
        // The file goes out as a content URI, and the read-grant flag below lets the receiving app
        // open it.
        val shareImage = FileProvider.getUriForFile(activity!!, "com.example.android.fileprovider", shareFile)
        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/*"
        share.putExtra(Intent.EXTRA_STREAM, shareImage)
        // With no package, the send intent can go to any app that accepts images.
        packageName?.let {
            share.setPackage(it)
        }
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(share)
    }

    fun showBanner(activity: Activity) = GlobalScope.launch(Dispatchers.Main) {
    }

    // Picks the page to open after closing: the first unfinished campaign ad, review or pairing entry
    fun getNextPage(activity: Activity) = GlobalScope.launch(Dispatchers.Main) {
        val count = arguments!!.getInt(COUNT)
        // Example: count 50 gives ".../junyu_ad_after_praise_501_50.json", and count 1 gives
        // "..._501_01.json".
        val url = (KNInitTask.getHost() + "/uploads/app_ads/junyu/junyu_ad_after_praise_501_%02d.json").format(count)

        PopupAdvertisement.requestPopup(url).await()?.let {response ->
            val campaign = Campaign(activity)
            val texts = JSONArray(response.getString("text"))

            val size = texts.length() - 1
            // Entries are checked in order, and the first usable one wins: an ad only if its
            // campaign is not complete, a review always, pairing only when the family setting is
            // off.
            for (i in 0..size) {
                val type = texts.getJSONObject(i).getString("type")
                val value = texts.getJSONObject(i).getString("text")
                if (type == TYPE_AD) {
                    if (!campaign.checkCompleteCampaign(value)) {
                        // Only ad entries set nextCode; for review and pairing it stays null when
                        // passed to AdWebFragment.
                        nextCode = value
                        nextUrl = texts.getJSONObject(i).getString("url")
                        break
                    }
                } else if (type == TYPE_REVIEW || (type == TYPE_PAIRING && !Setting.isFamilySetting())) {
                    nextUrl = texts.getJSONObject(i).getString("url")
                    break
                }
            }

        }

    }

    fun savePraise(activity: Activity, count: Int) = GlobalScope.launch(Dispatchers.Main) {
        // Each milestone maps to an event code, so count 50 looks up "J50".
        AppUserEvents.getInstance().getByCode("J$count")?.let { event ->
            if (event.appUserEventId != null) {
                return@launch
            }

            val db = AppDatabase(activity)
            val baby = db.selectBabyTblById(Setting.selectedBabyId())
            AppUserEventApi.createRequest(
                    babyServerId = baby.serverId,
                    appUserEventId = event.id!!,
                    recordDate = System.currentTimeMillis(),
                    title = event.title!!,
                    note = "",
                    selectedImage = base
            ).let {
                // A null response skips linking the event to the baby and the update broadcast.
                AppUserEventApi.post(it).await()
            }?.let {
                event.setAppUserEvent(baby, it)

                DekitayoUpdateManager.sendUpdate(activity)
            }
        }

    }
}
