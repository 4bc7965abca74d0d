/*
 * Checks the dialogs SplashActivity raises when it starts or is resumed. Each test first sets the
 * conditions: Remote Config defaults, the time of day through atHour, campaign prefs or settings.
 * It then builds the activity with starting(), which registers a baby first. atHour only moves the
 * default time zone, because several dialogs depend on the local hour. tearDown puts the zone back
 * and empties the Remote Config defaults, so one test's values do not carry into the next.
 */
package jp.co.fenvelin.android.babynote.activity

import android.app.Activity
import android.graphics.Bitmap
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Calendar
import java.util.TimeZone
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.ads.ReviewDialog
import jp.co.fenvelin.android.babynote.ads.ShareCampaignDialog
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.utils.CampaignPref
import jp.lornelio.babynote.fragments.settings.FamilyFragment
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.fragments.MamabFragment
import jp.co.fenvelin.android.inhouse.ad.InHouseAdFileUtil
import jp.lornelio.babynote.ads.MonthDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import kotlin.math.abs

/** The dialogs SplashActivity shows when it starts or comes back: forced update, month birthday, review, share campaign, daily ad. */
@RunWith(RobolectricTestRunner::class)
class StartDialogsTest {
    /**
     * The zone is captured when the instance is created, before any atHour call, so that tearDown
     * can restore the process-wide default.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        // An empty map drops the update_info and daily_ad_android values that individual tests
        // set.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    // the local clock reads this hour now (the zone is moved, not the time)
    private fun atHour(hour: Int) {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // The offset is kept in -12..11 even though Kotlin's % can be negative. Example: hour 10
        // at UTC hour 23 gives (-13 + 36) % 24 - 12 = 11, so GMT+11 and 23 + 11 = 34, which reads
        // as 10. Hour 14 at UTC hour 2 gives (12 + 36) % 24 - 12 = -12, and 2 - 12 = -10 reads as
        // 14.
        val offset = ((hour - utc) % 24 + 36) % 24 - 12
        // The zone id is built as a form like GMT+11 or GMT-3.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (if (offset < 0) "-" else "+") + abs(offset)))
    }

    /**
     * The default birthday is 1 Jan 2024, passed to Calendars.recDate as a yyyyMMdd number.
     */
    private fun start(birthday: Long = Calendars.recDate(20240101L)): SplashActivity = starting(birthday).get()

    private fun starting(birthday: Long): ActivityController<SplashActivity> {
        // FileProvider keeps each authority's roots from the first test's data directory
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Baby.init gets a separate plain Activity as its context, so the baby exists before
        // SplashActivity is built.
        Baby.init(Robolectric.buildActivity(Activity::class.java).setup().get(), "はな", birthday, 0)
        // The controller is returned rather than the activity so that tests can pause and resume
        // it, which stands for leaving the app and coming back.
        return Robolectric.buildActivity(SplashActivity::class.java).setup()
    }

