/*
 * Robolectric tests that drive the settings tab's screens through the base class's helpers
 * (tapRow, tap, top, topFragment, idle) and then check what each screen stored. That means babies
 * in AppDatabase, alarm and stop-timer values in LibDatabase and Setting, record-button visibility
 * in RecordButtonUtil, and CSV files handed to a share chooser. Each test starts from the state
 * the base class prepares, which holds one baby named はな, as the backup test's final list shows.
 * Screens are reopened through the settings list or a back press. Work a screen finishes later is
 * awaited with waitFor, which keeps idling the main looper until its condition holds.
 */
package jp.lornelio.babynote.fragments.settings

import android.content.Intent
import android.widget.EditText
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.entities.BabyTbl
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.fragments.MamabFragment
import jp.co.fenvelin.android.babynote.fragments.settings.TotalFragment
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.RecordButtonUtil
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Timer
import jp.co.fenvelin.android.babynote.views.DatePickerButton
import jp.co.fenvelin.android.babynote.views.RecordBarView
import jp.co.fenvelin.android.babynote.adapters.RecordButtonSortAdapter
import jp.lornelio.babynote.fragments.SettingTabTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

class SettingsScreensTest : SettingTabTest() {
    /**
     * Reads every baby row fresh from the database on each call, so conditions given to waitFor
     * see the writes the screens make.
     */
    private fun babies() = AppDatabase(activity).selectBabyTblAll()

    // waits for work that a screen hands to another thread and back to the main thread
    private fun waitFor(done: () -> Boolean) {
        // Up to 300 rounds, each idling the main looper and then sleeping 10 ms, so about three
        // seconds of sleep before the AssertionError. Idling before the check lets results posted
        // back to the main thread run first.
        repeat(300) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("not done in time")
    }

    /**
     * One record dated today at recTime 900 with dataType 6 and value 1 for the selected baby; the
     * totals and CSV tests count this single row.
     */
    private fun saveOshikkoToday() {
        val record = RecordTbl()
        record.babyId = Setting.selectedBabyId()
        record.recDate = Calendars.recDate(Calendar.getInstance())
        record.recTime = 900
        record.dataType = 6
        record.value = 1
        AppDatabase(activity).insertRecordTbl(record)
    }

