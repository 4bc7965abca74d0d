/*
 * Checks that analytics events reach the right place once Google Analytics sending is on. A
 * PRAnalytics.log call must arrive as one hit at the ApiServerRule collector, and a NormalEvents
 * event must appear in the FirebaseAnalytics log. The client id is found indirectly: one setting
 * holds the number of another setting, and that second setting holds the id.
 */
package jp.co.fenvelin.android.babynote.core

import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.NormalEvents
import jp.co.fenvelin.android.babynote.server.ApiServerRule
import jp.co.fenvelin.android.babynote.server.Collect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PRAnalyticsTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun eventsReachTheirCollectors() {
        // a device drawn for the hits, whose id sits in the setting that setting 41 names
        LibDatabase.getInstance().insertSetting(AppConsts.SETTING_MAMABKEY_V3_OLD, "user-1")
        // The reference is stored as the other setting's number, converted to a string.
        LibDatabase.getInstance().insertSetting(AppConsts.SETTING_GA_REFERENCE, AppConsts.SETTING_MAMABKEY_V3_OLD.toString())
        PRAnalytics.getInstance().setIsSendGoogleAnalytics(RuntimeEnvironment.getApplication(), true)
        // HITS is cleared after sending is switched on, so only hits from the two calls below are
        // counted.
        Collect.HITS.clear()

        PRAnalytics.getInstance().log("レビューダイアログ_表示")
        NormalEvents.TapReview.sendLog()

        val end = System.currentTimeMillis() + 5000
        // Hits are delivered off the test thread, so this polls for up to 5 seconds.
        while (Collect.HITS.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        // single() also requires that TapReview sent no hit to this collector.
        val hit = Collect.HITS.single()
        // t, ea and cid are the hit type, the event action and the client id.
        assertEquals(listOf("event", "レビューダイアログ_表示", "user-1"), listOf(hit["t"], hit["ea"], hit["cid"]))
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.contains(NormalEvents.TapReview.getEventName()) })
    }
}
