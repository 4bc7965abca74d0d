/*
 * Checks restoring a backup from the first-run screen with a restore code and password, with
 * ApiServerRule in place around each test. backedUpElsewhere backs up a baby with two records as
 * another device, then asks the server for that user's restore code and password. restore types
 * them into a new SplashActivity and returns the message of the dialog that ends the attempt. The
 * error test edits the stored RestoreTokens document between attempts and finally stops the
 * server.
 */
package jp.co.fenvelin.android.babynote.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.firebase.Timestamp
import com.google.firebase.firestore.Documents
import java.util.Date
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.co.fenvelin.android.babynote.server.ApiServerRule
import jp.co.fenvelin.android.babynote.utils.Setting
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RestoreTest {
    @get:Rule val server = ApiServerRule()

    private lateinit var activity: SplashActivity

    // a view of the screen on top
    private fun <T : View> top(id: Int): T = activity.supportFragmentManager.fragments.last().requireView().findViewById(id)!!

    private fun tap(id: Int) {
        top<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    // restore from the first-run screen; returns the message of the dialog that ends it
    private fun restore(code: String, pass: String): String {
        activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The same id first opens the restore screen, then submits on it, because top() looks in
        // whichever fragment is now on top.
        tap(R.id.restore)
        top<TextView>(R.id.code).text = code
        top<TextView>(R.id.pass).text = pass
        tap(R.id.restore)
        return shownDialog().message()
    }

    // a parent's backup on another device, and its restore code and password
    private fun backedUpElsewhere(): Pair<String, String> {
        val userKey = anotherDeviceBacksUp()
        var codeAndPass: Pair<String, String>? = null
        // Only the code and password are kept from the callback's answers.
        KNInitTask.getRestoreToken(userKey, 2) { _, token, pass, _, _ -> codeAndPass = token to pass }
        waitFor { codeAndPass != null }
        return codeAndPass!!
    }

    @Test
    fun codeAndPasswordBringBackTheBabyAndRecords() {
        val (code, pass) = backedUpElsewhere()

        assertEquals(text(R.string.restore_ok), restore(code, pass))
        val db = AppDatabase(activity)
        assertEquals(listOf("はな"), db.selectBabyTblAll().map { it.babyName })
        assertEquals(listOf("", "うんち"), db.selectRecordTblByBaby(Setting.selectedBabyId()).map { it.note }.sorted())
    }

    // the server's record of the code (RestoreTokens/{userKey}) changed in place
    private fun changeCode(field: String, value: Any) {
        // single() requires exactly one token document; its fields are copied with one replaced
        // and written back under the same path.
        val (path, token) = Documents.list("RestoreTokens").entries.single()
        Documents.write("RestoreTokens/$path", token + (field to value))
    }

    @Test
    fun wrongExpiredOrUsedUpCodeAndServerDownShowTheirErrors() {
        val (code, pass) = backedUpElsewhere()
        // An extra digit on the password must give not-found, before the token is changed.
        assertEquals(text(R.string.restore_error_not_found), restore(code, pass + "0"))

        // Each change stays for later attempts; the usable count is still 0 when expiry is tried,
        // yet the expired error is expected.
        changeCode("usableCount", 0L)
        assertEquals(text(R.string.restore_error_usable_count_over), restore(code, pass))
        changeCode("expireDate", Timestamp(Date(System.currentTimeMillis() - 1000)))
        assertEquals(text(R.string.restore_error_expired), restore(code, pass))

        // Stopping the server makes the attempt fail with the general restore error; this step
        // comes last because nothing starts the server again.
        server.server!!.stop()
        assertEquals(text(R.string.restore_error), restore(code, pass))
    }
}
