/*
 * Drives backup and sync from the settings tab against the local ApiServer, after SettingTabTest
 * has saved a first baby and opened the tab. backUp() inserts one record and runs the backup step.
 * One test reads back the shown code and password through KNInitTask to get the user key and the
 * server's record count. The other writes a record directly into Firestore, as another device
 * would, then runs a manual sync and waits for the record to appear locally.
 */
package jp.lornelio.babynote.fragments.settings

import android.widget.ListView
import android.widget.TextView
import com.google.firebase.firestore.FirebaseFirestore
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.message
import jp.co.fenvelin.android.babynote.activity.ok
import jp.co.fenvelin.android.babynote.activity.shownDialog
import jp.co.fenvelin.android.babynote.activity.waitFor
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.networks.FirebasePref
import jp.co.fenvelin.android.babynote.server.ApiServerRule
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.babynote.adapters.SettingAdapter
import jp.lornelio.babynote.fragments.SettingTabTest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class BackupFragmentTest : SettingTabTest() {
    @get:Rule val server = ApiServerRule()

    /**
     * Notes of every record of the selected baby, read through a new AppDatabase on each call.
     */
    private fun notes() = AppDatabase(activity).selectRecordTblByBaby(Setting.selectedBabyId()).map { it.note }

    private fun backUp() {
        val db = AppDatabase(activity)
        // One record dated 2024-01-31 at 09:05, of type 6 with value 3.
        db.insertRecordTbl(RecordTbl(db.recordId, Setting.selectedBabyId(), 20240131L, 905L, 6, 3L, "うんち"))
        tapRow(R.string.setting_button_restore)
        // The first step on the screen behind the restore row runs the backup and reports the
        // result in a dialog.
        tap(R.id.step1)
        assertEquals(activity.getString(R.string.backup_ok), shownDialog().message())
    }

    @Test
    fun backupShowsTheCodeAndPasswordAndPutsTheRecordsOnTheServer() {
        backUp()
        var userKey: String? = null
        // The callback runs later, so the key is polled with waitFor; it must match the key this
        // device stored.
        KNInitTask.getRestoreUserKey(top<TextView>(R.id.code).text.toString(), top<TextView>(R.id.pass).text.toString()) { _, key -> userKey = key }
        waitFor { userKey != null }
        assertEquals(FirebasePref.getUserKey(activity), userKey)
        var count: String? = null
        KNInitTask.getRecordCount(userKey) { count = it }
        waitFor { count != null }
        // The server holds exactly the one record inserted in backUp().
        assertEquals(1, JSONObject(count!!).getInt("count"))
    }

    @Test
    fun manualSyncBringsInARecordOnlyTheServerHas() {
        backUp()
        // Closes the success dialog and goes back from the backup screen to the settings list.
        shownDialog().ok()
        activity.onBackPressed()
        idle()
        // another device of the family saves a record (as Backup.insertRecord writes it)
        val childId = AppDatabase(activity).selectBabyTblAll().single().serverId
        FirebaseFirestore.getInstance().collection("Children").document(childId).collection("Records").document()
            .set(Backup.getRecord("other", RecordTbl(0, 0, 20240201L, 800L, 6, 1L, "おしっこ")))

        val list = activity.tab5Canvas.findViewById<ListView>(R.id.list)!!
        val pos = SettingAdapter.get().indexOfFirst { it[SettingAdapter.LABEL] == R.string.setting_sync }
        // Taps the sync button inside a freshly built row, not the row itself.
        list.adapter.getView(pos, null, list).findViewById<TextView>(R.id.sync)!!.performClick()
        shownDialog().ok()
        // Of the two dialogs, the second must be the sync confirmation before it too is accepted.
        assertEquals(activity.getString(R.string.setting_sync_confirm), shownDialog().message())
        shownDialog().ok()
        // The sync finishes asynchronously; the test waits until the note of the record only the
        // server had is stored locally.
        waitFor { "おしっこ" in notes() }
    }
}
