/*
 * Runs the home list against the feed served by ApiServerRule. With a baby registered, it adds
 * today's HomeListFragment to tab1's canvas and waits for the adapter to receive a banner. It then
 * checks that the banner is the last row and that tapping it opens its page as the TAG_AD
 * fragment. The second test serves an empty banner list and expects Banner.requestAsync to yield
 * null.
 */
package jp.co.fenvelin.android.babynote.fragments

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ListView
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.adapters.TimelineAdapter
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.ads.Banner
import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.co.fenvelin.android.babynote.server.ApiServer
import jp.co.fenvelin.android.babynote.server.ApiServerRule
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.CampaignPref
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class TimelineBannerTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun bannerFromTheFeedOpensItsPage() {
        // A baby is registered before SplashActivity is built.
        Baby.init(Robolectric.buildActivity(Activity::class.java).setup().get(), "はな", Calendars.recDate(20240101L), 0)
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // today's page of the home pager
        activity.supportFragmentManager.beginTransaction().add(R.id.tab1_canvas, HomeListFragment.newInstance(Calendars.getToday())).commitNow()
        // the home list with the banner row from the feed (its last row)
        val end = System.currentTimeMillis() + 5000
        var list: ListView? = null
        // The loop gives up after 5 seconds.
        while ((list?.adapter as? TimelineAdapter)?.timelineBanner == null && System.currentTimeMillis() < end) {
            // Sleeping lets the background feed request finish, and idling runs the UI work it
            // posts. The list is looked up again on every pass, because it may not exist yet.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            list = activity.findViewById(R.id.list)
        }
        // This fails if the list never appeared within the wait.
        list!!
        // getView builds the last row afresh instead of reading it from the screen.
        val row = list.adapter.getView(list.adapter.count - 1, null, list)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ad)!!.visibility)

        // A null view and id 0 are enough for the list's item click handling here.
        list.performItemClick(null, list.adapter.count - 1, 0)
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.findFragmentByTag(SplashActivity.TAG_AD) as MamabFragment
        // The page URL comes from the feed, as /lp/banner_002 on the local host.
        assertEquals(KNInitTask.getHost() + "/lp/banner_002", page.requireArguments().getString(MamabFragment.URL))
        // tapped once: none until the interval has passed
        assertTrue(CampaignPref(activity).keyNextTimelineBanner > System.currentTimeMillis())
    }

    @Test
    fun aFeedWithNoBannersGivesNone() {
        // The reply's "text" field holds the string "[]", an empty array encoded as text.
        server.server!!.route("/no_banners.json") { ApiServer.Reply.json(200, JSONObject().put("text", "[]")) }

        // runBlocking waits on the Deferred that requestAsync returns.
        assertNull(runBlocking { Banner.requestAsync(URL(KNInitTask.getHost() + "/no_banners.json")).await() })
    }
}
