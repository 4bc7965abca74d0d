/*
 * Saves a breast feeding through the by-hand record screen in SplashActivity's canvas and checks
 * what follows the save. PraiseDialog appears for a praise timing that Campaign's lastPraiseTiming
 * has not yet passed. Otherwise the in-app review is asked for when remote config and
 * InAppReview's rules allow. The praise test also covers saving the picture to MediaStore, the
 * share intent, and the AdWebFragment opened on close once the dialog has a nextUrl. Remote config
 * defaults set by a test are cleared after it.
 */
package jp.co.fenvelin.android.babynote.managers

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.server.ApiServerRule
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.CampaignPref
import jp.co.fenvelin.android.babynote.utils.InAppReview
import jp.co.fenvelin.android.babynote.views.TermPickerButton
import jp.lornelio.babynote.ads.AdWebFragment
import jp.lornelio.babynote.ads.PraiseDialog
import jp.lornelio.babynote.utils.Campaign
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The dialogs after a save on a record screen (opened in SplashActivity's bottom sheet as the record
 * bar opens it): the praise picture on the Nth feeding, else the in-app review.
 */
@RunWith(RobolectricTestRunner::class)
class AfterRecordDialogManagerTest {
    @get:Rule
    val server = ApiServerRule()
    private lateinit var activity: SplashActivity
    private lateinit var screen: Fragment

    @Before
    fun setUp() {
        // FileProvider keeps each authority's roots from the first test's data directory
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Baby.init(Robolectric.buildActivity(Activity::class.java).setup().get(), "はな", Calendars.recDate(20240101L), 0)
        activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // FirebaseRemoteConfig.getInstance is shared, so clearing the defaults keeps one test's
        // review condition out of the next.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun saveFeeding() {
        // A date one day before today gives the by-hand screen rather than the timer, so a single
        // tap saves.
        screen = RecordFragment.getFragment(activity, R.mipmap.icon_jyunyu_left, Calendars.getToday() - 86_400_000L, false, null)
        activity.supportFragmentManager.beginTransaction().replace(R.id.canvas, screen).commitNow()
        activity.showBottomBar()
        idle()
        // Puts 300 seconds on the left side, then delete saves the feeding.
        screen.requireView().findViewById<TermPickerButton>(R.id.term_left)!!.value = 300
        screen.requireView().findViewById<View>(R.id.delete)!!.performClick()
        idle()
    }

    /**
     * Counts the rows in the external images table. use closes the cursor.
     */
    private fun pictures() = activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { it.count }

    /**
     * The dialog is expected to be the topmost fragment. This returns null when anything else is
     * on top.
     */
    private fun praise() = activity.supportFragmentManager.fragments.lastOrNull() as? PraiseDialog

    @Test
    fun firstFeedingShowsThePraisePictureToSaveAndShare() {
        saveFeeding()

        val dialog = praise()!!
        assertNotNull(dialog.requireView().findViewById<ImageView>(R.id.image)!!.drawable)
        // A lastPraiseTiming of 1 records that the first-feeding praise has been shown.
        assertEquals(1, Campaign(activity).lastPraiseTiming)

        // the user allows saving to pictures
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Delete on the dialog saves the picture. The loop polls for up to five seconds without
        // idling the looper, so the write is expected to finish on another thread.
        dialog.requireView().findViewById<View>(R.id.delete)!!.performClick()
        idle()
        val end = System.currentTimeMillis() + 5000
        while (pictures() == 0 && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(1, pictures())

        dialog.requireView().findViewById<View>(R.id.others)!!.performClick()
        // Others starts a share, and nextStartedActivity returns the intent the activity started.
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertNotNull(share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM))

        // after closing, the page the feed offers
        val end2 = System.currentTimeMillis() + 5000
        // nextUrl is filled in later, and closing opens AdWebFragment with it, so the test waits
        // for it before pressing close.
        while (dialog.nextUrl == null && System.currentTimeMillis() < end2) Thread.sleep(20)
        idle()
        dialog.requireView().findViewById<View>(R.id.close)!!.performClick()
        idle()
        assertNull(praise())
        assertTrue(activity.supportFragmentManager.fragments.last() is AdWebFragment)
    }

    @Test
    fun praiseCountsOnlyTheTimingsNotYetShown() {
        saveFeeding()
        // Pops the praise dialog off the back stack before the second save.
        activity.supportFragmentManager.popBackStack()
        idle()
        // the 2nd feeding is no timing; the 1st was shown already
        saveFeeding()
        assertNull(praise())
        // With two feedings stored, getCount stays null whether lastPraiseTiming is 1, 0 or 1000,
        // because two is not a timing at all.
        assertNull(PraiseDialog.getCount(activity))
        Campaign(activity).lastPraiseTiming = 0
        assertNull(PraiseDialog.getCount(activity))
        Campaign(activity).lastPraiseTiming = 1000
        assertNull(PraiseDialog.getCount(activity))
    }

    @Test
    fun unknownCountClosesThePraisePicture() {
        // newInsrance(2) asks for a praise at count 2, which is no timing. The dialog removes
        // itself, and lastPraiseTiming stays 0.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PraiseDialog.newInsrance(2)).addToBackStack(null).commit()
        idle()
        assertNull(praise())
        assertEquals(0, Campaign(activity).lastPraiseTiming)
    }

    @Test
    fun otherRecordAsksForTheInAppReviewWhenRemoteConfigAllows() {
        // With the family init setting off and the praise timing already at 1, the save skips
        // praise and goes on to the review check.
        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_FAMILY_INIT, "false")
        Campaign(activity).lastPraiseTiming = 1
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("in_app_review" to
                """{"is_show": true, "record_days_condition": 30, "record_count_condition": 1, "interval": 30}"""))
        saveFeeding()

        assertNull(praise())
        // Asking for the review stores a date in CampaignPref, and isShow then refuses while
        // inside the 30-day interval.
        assertTrue(CampaignPref(activity).inAppReviewDate > 0)
        // asked once: the interval has not passed
        assertFalse(InAppReview(activity).isShow())
    }

    @Test
    fun inAppReviewRules() {
        val day = 86_400_000L
        // With an interval of 30 days from time 0, exactly 30 days is too early and one
        // millisecond more passes.
        assertFalse(InAppReview.validateInterval(0, 30 * day, 30))
        assertTrue(InAppReview.validateInterval(0, 30 * day + 1, 30))
        // The condition passes when the first argument reaches the third or the second reaches the
        // fourth. So (1,10,30,10) and (30,0,30,10) pass, while (29,9,30,10) fails.
        assertTrue(InAppReview.validateRecordCondition(1, 10, 30, 10))
        assertTrue(InAppReview.validateRecordCondition(30, 0, 30, 10))
        assertFalse(InAppReview.validateRecordCondition(29, 9, 30, 10))
        // no remote config value: never asked
        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_FAMILY_INIT, "false")
        // The family init setting is off here too, so the empty remote config alone decides the
        // result.
        assertFalse(InAppReview(activity).isShow())
    }
}
