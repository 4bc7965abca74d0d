/*
 * Drives the column tab inside the full app that Screens starts, with the API server stubbed by
 * ApiServerRule and ShadowPostingWebView in place of Robolectric's WebView shadow. Opening tab3
 * must load the age-specific article page on KNInitTask's host. A link on the same host must stay
 * inside the WebView. The back key must then step the WebView's history back instead of leaving
 * the tab.
 */
package jp.co.fenvelin.android.babynote.fragments.column

import android.webkit.WebView
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.Screens
import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.co.fenvelin.android.babynote.server.ApiServerRule
import jp.co.fenvelin.android.babynote.views.ShadowPostingWebView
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
class ColumnFragmentTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun columnTabShowsTheArticlePageWhereALinkOpensAndBackGoesBack() {
        val screens = Screens()
        screens.activity.tab3.performClick()
        screens.idle()

        val web = screens.find<WebView>(R.id.webview)
        // 生後0か月の記事ページ
        val page = KNInitTask.getHost() + "/ikuji/ikuji?age=shinseiji"
        assertEquals(page, shadowOf(web).lastLoadedUrl)

        // Robolectric の WebView は履歴を自分では積まない
        shadowOf(web).pushEntryToHistory(page)
        val link = KNInitTask.getHost() + "/ikuji/article/1"
        // A false result from shouldOverrideUrlLoading means the WebView loads the link itself
        // instead of handing it to another app.
        assertFalse(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        shadowOf(web).pushEntryToHistory(link)
        // Back goes through the activity, so the test covers how back is routed to the WebView and
        // not only the WebView's own goBack.
        screens.activity.onBackPressed()
        screens.idle()

        assertEquals(page, web.url)
        // The tab's canvas is still shown, which proves the WebView used up the back press and the
        // tab was not closed or switched.
        assertTrue(screens.activity.tab3Canvas.isShown)
    }
}
