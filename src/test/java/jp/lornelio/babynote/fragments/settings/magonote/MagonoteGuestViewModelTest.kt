/*
 * Checks MagonoteGuestViewModel on its own. A user is created on the test server and its key is
 * stored. onRelationshipClick then publishes a guest link plus an expiry in moveMagonoteGuestCode
 * and writes the matching Documents entry. A second request made after the server is stopped
 * yields an empty string.
 */
package jp.lornelio.babynote.fragments.settings.magonote

import android.app.Activity
import org.robolectric.RuntimeEnvironment
import com.google.firebase.firestore.Documents
import jp.co.fenvelin.android.babynote.activity.waitFor
import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.co.fenvelin.android.babynote.networks.FirebasePref
import jp.co.fenvelin.android.babynote.server.ApiServerRule
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.Calendars
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MagonoteGuestViewModelTest {
    @get:Rule val server = ApiServerRule()

    private fun inviteAs(relationship: Int): String {
        val viewModel = MagonoteGuestViewModel(RuntimeEnvironment.getApplication())
        viewModel.onRelationshipClick(relationship)
        // Any non-null value ends the wait, including the empty string a failure leaves.
        waitFor { viewModel.moveMagonoteGuestCode.value != null }
        return viewModel.moveMagonoteGuestCode.value!!
    }

    @Test
    fun grandparentGetsAGuestCodeLinkAndNoneWhenTheServerIsDown() {
        val device = Robolectric.buildActivity(Activity::class.java).setup().get()
        Baby.init(device, "はな", Calendars.recDate(20240101L), 0)
        var userKey: String? = null
        // createUser reports the new key through its callback; saving it with FirebasePref makes
        // the link below carry user=<that key>.
        KNInitTask.createUser(device) { _, key -> userKey = key }
        waitFor { userKey != null }
        FirebasePref.setUserKey(device, userKey)
        // The value is the link and the expiry joined by a comma; relationship 1 is stored as the
        // father's-side grandparents.
        val (link, expireDate) = inviteAs(1).split(",")
        val guestCode = link.substringAfter("guestCode=")
        assertTrue(link.startsWith(KNInitTask.getHost() + "/magonote?user=$userKey"))
        assertTrue(expireDate.isNotEmpty())
        val guest = Documents.read("Guests/$userKey/GuestCodes/$guestCode")!!
        assertEquals("パパ側のおじいちゃん・おばあちゃん", guest["relatives"])
        assertEquals("1", guest["publicationType"])

        server.server!!.stop()
        // With the server down, the value is the empty string rather than a link.
        assertEquals("", inviteAs(1))
    }
}
