/*
 * Drives the family-sharing flows of SplashActivity under Robolectric, with ApiServerRule in place
 * around each test. Each test builds a fresh SplashActivity and taps through the screen on top
 * with top() and tap(). It plays the other device's part by writing Firestore documents directly:
 * a Families request, a status change, a new record or a baby's new name. Results are checked in
 * the local AppDatabase, in the stored documents that Documents lists and reads, and in the
 * dialogs shownDialog returns. Answers come on other threads, so waitFor polls the main looper
 * until the expected state shows.
 */
package jp.co.fenvelin.android.babynote.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import com.google.firebase.firestore.Documents
import com.google.firebase.firestore.FirebaseFirestore
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.core.AnalyticsPref
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.UserProperties.Relationship
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.fragments.invitations.RelationshipFragment
import jp.co.fenvelin.android.babynote.fragments.invitations.RequestFragment
import jp.co.fenvelin.android.babynote.fragments.invitations.WaitingFragment
import jp.co.fenvelin.android.babynote.networks.FirebasePref
import jp.co.fenvelin.android.babynote.server.ApiServerRule
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.babynote.adapters.SettingAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FamilyTest {
    @get:Rule val server = ApiServerRule()

    /**
     * Each test or helper assigns this before top() or tap() read it; reading it earlier throws.
     */
    private lateinit var activity: SplashActivity

    /**
     * The last fragment in the manager is taken as the screen on top; requireView throws if it has
     * no view, and the !! fails the test when that screen lacks the id.
     */
    private fun <T : View> top(id: Int): T = activity.supportFragmentManager.fragments.last().requireView().findViewById(id)!!

    private fun tap(id: Int) {
        top<View>(id).performClick()
        // Idling runs what the click posted to the main looper, such as fragment changes, before
        // the next lookup.
        shadowOf(Looper.getMainLooper()).idle()
    }

    // the first-run family button opens the relationship screen over the pairing-code screen
    private fun familyAs(relationship: Relationship) {
        tap(R.id.family)
        // The row is chosen by the enum's ordinal, so the order of the Relationship constants must
        // match the list's rows; no row view is passed.
        top<ListView>(R.id.list).performItemClick(null, relationship.ordinal, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns a map from document id to fields, keeping the requests whose field equals the key
     * exactly; callers take keys.single() or values.single() from it.
     */
    private fun families(field: String, userKey: String) = Documents.list("Families").filter { it.value[field] == userKey }

    /**
     * Notes of the selected baby's records in the local database, which is where synced records
     * land.
     */
    private fun notes() = AppDatabase(activity).selectRecordTblByBaby(Setting.selectedBabyId()).map { it.note }

    // a record saved on the other device (as Backup.insertRecord writes it)
    private fun otherDeviceSaves(note: String) {
        // single() fails the test unless exactly one baby is stored here; its serverId names the
        // Children document that records go under.
        val childId = AppDatabase(activity).selectBabyTblAll().single().serverId
        // document() with no path makes a new id, so each call adds a record instead of replacing
        // one.
        FirebaseFirestore.getInstance().collection("Children").document(childId).collection("Records").document()
            .set(Backup.getRecord("other", RecordTbl(0, 0, 20240201L, 800L, 6, 1L, note)))
    }

    // the parent shows the pairing code, the family asks, the parent approves; returns the parent's key
    private fun parentApprovesAFamily(): String {
        // The baby is created through a plain Activity before SplashActivity starts, so the app
        // starts with a baby already stored.
        Baby.init(Robolectric.buildActivity(Activity::class.java).setup().get(), "はな", Calendars.recDate(20240101L), 0)
        activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        activity.showFamily()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog showFamily brings up is accepted first; the code field fills only afterwards,
        // from another thread.
        shownDialog().ok()
        waitFor { top<TextView>(R.id.code).text.isNotEmpty() }
        val parentKey = FirebasePref.getUserKey(activity)
        var mamaKey: String? = null
        // Looking the shown code up must give back this device's own key, so the code shown
        // belongs to the parent.
        KNInitTask.getMamaUserKey(top<TextView>(R.id.code).text.toString()) { mamaKey = it }
        waitFor { mamaKey != null }
        assertEquals(parentKey, mamaKey)

        // the family's request (as RequestFragment adds it on the other device)
        FirebaseFirestore.getInstance().collection("Families")
            .add(mapOf("mamaUserKey" to parentKey, "familyUserKey" to "family", "name" to "パパ", "status" to 0))
        // The request reaches the approval list asynchronously, so the row count is polled.
        waitFor { top<ListView>(R.id.list).count == 1 }
        // The adapter builds a fresh row, and its regist button is clicked to approve.
        top<ListView>(R.id.list).adapter.getView(0, null, null).findViewById<View>(R.id.regist)!!.performClick()
        // Status is stored as a Long, so it is compared with 1L; the request was added with 0.
        assertEquals(1L, families("mamaUserKey", parentKey).values.single()["status"])
        return parentKey
    }

    @Test
    fun parentShowsTheCodeApprovesAndGetsTheFamilysRecords() {
        parentApprovesAFamily()
        otherDeviceSaves("おしっこ")
        // The record reaches the local database asynchronously, so the notes are polled.
        waitFor { "おしっこ" in notes() }
    }

    @Test
    fun familyPicksTheirRelationshipThenThePairingCodeScreenShows() {
        activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        tap(R.id.family)
        assertTrue(activity.supportFragmentManager.fragments.last() is RelationshipFragment)
        top<ListView>(R.id.list).performItemClick(null, Relationship.PATERNAL_GRANDMOTHER.ordinal, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // The relationship is stored as a number; picking PATERNAL_GRANDMOTHER must store 5.
        assertEquals(5, AnalyticsPref.getRelationship(activity))
        assertTrue(activity.supportFragmentManager.fragments.last() is RequestFragment)
    }

    // this device joins the other device's family with its pairing code, and the parent approves
    // there (as FamilySubFragment.approval does)
    private fun familyJoinsAndTheParentApproves() {
        // After this the parent's data exists only on the server, and this app holds no baby and
        // no user key.
        val parentKey = anotherDeviceBacksUp()
        var code: String? = null
        // The pairing code is asked for under the parent's key, as the parent's device would show
        // it.
        KNInitTask.getPairingToken(parentKey) { code = it }
        waitFor { code != null }

        activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        familyAs(Relationship.FATHER)
        top<TextView>(R.id.name).text = "パパ"
        top<TextView>(R.id.code).text = code
        tap(R.id.request)
        shownDialog().ok()
        waitFor { families("mamaUserKey", parentKey).isNotEmpty() }
        // keys.single() fails if the tap sent more than one request.
        val familyId = families("mamaUserKey", parentKey).keys.single()
        // Writing status 1 on the server plays the parent's approval.
        FirebaseFirestore.getInstance().collection("Families").document(familyId).update("status", 1L)
    }

    @Test
    fun familyJoinsWithTheCodeAndGetsTheParentsRecordsOnceApproved() {
        familyJoinsAndTheParentApproves()
        // The dialog that comes first is accepted; the one after it must carry the approval
        // message.
        shownDialog().ok()
        assertEquals(activity.getString(R.string.apploval_message), shownDialog().message())
        // Sorted, the empty note comes before うんち, matching the two records the parent backed up.
        assertEquals(listOf("", "うんち"), notes().sorted())
        // The FATHER pick made while joining must reach this device's Users document as 2.
        assertEquals(2L, Documents.read("Users/${FirebasePref.getUserKey(activity)}")!!["relationshipWithChildren"])

        // the next start syncs: a record the parent saves reaches this device
        activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The record is written after a new start, so it only arrives if syncing is set up again
        // on that start.
        otherDeviceSaves("ミルク")
        waitFor { "ミルク" in notes() }
    }

    @Test
    fun familyStillGetsTheBabysChangesAfterTheAppIsOpenedAgain() {
        familyJoinsAndTheParentApproves()
        // Both dialogs that follow the approval are accepted, as in the test before.
        shownDialog().ok()
        shownDialog().ok()

        // each start watches again; the parent then renames the baby
        repeat(2) { activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get() }
        // The rename comes after two starts, so it only arrives if watching set up on a later
        // start still works.
        val childId = AppDatabase(activity).selectBabyTblAll().single().serverId
        FirebaseFirestore.getInstance().collection("Children").document(childId).update("name", "さくら")
        waitFor { AppDatabase(activity).selectBabyTblAll().single().babyName == "さくら" }
    }

    @Test
    fun familyPushSwitchIsSavedHereAndOnTheServer() {
        val parentKey = parentApprovesAFamily()
        activity.tab5.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.tab5Canvas.findViewById<ListView>(R.id.list)!!
        // indexOfFirst gives -1 when no row has the push label, and getView then fails the test.
        val pos = SettingAdapter.get().indexOfFirst { it[SettingAdapter.LABEL] == R.string.setting_label_push }
        // Turning the switch off must save false both on this device and in the parent's Users
        // document.
        list.adapter.getView(pos, null, list).findViewById<Switch>(R.id.btn)!!.isChecked = false
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, FirebasePref.isNotify(activity))
        assertEquals(false, Documents.read("Users/$parentKey")!!["isNotify"])
    }

    @Test
    fun leavingThePairingCodeScreenBeforeItsLookupAnswersDoesNotCrash() {
        activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // a request this device sent earlier
        FirebasePref.setUserKey(activity, "family")
        // A request this device sent, still unanswered with status 0.
        FirebaseFirestore.getInstance().collection("Families")
            .add(mapOf("mamaUserKey" to "parent", "familyUserKey" to "family", "name" to "パパ", "status" to 0))
        shadowOf(Looper.getMainLooper()).idle()
        top<View>(R.id.family).performClick()
        // Running pending transactions now puts the relationship screen on the stack before it is
        // popped.
        activity.supportFragmentManager.executePendingTransactions()
        // back through the relationship and pairing-code screens before the answer comes
        repeat(2) { activity.supportFragmentManager.popBackStackImmediate() }
        // Idling lets the lookup's answer arrive after both screens are gone; the test passes when
        // nothing throws and no WaitingFragment was added.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is WaitingFragment })
    }

    @Test
    fun unknownPairingCodeShowsTheError() {
        activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        familyAs(Relationship.OTHER)
        top<TextView>(R.id.name).text = "パパ"
        // No pairing code was issued in this test, so this one is unknown to the server.
        top<TextView>(R.id.code).text = "000000"
        tap(R.id.request)
        // The first dialog is accepted; the next must carry the not-found message.
        shownDialog().ok()
        assertEquals(activity.getString(R.string.activity_receive_mode_code_notfound), shownDialog().message())
    }
}