    // sends the CSV of the chosen range as UTF-8 and returns its lines
    private fun sendCsv(): List<String> {
        // FileProvider keeps its roots in a static map: drop the earlier test's temp folders
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // nav_right opens a choice dialog; item 1 is the choice that ends in the chooser read
        // below, and idle lets that activity start.
        tap(R.id.nav_right)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 0)
        idle()
        // The started activity is a chooser that wraps the real ACTION_SEND intent in
        // EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.example.android.fileprovider", uri.authority)
        // single fails unless exactly one .csv file exists anywhere under the app's external files
        // folder.
        val file = activity.getExternalFilesDir(null)!!.walk().single { it.name.endsWith(".csv") }
        // The shared URI must be the one FileProvider maps this very file to, so the lines read
        // back are the attachment that was sent.
        assertEquals(uri, FileProvider.getUriForFile(activity, uri.authority!!, file))
        // readLines decodes as UTF-8 by default, the encoding the send is expected to use.
        return file.readLines()
    }

    private fun tapBabyRow(position: Int) {
        val list = top<ListView>(R.id.list)
        // A real row view from the adapter is passed, so the click listener gets the kind of view
        // a user tap would give it.
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        idle()
    }

    @Test
    fun babiesAreAddedEditedSwitchedAndDeleted() {
        // backup is off on a fresh install (no setting 18)
        tapRow(R.string.setting_button_baby)
        assertTrue(topFragment() is BabyListFragment)

        // add: the row after the last baby
        tapBabyRow(1)
        top<TextView>(R.id.name).text = "たろう"
        tap(R.id.nav_right)
        // Saving returns to the list later, so the wait covers both the screen and the new row
        // count of 2 (はな plus the added baby).
        waitFor { topFragment() is BabyListFragment && babies().size == 2 }
        // first throws if the add did not store たろう; its babyId is used below to find its row and
        // to check the switch.
        val taro = babies().first { it.babyName == "たろう" }

        // edit the first baby
        tapBabyRow(0)
        top<TextView>(R.id.name).text = "はなこ"
        tap(R.id.nav_right)
        // Row 0 is はな, so the edit renames it to はなこ.
        waitFor { topFragment() is BabyListFragment && babies().any { it.babyName == "はなこ" } }

        // switch: the baby's round button
        val list = top<ListView>(R.id.list)
        // getOrNull lets the scan run over every adapter position, including the trailing add row,
        // which has no item and gives null instead of an index error.
        val taroPos = (0 until list.adapter.count).first { (list.adapter as jp.co.fenvelin.android.babynote.adapters.BabyAdapter).items.getOrNull(it)?.babyId == taro.babyId }
        list.adapter.getView(taroPos, null, list).findViewById<android.view.View>(R.id.btn)!!.performClick()
        // Clicking the row's btn makes たろう the selected baby right away, with no idle needed.
        assertEquals(taro.babyId, Setting.selectedBabyId())

        // delete the other baby in edit mode
        tap(R.id.nav_right)
        // On the list, nav_right switches to edit mode, where tapping a row asks to delete it. The
        // other baby, はなこ, is in whichever of the first two rows たろう does not hold.
        tapBabyRow(if (taroPos == 0) 1 else 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Only たろう remains, so confirming deleted exactly one baby.
        assertEquals(listOf("たろう"), babies().map { it.babyName })
    }

    @Test
    fun babyEditWithBackupOnButNoServerIdEndsWithAnError() {
        // With backup set to "true", the edit of a baby that has no server id is expected to fail.
        LibDatabase.getInstance().insertSetting(AppConsts.SETTING_BACKUP, "true")
        AppDatabase(activity).insertBabyTbl(BabyTbl().apply { babyName = "じろう" })
        tapRow(R.string.setting_button_baby)
        // Row 1 is じろう, after the base class's はな.
        tapBabyRow(1)
        top<TextView>(R.id.name).text = "じろうた"
        tap(R.id.nav_right)

        waitFor { topFragment() is BabyListFragment }
        assertEquals(activity.getString(R.string.setting_baby_update_ng), ShadowToast.getTextOfLatestToast())
        // Both names are unchanged, so the failed update wrote nothing locally.
        assertEquals(listOf("はな", "じろう"), babies().map { it.babyName })
    }

    @Test
    fun alarmSettingsAreSaved() {
        tapRow(R.string.setting_button_alarm)
        top<EditText>(R.id.milkAlarm).setText("2")
        top<Switch>(R.id.milkAlarmEnabled).isChecked = true
        top<EditText>(R.id.junyuAlarm).setText("4")
        top<Switch>(R.id.junyuAlarmEnabled).isChecked = false
        tap(R.id.nav_right)

        // Setting keys 6 to 9 hold, as strings and in this order, the milk switch, the milk value,
        // the junyu switch and the junyu value.
        assertEquals(listOf("true", "2", "false", "4"), listOf(6L, 7L, 8L, 9L).map { LibDatabase.getInstance().selectSetting(it) })
    }

    @Test
    fun stopTimerIsChosenAndShownOnItsRow() {
        tapRow(R.string.stop_timer_title)
        tap(R.id.stopTimer)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 5, 0)
        top<Switch>(R.id.stopTimerEnabled).isChecked = true
        tap(R.id.nav_right)

        // Item 5 of the dialog is stored as 5 itself, not as minutes; the settings row shows the
        // same choice as 30分.
        assertEquals(5, Setting.getStopTimer())
        assertTrue(Setting.isStopTimerEnabled())
        // Going back shows the settings list in tab5Canvas, whose rows are rebuilt from its
        // adapter to read the new value.
        activity.onBackPressed()
        idle()
        val list = activity.tab5Canvas.findViewById<ListView>(R.id.list)!!
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list).findViewById<TextView>(R.id.value)!!.text.toString() }
        assertTrue(rows.contains("30分"))
    }

    @Test
    fun aForgottenFeedingTimerIsSavedAtTheAutoStopTime() {
        // 15 minutes, on, as the auto-stop screen saves them
        tapRow(R.string.stop_timer_title)
        // Opens the list of auto-stop lengths; item 2 is picked from the dialog that appears.
        tap(R.id.stopTimer)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 0)
        top<Switch>(R.id.stopTimerEnabled).isChecked = true
        tap(R.id.nav_right)

        // a left-breast timer started 40 minutes ago and forgotten
        val start = Calendar.getInstance().apply { add(Calendar.MINUTE, -40) }
        val db = AppDatabase(activity)
        val record = RecordTbl().apply {
            // recordId comes from db.recordId, so the detail row and the Timer below both refer to
            // this record.
            recordId = db.recordId; babyId = Setting.selectedBabyId(); dataType = 1
            recDate = Calendars.recDate(start); recTime = Calendars.recTime(start)
        }
        db.insertRecordTbl(record)
        // The detail row (dataType 2, seqNo 0) gets no value here; the next app start has to write
        // one.
        db.insertDetailTbl(DetailTbl().apply {
            recordId = record.recordId; babyId = record.babyId; dataType = 2; seqNo = 0
            recDate = record.recDate; recTime = record.recTime
        })
        // Timer.start marks the record as running since 40 minutes ago, well past the 15-minute
        // limit.
        Timer.start(record.recordId, start.timeInMillis)

        // the next start of the app opens Home, which saves it at 15 minutes
        activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // A newly set-up SplashActivity replaces the base class's activity, and idle lets Home run
        // its start-up work.
        idle()
        assertFalse(Timer.isRecordingJyunyu())
        // 900 is 15 minutes in seconds, not the 2400 seconds that really passed, so the saved time
        // is capped at the chosen limit.
        assertEquals(listOf(900L), db.selectDetailTblAll(record.recordId).map { it.value })
    }

    @Test
    fun hiddenRecordButtonStaysHidden() {
        tapRow(R.string.setting_button_sort)
        val list = top<RecyclerView>(R.id.list)
        // Measuring and laying out the RecyclerView creates the view holders that
        // findViewHolderForAdapterPosition needs.
        list.measure(0, 0); list.layout(0, 0, 720, 2000)
        // The ItemTouchHelper is the list's first item decoration. Its private mCallback is read
        // by reflection so that a swipe can be sent without touch events.
        val helper = list.getItemDecorationAt(0) as ItemTouchHelper
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // Swiping row 2 left marks that button hidden, and nav_right saves it.
        callback.onSwiped(list.findViewHolderForAdapterPosition(2)!!, ItemTouchHelper.LEFT)
        tap(R.id.nav_right)

        // Only icon_honyuubin is hidden, so the swipe changed exactly one button.
        val hidden = RecordButtonUtil.get(activity).filter { it.isHidden }.map { it.key }
        assertEquals(listOf("icon_honyuubin"), hidden)
        // the record bar leaves it out
        val bar = RecordBarView(activity, null)
        // A RecordBarView built after the save reads the stored buttons: the hidden one has no
        // label, and a visible one still does.
        val labels = (0 until bar.childCount).map { bar.getChildAt(it).findViewById<TextView>(R.id.label)!!.text.toString() }
        assertFalse(labels.contains(activity.getString(R.string.icon_honyuubin)))
        assertTrue(labels.contains(activity.getString(R.string.icon_oshikko)))
        // and the sort screen opened again shows it hidden
        tap(R.id.nav_left)
        // nav_left has left the sort screen, so tapRow opens it again from the settings list.
        tapRow(R.string.setting_button_sort)
        // Position 2 of the reloaded adapter is still hidden, so the flag survives reopening.
        assertTrue((top<RecyclerView>(R.id.list).adapter as RecordButtonSortAdapter).items[2].isHidden)
    }

    @Test
    fun totalsCountEachKind() {
        saveOshikkoToday()

        tapRow(R.string.setting_button_total)
        assertTrue(topFragment() is TotalFragment)
        val list = top<ListView>(R.id.list)
        // The totals list has 24 rows; row 4 is the one the saved record is counted in, and its
        // count text reads 1回目.
        assertEquals(24, list.adapter.count)
        val counts = (0 until list.adapter.count).map { list.adapter.getView(it, null, list).findViewById<TextView>(R.id.count)!!.text.toString() }
        assertEquals("1回目", counts[4])
    }

    @Test
    fun csvIsWrittenAndSentThroughTheFileProvider() {
        saveOshikkoToday()

        tapRow(R.string.setting_button_mail)
        val csv = sendCsv()
        // Two header lines plus one row for the saved record give 3 lines.
        assertEquals(3, csv.size)
        // The data row begins with the baby's name, はな, and the saved value 1 appears as a field
        // of its own.
        assertTrue(csv[2].startsWith("はな,"))
        assertTrue(csv[2].contains(",1,"))
    }

    @Test
    fun csvForARangeWithNoRecordsHasOnlyItsHeader() {
        saveOshikkoToday()
        tapRow(R.string.setting_button_mail)
        val lastWeek = Calendar.getInstance().apply { add(Calendar.DATE, -7) }.timeInMillis
        // Setting both pickers to a week ago narrows the range to that one day, which holds no
        // record because the saved one is dated today.
        top<DatePickerButton>(R.id.start).value = lastWeek
        top<DatePickerButton>(R.id.end).value = lastWeek

        // Without the record row, only the two header lines remain.
        assertEquals(2, sendCsv().size)
    }

    @Test
    fun termsPrivacyAndQuestionsOpenTheirPages() {
        // Each of the three rows opens a MamabFragment; the back press returns to the list for the
        // next row.
        for (label in listOf(R.string.setting_button_terms, R.string.setting_button_privacy, R.string.setting_button_q_and_a)) {
            tapRow(label)
            assertTrue(topFragment() is MamabFragment)
            activity.onBackPressed()
            idle()
        }
    }
}
