/*
 * Opens the recommend tab of the real splash screen against the local ApiServer. The present grid
 * fills with three cells from the server, and a cell opens its page in a web view. Going back
 * clears that cell's new mark, and the tab's second sub-tab loads the article page. A subscriber
 * sees the no-campaign view instead of the grid.
 */
package jp.lornelio.babynote.fragments

import android.view.View
import android.webkit.WebView
import android.widget.GridView
import com.android.billingclient.api.Subscriptions
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.Screens
import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.co.fenvelin.android.babynote.fragments.column.ColumnWebFragment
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

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPostingWebView::class])
class OsusumeFragmentTest {
    /**
     * Starts the server before each test and sets the host that every expected URL is built from.
     */
    @get:Rule
    val server = ApiServerRule()

    @After
    fun tearDown() {
        // Clears the purchase recorded in Subscriptions, so the subscriber test does not affect
        // the others.
        Subscriptions.clear()
    }

    /**
     * Reads a laid-out child of the grid, so it only works after waitFor has seen the cells.
     */
    private fun GridView.cell(position: Int, id: Int): View = getChildAt(position)!!.findViewById(id)!!

    private fun recommendTab(): Screens {
        val screens = Screens()
        screens.activity.tab4.performClick()
        screens.idle()
        return screens
    }

    @Test
    fun presentGridOpensAPresentsPageAndTheWebTabShowsTheArticlePage() {
        val screens = recommendTab()
        val grid = screens.find<GridView>(R.id.grid)
        // The cells come from the server asynchronously, so the test waits until all three exist.
        screens.waitFor { grid.childCount == 3 }

        grid.cell(0, R.id.osusume_item).performClick()
        screens.idle()
        assertEquals(KNInitTask.getHost() + "/lp/osusume_01", shadowOf(screens.find<WebView>(R.id.webview)).lastLoadedUrl)

        // 戻るとプレゼント一覧で、見たプレゼントの NEW は消える
        screens.tap(R.id.browser_back)
        assertTrue(screens.activity.supportFragmentManager.fragments.none { it is ColumnWebFragment })
        // Only the first cell, the one opened, loses its new mark; INVISIBLE keeps its space in
        // the cell.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.VISIBLE),
            (0 until 3).map { grid.cell(it, R.id.osusume_new).visibility })

        // tab2 is looked up inside tab4_canvas, so this taps the recommend tab's sub-tab.
        screens.tap(R.id.tab2, within = R.id.tab4_canvas)
        assertEquals(KNInitTask.getHost() + "/ikuji/ikuji?age=shinseiji", shadowOf(screens.find<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun aSubscriberSeesNoPresentGrid() {
        Subscriptions.buy("premium")
        val screens = recommendTab()

        assertTrue(screens.find<View>(R.id.noCampaign).isShown)
        assertFalse(screens.activity.findViewById<View>(R.id.grid)!!.isShown)
    }
}
