/*
 * Robolectric tests of the Magonote guest screens reached from the settings tab. They run against
 * the test API server from ApiServerRule and the Documents store that the screens read and write.
 * Helpers find views on the top fragment by their text and click the nearest clickable ancestor,
 * so each test taps what a user would see. Guests are seeded by writing documents under
 * Guests/<userKey>/GuestCodes. Invitations are checked through the share intent the app starts and
 * the document it writes.
 */
package jp.lornelio.babynote.fragments.settings.magonote

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.Timestamp
import com.google.firebase.firestore.Documents
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.Screens
import jp.co.fenvelin.android.babynote.server.ApiServerRule
import jp.lornelio.babynote.networks.Firebase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MagonoteGuestListFragmentTest {
    @get:Rule val server = ApiServerRule()

    /**
     * lazy, so the activity is only built when a test body first touches it, after the server rule
     * is already in place.
     */
    private val screens by lazy { Screens() }
    private val activity get() = screens.activity

    /**
     * The last fragment in the activity's manager is taken as the screen on top.
     */
    private fun top() = activity.supportFragmentManager.fragments.last()

    // the text views of the screen on top
    private fun shownTexts(): List<TextView> {
        // Walks the tree depth-first: the view itself, then each child's subtree in order.
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return all(top().requireView()).filterIsInstance<TextView>()
    }

    private fun texts() = shownTexts().map { it.text.toString() }

    private fun tapText(text: String) {
        val view: View = shownTexts().first { it.text.toString() == text }
        // Labels are often not clickable themselves, so parents are climbed until one has a click
        // listener; first throws if none has.
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        screens.idle()
    }

    private fun openList() {
        activity.showMago()
        // Waiting for the add row's text, not just the fragment, ensures the list has been built.
        screens.waitFor { top() is MagonoteGuestListFragment && activity.getString(R.string.setting_magonote_list_add) in texts() }
        // what the app started before (the notification permission request)
        while (shadowOf(activity).nextStartedActivity != null) continue
    }

    /**
     * Seeds a guest-code document with default relatives and publicationType "1". The fields map
     * is added after the defaults, so any key it repeats overrides the default.
     */
    private fun guest(userKey: String, code: String, fields: Map<String, Any>) =
        Documents.write("Guests/$userKey/GuestCodes/$code", mapOf("relatives" to "パパ側のおじいちゃん・おばあちゃん", "publicationType" to "1") + fields)

    /**
     * Registers an activity that handles a text/plain ACTION_SEND, so the app finds a share target
     * for its invitation text.
     */
    private fun shareApp() = shadowOf(activity.packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_SEND).setType("text/plain"),
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "share.app"; name = "Share" } })

    @Test
    fun showMagoOpensTheGuestListOnTheSettingsTab() {
        openList()
        assertTrue(activity.tab5Canvas.isShown)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.tab5_canvas) is MagonoteGuestListFragment)
    }

    @Test
    fun guestsWhoUseMagonoteAreListedAndOpenTheirDetail() {
        openList()
        val userKey = Firebase.getUserKey(activity)!!
        guest(userKey, "A", mapOf("magoNickname" to "ばあば", "canUseMagonote" to true, "lastLaunchDate" to Timestamp.now()))
        guest(userKey, "B", mapOf("magoNickname" to "じいじ", "canUseMagonote" to false))
        guest(userKey, "C", mapOf("canUseMagonote" to true))
        // Leaving and reopening the list makes it read the three guests written above.
        screens.tap(R.id.nav_left)
        openList()
        // ばあば is shown ahead of the add row, while じいじ, whose canUseMagonote is false, is absent.
        assertEquals(listOf("ばあば", activity.getString(R.string.setting_magonote_list_add)),
            texts().filter { it == "ばあば" || it == "じいじ" || it == activity.getString(R.string.setting_magonote_list_add) })

        tapText("ばあば")
        assertTrue(top() is MagonoteGuestDetail)
        // The detail shows the nickname, the default relatives and 記録を書ける, which goes with the
        // seeded publicationType "1".
        assertTrue(texts().containsAll(listOf("ばあば", "パパ側のおじいちゃん・おばあちゃん", "記録を書ける")))
        screens.tap(R.id.nav_left)
        assertTrue(top() is MagonoteGuestListFragment)
    }

    @Test
    fun invitingAGrandparentSharesTheGuestLinkAndExpiry() {
        shareApp()
        openList()
        tapText(activity.getString(R.string.setting_magonote_list_add))
        assertTrue(top() is MagonoteRelationshipFragment)
        tapText("ママ側のおじいちゃん・おばあちゃん")
        // The invitation is created over the network, so the test waits until the share activity
        // has been started.
        screens.waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        val text = shadowOf(activity).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT)!!
        val userKey = Firebase.getUserKey(activity)!!
        // The code is taken from the link's guestCode parameter and used to read the document the
        // app wrote.
        val code = Regex("guestCode=(\\w+)").find(text)!!.groupValues[1]
        val guest = Documents.read("Guests/$userKey/GuestCodes/$code")!!
        assertEquals("ママ側のおじいちゃん・おばあちゃん", guest["relatives"])
        // The mother's side is stored with publicationType "0", unlike the "1" used for seeding.
        assertEquals("0", guest["publicationType"])
        // The text also carries the expiry after 有効期限： as yyyy/MM/dd HH:mm.
        assertTrue(Regex("有効期限：\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d").containsMatchIn(text))
    }

    @Test
    fun noGuestCodeWhenTheServerIsDownShowsTheFailure() {
        shareApp()
        openList()
        tapText(activity.getString(R.string.setting_magonote_list_add))
        // The server is stopped only after the relationship screen is open, so just the code
        // request fails.
        server.server!!.stop()
        tapText("そのほかの家族")
        screens.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.startsWith("招待コードを発行できませんでした"))
        // A failed code request starts no share at all.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theStoreLinkOpensMagonoteInTheStore() {
        openList()
        tapText(activity.getString(R.string.setting_magonote_list_add))
        tapText(activity.getString(R.string.magonote_store_link))
        // The store link's id query parameter names the Magonote package.
        assertEquals("jp.co.fenvelin.android.magonote", shadowOf(activity).nextStartedActivity.data!!.getQueryParameter("id"))
    }
}
