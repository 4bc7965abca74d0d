/*
 * Checks under Robolectric that the install-referrer broadcast keeps the first referrer it
 * receives: two broadcasts are sent to the app's package, and the stored system value must still
 * be the first one.
 */
package jp.co.fenvelin.android.babynote.receivers

import android.content.Intent
import android.os.Looper
import jp.co.fenvelin.android.babynote.core.PRSystemConsts
import jp.co.fenvelin.android.babynote.core.PRSystemDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PRReferrerReceiverTest {

    private fun install(referrer: String) {
        RuntimeEnvironment.getApplication().sendBroadcast(
            Intent("com.android.vending.INSTALL_REFERRER").setPackage("jp.co.fenvelin.android.babynote").putExtra("referrer", referrer))
        // sendBroadcast only queues delivery; idling the main looper runs the receiver before the
        // next send or the assertion.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun firstReferrerIsStored() {
        install("utm_source=campaign_a")
        install("utm_source=campaign_b")
        assertEquals("utm_source=campaign_a", PRSystemDatabase.getInstance().selectSystem(PRSystemConsts.SYSTEM_KEY_REFERRER))
    }
}
