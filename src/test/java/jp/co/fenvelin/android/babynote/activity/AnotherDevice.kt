package jp.co.fenvelin.android.babynote.activity

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.networks.FirebasePref
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// runs the main looper until the condition holds (requests run on other threads)
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

// waits for a dialog other than a progress dialog and returns it
fun shownDialog(): Dialog {
    waitFor { ShadowDialog.getLatestDialog().let { it !is ProgressDialog && it.isShowing } }
    return ShadowDialog.getLatestDialog()
}

fun Dialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

fun Dialog.ok() {
    (this as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * A parent's device: a baby with two records, backed up through Backup under a new user key.
 * Then the app is left as a fresh install (no baby, no user key). Returns the parent's user key.
 */
fun anotherDeviceBacksUp(): String {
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

    db.selectBabyTblAll().forEach { db.deleteAll(it.babyId); db.deleteBabyTbl(it) }
    LibDatabase.getInstance().updateSetting(AppConsts.SETTING_SELECTED_BABY_ID, AppConsts.SETTING_SELECTED_BABY_ID_DEFAULT)
    FirebasePref.setUserKey(device, null)
    return userKey!!
}
