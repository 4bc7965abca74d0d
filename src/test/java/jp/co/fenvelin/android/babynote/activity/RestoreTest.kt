package jp.co.fenvelin.android.babynote.activity

import android.app.Activity
import android.app.ProgressDialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.firebase.Timestamp
import com.google.firebase.firestore.Documents
import java.util.Date
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.networks.FirebasePref
import jp.co.fenvelin.android.babynote.server.ApiServerRule
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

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
        tap(R.id.restore)
        top<TextView>(R.id.code).text = code
        top<TextView>(R.id.pass).text = pass
        tap(R.id.restore)
        waitFor { ShadowDialog.getLatestDialog().let { it !is ProgressDialog && it.isShowing } }
        return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    // another device backs up a baby with two records, then the app starts as a fresh install
    private fun backedUpElsewhere(): Pair<String, String> {
        val device = Robolectric.buildActivity(Activity::class.java).setup().get()
        Baby.init(device, "はな", Calendars.recDate(20240101L), 0)
        val db = AppDatabase(device)
        val babyId = Setting.selectedBabyId()
        db.insertRecordTbl(RecordTbl(db.recordId, babyId, 20240131L, 905L, 6, 3L, "うんち"))
        db.insertRecordTbl(RecordTbl(db.recordId, babyId, 20240131L, 1000L, 14, 368L, ""))
        var userKey: String? = null
        KNInitTask.createUser(device) { _, key -> userKey = key }
        waitFor { userKey != null }
        FirebasePref.setUserKey(device, userKey)
        assertEquals(R.string.backup_ok, Backup.toFirestoreViaCloudFunctions(device, db, userKey))
        var codeAndPass: Pair<String, String>? = null
        KNInitTask.getRestoreToken(userKey, 2) { _, token, pass, _, _ -> codeAndPass = token to pass }
        waitFor { codeAndPass != null }

        db.selectBabyTblAll().forEach { db.deleteAll(it.babyId); db.deleteBabyTbl(it) }
        LibDatabase.getInstance().updateSetting(2L, "")
        return codeAndPass!!
    }

    @Test
    fun codeAndPasswordBringBackTheBabyAndRecords() {
        val (code, pass) = backedUpElsewhere()

        assertEquals(text(R.string.restore_ok), restore(code, pass))
        val db = AppDatabase(activity)
        assertEquals(listOf("はな"), db.selectBabyTblAll().map { it.babyName })
        assertEquals(listOf("うんち", ""), db.selectRecordTblByBaby(Setting.selectedBabyId()).map { it.note })
    }

    // the server's record of the code (RestoreTokens/{userKey}) changed in place
    private fun changeCode(field: String, value: Any) {
        val (path, token) = Documents.list("RestoreTokens").entries.single()
        Documents.write("RestoreTokens/$path", token + (field to value))
    }

    @Test
    fun wrongExpiredOrUsedUpCodeAndServerDownShowTheirErrors() {
        val (code, pass) = backedUpElsewhere()
        assertEquals(text(R.string.restore_error_not_found), restore(code, pass + "0"))

        changeCode("usableCount", 0L)
        assertEquals(text(R.string.restore_error_usable_count_over), restore(code, pass))
        changeCode("expireDate", Timestamp(Date(System.currentTimeMillis() - 1000)))
        assertEquals(text(R.string.restore_error_expired), restore(code, pass))

        server.server!!.stop()
        assertEquals(text(R.string.restore_error), restore(code, pass))
    }
}

// runs the main looper until the condition holds (requests run on other threads)
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
