/*
 * Runs the real splash screen against the local ApiServer and checks Home's present balloon. Its
 * badge counts the new presents in the server's list, and tapping the balloon lists them. Opening
 * one present loads its page in a web view, after which the badge drops by one. A subscription
 * recorded in Subscriptions hides the balloon.
 */
package jp.lornelio.babynote.ads

import android.view.View
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import com.android.billingclient.api.Subscriptions
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.Screens
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.co.fenvelin.android.babynote.fragments.MamabFragment
import jp.co.fenvelin.android.babynote.server.ApiServerRule
import jp.co.fenvelin.android.babynote.views.ShadowPostingWebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Home's present balloon, fed by the server stand-in's present list. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPostingWebView::class])
class PresentListButtonTest {
    /**
     * The rule starts the server before each test and points the app's host at it, so every
     * expected URL is built from KNInitTask.getHost().
     */
    @get:Rule
    val server = ApiServerRule()

    @After
    fun tearDown() {
        // Clears the purchases recorded in Subscriptions, so the subscriber test's purchase does
        // not reach the other test.
        Subscriptions.clear()
    }

    @Test
    fun theBalloonCountsNewPresentsAndOpensOnesPage() {
        val screens = Screens()
        val button = screens.activity.findViewById<View>(R.id.present_button)!!
        // The present list arrives over the loopback server, so the test polls until the balloon
        // shows instead of idling once.
        screens.waitFor { button.isShown }
        val badge = button.findViewById<TextView>(R.id.new_mark)!!
        assertEquals("2", badge.text.toString())

        button.performClick()
        screens.idle()
        val list = screens.find<ListView>(R.id.present_list)
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        screens.idle()
        val page = screens.activity.supportFragmentManager.findFragmentByTag(SplashActivity.TAG_AD) as MamabFragment
        // ShadowPostingWebView records a posted URL as loaded, so the page's post shows up in
        // lastLoadedUrl.
        assertEquals(KNInitTask.getHost() + "/lp/present_01", shadowOf(page.requireView().findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        // the present seen is no longer counted
        assertEquals("1", badge.text.toString())
    }

    @Test
    fun aSubscriberSeesNoBalloon() {
        Subscriptions.buy("premium")
        val screens = Screens()
        // With a subscription there is no balloon to wait for, so a fixed pause lets any server
        // reply arrive before the check.
        Thread.sleep(1000)
        screens.idle()

        assertFalse(screens.activity.findViewById<View>(R.id.present_button)!!.isShown)
    }
}
