/*
 * Opens an ad page through showAd on the ApiServerRule host and checks that the WebView loads it
 * as given. The test then passes two visited-history updates to the WebView client, first the
 * landing page and then the completion page. It waits until CampaignPref's applied list holds
 * exactly the campaign code.
 */
package jp.co.fenvelin.android.babynote.fragments

import android.webkit.WebView
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.Screens
import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.co.fenvelin.android.babynote.server.ApiServerRule
import jp.co.fenvelin.android.babynote.utils.CampaignPref
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MamabFragmentTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun aCampaignCodeReadFromAVisitedUrlIsSaved() {
        val screens = Screens()
        val page = KNInitTask.getHost() + "/lp/present_01"
        screens.activity.showAd(page)
        screens.idle()
        val web = screens.find<WebView>(R.id.webview)
        // The fragment loads the URL unchanged.
        assertEquals(page, shadowOf(web).lastLoadedUrl)

        // ページが申し込み完了ページへ進む
        shadowOf(web).webViewClient.doUpdateVisitedHistory(web, page, false)
        // The code that gets stored matches the path segment in front of /complete.
        shadowOf(web).webViewClient.doUpdateVisitedHistory(web, KNInitTask.getHost() + "/mama_campaign/complete", false)

        val pref = CampaignPref(screens.activity)
        // Saving happens after the call returns, so the test polls. The pref holds the list as a
        // JSON array string.
        screens.waitFor { pref.getString(CampaignPref.KEY_APPLIED_CAMPAIGN_CODE_LIST, "[]") == "[\"mama_campaign\"]" }
    }
}