    /**
     * The value is a JSON string that holds the dialog message and the minimum version.
     */
    private fun updateInfo(version: String) = FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf("update_info" to """{"message": "新しいバージョンにしてください", "version": "$version"}"""))

    @Test
    fun newerMinimumVersionAsksForTheUpdate() {
        updateInfo("7.8")
        val activity = start()

        // The forced-update prompt is a plain AlertDialog, so its message is read from
        // android.R.id.message.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("新しいバージョンにしてください", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // The positive button opens a VIEW intent on the store's market: URI for this package.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=jp.co.fenvelin.android.babynote", store.dataString)
        // the update can't be put off
        assertTrue(dialog.isShowing)
    }

    @Test
    fun minimumVersionComparesNumberByNumber() {
        // 午後は共有キャンペーンのダイアログも出るので午前に
        atHour(10)
        // As the table shows, 7.7 and 7.7.0 do not count as newer, so a trailing zero part makes
        // no difference. 7.10 is newer because its parts are compared as numbers (10 > 7), whereas
        // plain string order would put it before 7.7. A part that is not a number, as in 8-beta,
        // shows nothing.
        for ((version, shown) in listOf("7.7" to false, "7.7.0" to false, "7.6.9" to false, "7.10" to true, "7.7.1" to true, "8-beta" to false)) {
            updateInfo(version)
            // Resetting before each start means a null latest dialog stands for no prompt. The
            // version string is used as the assertion message, so a failure names its case.
            ShadowDialog.reset()
            start()
            assertEquals(version, shown, ShadowDialog.getLatestDialog()?.isShowing == true)
        }
    }

    // a birthday k months before today, with today's day of month
    private fun monthsBefore(): Pair<Long, Int> {
        val today = Calendar.getInstance().apply { timeInMillis = Calendars.getToday() }
        // Tries 1 to 12 months back and keeps the first date whose day of month matches today's.
        // Calendar.add clamps the day: on 31 March, one month back is 29 Feb 2024, which does not
        // match, so k = 2 gives 31 Jan.
        for (k in 1..12) {
            val day = (today.clone() as Calendar).apply { add(Calendar.MONTH, -k) }
            // The index returned is k - 1, which is the value expected in MonthDialog.COUNT: a
            // birthday one month back gives 0.
            if (day[Calendar.DAY_OF_MONTH] == today[Calendar.DAY_OF_MONTH]) return day.timeInMillis to k - 1
        }
        throw AssertionError()
    }

    @Test
    fun monthBirthdayShowsItsPictureOnce() {
        atHour(10)
        val (birthday, index) = monthsBefore()
        val controller = starting(birthday)
        val activity = controller.get()
        // The month dialog is posted rather than shown during setup, so the looper has to run
        // before it can be found.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.fragments.last() as MonthDialog
        assertEquals(index, dialog.requireArguments().getInt(MonthDialog.COUNT))
        assertNotNull(dialog.requireView().findViewById<ImageView>(R.id.image)!!.drawable)
        // The others button starts an ACTION_SEND share intent and leaves the dialog open until
        // close is tapped.
        dialog.requireView().findViewById<View>(R.id.others)!!.performClick()
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).nextStartedActivity.action)
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(R.id.close)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.supportFragmentManager.fragments.any { it is MonthDialog })

        // shown once: coming back the same day shows nothing
        controller.pause().resume()
        assertFalse(activity.supportFragmentManager.fragments.any { it is MonthDialog })
    }

    @Test
    fun monthBirthdayWaitsForDaytime() {
        val (birthday, _) = monthsBefore()
        // At 7 in the morning no month dialog is added.
        atHour(7)
        val activity = start(birthday)
        assertNull(activity.supportFragmentManager.fragments.lastOrNull { it is MonthDialog })
        atHour(22)
        // At 22, getTiming reports -1, the value this test expects outside daytime.
        assertEquals(-1, MonthDialog.getTiming(activity))
    }

    private fun dailyAds(vararg names: String) = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("daily_ad_android" to
            """{"update": "20261201", "data": [${names.joinToString { """{"name": "$it.png", "destinationUrl": "http://127.0.0.1/lp/$it"}""" }}]}"""))

    @Test
    fun dailyAdShowsOnceADayAndOpensItsPage() {
        atHour(10)
        dailyAds("daily_a", "daily_b")
        val context = RuntimeEnvironment.getApplication()
        // the picture the downloader saved for the first ad
        InHouseAdFileUtil.saveImage(InHouseAdFileUtil.getSaveDirectory(context, "daily_ad_android")!!, "daily_a.png",
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))
        val activity = start()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val image = dialog.findViewById<ImageView>(R.id.image)!!
        assertNotNull(image.drawable)
        // Tapping the image dismisses the dialog and adds a TAG_AD fragment whose URL argument is
        // the first ad's destinationUrl.
        image.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        val page = activity.supportFragmentManager.findFragmentByTag(SplashActivity.TAG_AD)!!
        assertEquals("http://127.0.0.1/lp/daily_a", page.requireArguments().getString(MamabFragment.URL))

        // the same day: no second ad
        ShadowDialog.reset()
        start()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun emptyDailyAdListShowsNothing() {
        atHour(10)
        // An empty data array raises no dialog at all.
        dailyAds()
        start()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun reviewPromptOnItsDayOpensTheStoreAfterFiveStars() {
        atHour(10)
        val controller = starting(Calendars.recDate(20240101L))
        val activity = controller.get()
        // On the first start, before the conditions below are set, no review dialog appears.
        assertFalse(activity.supportFragmentManager.fragments.any { it is ReviewDialog })
        // 家族と共有しているユーザーで、表示日が今日
        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_FAMILY_INIT, "true")
        CampaignPref(activity).setKeyReviewDialogDate(Calendars.getToday())
        // Resuming makes the activity check again, now with family sharing on and the review date
        // set to today.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.fragments.last() as ReviewDialog
        // imageView11 is the star that brings up textView37, and tapping that opens the store (see
        // ReviewDialogTest).
        dialog.requireView().findViewById<View>(R.id.imageView11)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(R.id.textView37)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("market://details?id=jp.co.fenvelin.android.babynote", shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(activity.supportFragmentManager.fragments.any { it is ReviewDialog })
        // After the store opens, the dialog is removed and isShow reports false.
        assertFalse(ReviewDialog.isShow(activity))
    }

    @Test
    fun shareCampaignInTheAfternoonOpensFamilySharing() {
        // At 14 the share campaign dialog is due.
        atHour(14)
        val controller = starting(Calendars.recDate(20240101L))
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        // single() requires exactly one ShareCampaignDialog. Its image is looked up through the
        // fragment's Dialog.
        val dialog = activity.supportFragmentManager.fragments.single { it is ShareCampaignDialog } as ShareCampaignDialog
        dialog.dialog!!.findViewById<View>(R.id.image)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tap places a FamilyFragment in tab5's canvas and brings that canvas into view.
        assertTrue(activity.supportFragmentManager.fragments.any { it is FamilyFragment && it.id == R.id.tab5_canvas })
        assertTrue(activity.tab5Canvas.isShown)

        // 6日のあいだは出さない
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.supportFragmentManager.fragments.any { it is ShareCampaignDialog })
    }
}
