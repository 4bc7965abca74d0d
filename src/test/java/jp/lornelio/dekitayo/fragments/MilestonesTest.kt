/*
 * Drives SplashActivity's milestones list under Robolectric, with ApiServerRule's server answering
 * the app's calls. setUp uses a throwaway Activity's AppDatabase to store a baby born 70 days ago
 * and one feeding dated today, and only then launches SplashActivity, so the list finds them on
 * its first load. The helpers click through tab2 and type_celebration and switch pager pages,
 * filters and cells. waitFor polls while the main looper keeps running and background work
 * finishes. Assertions read the AppUserEvents singleton, which the list fills and which reloading
 * watches for a fresh set of items.
 */
package jp.lornelio.dekitayo.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.entities.BabyTbl
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.fragments.commons.PhotoFragment
import jp.co.fenvelin.android.babynote.server.ApiServerRule
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.dekitayo.apis.AppUserEventApi
import jp.lornelio.dekitayo.dialogs.KeirouShareDialogFragment
import jp.lornelio.dekitayo.managers.DekitayoGetManager
import jp.lornelio.dekitayo.managers.DekitayoReloadManager
import jp.lornelio.dekitayo.models.AppUserEvent
import jp.lornelio.dekitayo.models.AppUserEvents
import jp.lornelio.dekitayo.views.DekitayoListNewAdapter
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The milestones on the Summary tab's celebration page, against the server stand-in: a baby born
 * 70 days ago with one feeding recorded today.
 */
@RunWith(RobolectricTestRunner::class)
class MilestonesTest {
    /**
     * Exposed as a property so serverDownShowsTheRetryMessage can reach server.server and stop it
     * before the list loads.
     */
    @get:Rule
    val server = ApiServerRule()
    private lateinit var controller: ActivityController<SplashActivity>
    /**
     * This is a getter, not a stored value: after controller.recreate() it returns the new
     * activity, which theFramesShareDialogClosesWhenTheScreenIsRecreated relies on.
     */
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        // A bare Activity serves only as the Context for Baby.init and AppDatabase, so the baby
        // and its record exist before SplashActivity is built.
        val first = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Going 70 days back puts the 1- and 2-month birthdays (about 30 and 60 days ago) in the
        // past and the 3-month one (about 90) still ahead, which is why exactly two month events
        // are expected.
        Baby.init(first, "はな", Calendar.getInstance().apply { add(Calendar.DATE, -70) }.timeInMillis, 0)
        val db = AppDatabase(first)
        val today = Calendars.recDate(Calendar.getInstance())
        // The DetailTbl below is keyed by record.recordId, which ties it to this record; together
        // they are the feeding the list turns into 授乳1回目.
        val record = RecordTbl(db.recordId, Setting.selectedBabyId(), today, 900L, 1, 0L, "")
        db.insertRecordTbl(record)
        db.insertDetailTbl(DetailTbl(record.recordId, 0, Setting.selectedBabyId(), today, 900L, 2L, 300L))
        // setup() runs create, start and resume, so the activity is on screen when a test begins.
        controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
    }

    // the list's receivers go with the screen, so none answers the next test's broadcasts
    @After
    fun tearDown() {
        // Walks back down the lifecycle in the order Android would, ending in onDestroy.
        controller.pause().stop().destroy()
    }

    /**
     * Each of up to 1000 rounds first runs all queued main-looper work, then checks, then sleeps
     * 20 ms so background threads can progress. That allows about 20 seconds plus looper time
     * before "timed out".
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * single() throws unless exactly one DekitayoListFragment is attached, so a duplicate list
     * fails at once.
     */
    private fun list() = activity.supportFragmentManager.fragments.filterIsInstance<DekitayoListFragment>().single()

    // tab2, then type_celebration; waits for the load
    private fun openMilestones() {
        activity.tab2.performClick()
        // type_celebration is shown only once tab2's content is up; clicking earlier would hit a
        // null view.
        waitFor { activity.findViewById<View>(R.id.type_celebration)?.isShown == true }
        activity.findViewById<View>(R.id.type_celebration)!!.performClick()
        // The click adds the list fragment asynchronously, so its presence is awaited before
        // openAndLoad waits for the data.
        waitFor { activity.supportFragmentManager.fragments.any { it is DekitayoListFragment } }
    }

    private fun openAndLoad() {
        openMilestones()
        // Tests that read events call this rather than openMilestones, so they start only once
        // AppUserEvents reports isLoaded.
        waitFor { AppUserEvents.getInstance().isLoaded }
    }

    /**
     * pos is the page index that each child fragment holds in its POS argument; the grid of that
     * page is returned.
     */
    private fun page(pos: Int): RecyclerView {
        list().pager.currentItem = pos
        // The pager can keep neighbouring pages' fragments alive, so the wait matches on POS and
        // requires the fragment to be resumed, not just added.
        waitFor { list().childFragmentManager.fragments.any { it.requireArguments().getInt(DekitayoListSubFragment.POS) == pos && it.isResumed } }
        val sub = list().childFragmentManager.fragments.first { it.requireArguments().getInt(DekitayoListSubFragment.POS) == pos } as DekitayoListSubFragment
        return sub.grid
    }

    private fun shown(pos: Int) = (page(pos).adapter as DekitayoListNewAdapter).items

    /**
     * A title not on the page gives index -1, whose holder never appears, so waitFor times out
     * instead of clicking a wrong cell.
     */
    private fun tapCell(pos: Int, title: String) {
        val grid = page(pos)
        val index = (grid.adapter as DekitayoListNewAdapter).items.indexOfFirst { it.title == title }
        grid.scrollToPosition(index)
        // RecyclerView has holders only for laid-out rows, so the click waits until the scroll has
        // laid this one out.
        waitFor { grid.findViewHolderForAdapterPosition(index) != null }
        grid.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Opens the filter dialog and clicks the option with the given id inside it; this relies on
     * that dialog being the latest one shown.
     */
    private fun chooseFilter(id: Int) {
        list().requireView().findViewById<View>(R.id.filter)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    // runs the action and waits until the list has loaded its events again
    private fun reloading(action: () -> Unit) {
        val before = AppUserEvents.getInstance().items.toList()
        action()
        // The in check compares by equals, so the wait ends once the list is non-empty and none of
        // its items equals one from before. The non-empty check keeps a list that is cleared
        // mid-reload from passing.
        waitFor { AppUserEvents.getInstance().items.let { now -> now.isNotEmpty() && now.none { it in before } } }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Gives null when no loaded event has the title; callers use !! or ?. depending on whether
     * absence should fail.
     */
    private fun event(title: String): AppUserEvent? = AppUserEvents.getInstance().items.firstOrNull { it.title == title }

    @Test
    fun listShowsTheAutomaticFeedingAndMonthEventsAndFilters() {
        openAndLoad()
        chooseFilter(R.id.all)

        // お祝い: the first feeding and the month birthdays passed so far, posted by the list itself
        assertEquals(setOf("授乳1回目", "1ヶ月の誕生日", "2ヶ月の誕生日"), shown(1).map { it.title }.toSet())
        assertTrue(shown(1).all { it.appUserEventId != null })

        chooseFilter(R.id.until)
        assertEquals(activity.getString(R.string.d_dekitayo_list_filter_until), list().requireView().findViewById<TextView>(R.id.filter)!!.text)
        // With until, page 0 must list something, and only events that have no appUserEventId.
        assertTrue(shown(0).isNotEmpty() && shown(0).none { it.appUserEventId != null })

        // toList switches the cell layout; in it the first cell shows label2 and hides label.
        list().requireView().findViewById<View>(R.id.toList)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val cell = page(0).findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(cell.findViewById<View>(R.id.label2)!!.visibility == View.VISIBLE && cell.findViewById<View>(R.id.label)!!.visibility == View.GONE)
    }

    @Test
    fun bannerOpensTheRespectForTheAgedDayFrame() {
        openAndLoad()
        // positive is looked up among the activity's own views, not in a Dialog window.
        list().requireView().findViewById<View>(R.id.banner)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.positive)!!.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is KeirouFrameFragment && it.isResumed } }
        // The frame is read only once resumed, and its drawable is awaited below because the image
        // arrives later.
        val frame = activity.supportFragmentManager.fragments.filterIsInstance<KeirouFrameFragment>().single()
        // まご共有なしの枠
        waitFor { frame.binding.keirouFrame.drawable != null }
        assertTrue(frame.isNomalFrame)
    }

    @Test
    fun theFramesShareDialogClosesWhenTheScreenIsRecreated() {
        // as the frame's share button shows it
        val dialog = KeirouShareDialogFragment.newInstance()
        // The listener comes from a KeirouFrameFragment that is never attached; only what happens
        // to the dialog across recreation is checked.
        dialog.setListener(KeirouFrameFragment().createDialogListener())
        dialog.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() destroys the activity and builds a new one from saved state; from here on,
        // activity refers to the new one.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // The new fragment manager must hold no KeirouShareDialogFragment, meaning the dialog was
        // not restored.
        assertTrue(activity.supportFragmentManager.fragments.none { it is KeirouShareDialogFragment })
    }

    @Test
    fun theFirstFeedingIsDatedByTheEarliestFeeding() {
        // yesterday's feeding entered after today's
        val db = AppDatabase(activity)
        // This feeding is inserted after setUp's but dated a day earlier, so insertion order and
        // date order disagree.
        val yesterday = Calendars.recDate(Calendar.getInstance().apply { add(Calendar.DATE, -1) })
        val record = RecordTbl(db.recordId, Setting.selectedBabyId(), yesterday, 900L, 1, 0L, "")
        db.insertRecordTbl(record)
        db.insertDetailTbl(DetailTbl(record.recordId, 0, Setting.selectedBabyId(), yesterday, 900L, 2L, 300L))
        // The list is opened only now, after both feedings are stored.
        openAndLoad()

        // recordDate times 1000 must equal the recDate value, so the event's date is held in
        // seconds and names yesterday, not today.
        assertEquals(Calendars.recDate(yesterday), event("授乳1回目")!!.recordDate!! * 1000)
    }

    @Test
    fun recordedEventsAreSortedByDate() {
        openAndLoad()
        chooseFilter(R.id.asc)
        // After asc, page 0 must hold exactly three dated events, newest first.
        val newestFirst = shown(0).map { it.recordDate!! }
        assertEquals(3, newestFirst.size)
        assertEquals(newestFirst.sortedDescending(), newestFirst)

        chooseFilter(R.id.desc)
        val oldestFirst = shown(0).map { it.recordDate!! }
        assertEquals(oldestFirst.sorted(), oldestFirst)
        // For a baby born 70 days ago, the 1-month birthday is about 40 days back, the 2-month one
        // about 10, and the feeding is today. Oldest first therefore begins with 1ヶ月の誕生日.
        assertEquals("1ヶ月の誕生日", shown(0).first().title)
    }

    @Test
    fun milestoneIsAddedWithAPhotoEditedAndDeleted() {
        openAndLoad()
        chooseFilter(R.id.all)
        tapCell(2, "はじめて笑った")
        // The tapped cell opens DekitayoDetailFragment as the topmost fragment, so it is read as
        // last().
        val detail = activity.supportFragmentManager.fragments.last() as DekitayoDetailFragment
        detail.note.setText("にっこり")

        // a photo picked, then rotated and cropped
        val file = File(activity.cacheDir, "smile.png")
        // A real 400×300 PNG, so the photo screen has an image to decode.
        file.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        detail.requireView().findViewById<View>(R.id.photo)!!.performClick()
        // Robolectric only records the started intent, so the pick is checked by its action and
        // the result is delivered by hand below.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
        detail.onActivityResult(10003, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        shadowOf(Looper.getMainLooper()).idle()
        val photo = activity.supportFragmentManager.fragments.last() as PhotoFragment
        photo.requireView().findViewById<View>(R.id.rotate)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        photo.requireView().findViewById<View>(R.id.ok)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(detail.selectedImage)

        // navRight saves; reloading waits for the refreshed events before the photo and note are
        // read.
        reloading { detail.navRight.performClick() }
        assertNotNull(event("はじめて笑った")?.photo)
        assertEquals("にっこり", event("はじめて笑った")?.note)
        assertEquals(activity.getString(R.string.d_dekitayo_detail_save_ok), ShadowToast.getTextOfLatestToast())

        // edit: the saved one opens on top, with its note
        tapCell(2, "はじめて笑った")
        val edit = activity.supportFragmentManager.fragments.last() as DekitayoDetailFragment
        assertEquals("にっこり", edit.note.text.toString())
        edit.note.setText("声を出して笑った")
        reloading { edit.navRight.performClick() }
        assertEquals("声を出して笑った", event("はじめて笑った")?.note)

        // delete: it leaves the recorded list, on the server too
        tapCell(2, "はじめて笑った")
        // The id is taken before deleting, because event() gives null once the reload is done.
        val id = event("はじめて笑った")!!.appUserEventId!!
        (activity.supportFragmentManager.fragments.last() as DekitayoDetailFragment).requireView().findViewById<View>(R.id.delete)!!.performClick()
        // The deletion is confirmed in an AlertDialog, whose positive button starts the reload
        // that reloading waits for.
        reloading { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        assertEquals(activity.getString(R.string.d_dekitayo_detail_delete_ok), ShadowToast.getTextOfLatestToast())
        chooseFilter(R.id.asc)
        assertTrue(shown(0).none { it.title == "はじめて笑った" })
        val baby = AppDatabase(activity).selectBabyTblById(Setting.selectedBabyId())
        // Reads the server directly, using the stored key and the baby's serverId, bypassing the
        // list.
        val onServer = runBlocking { AppUserEventApi.list(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_MAMABKEY_V3_OLD), baby.serverId).await() }!!
        // The trailing comma in "\"id\":$id," keeps an id of 12 from matching a stored 123.
        assertTrue((0 until onServer.length()).map { onServer.getJSONObject(it) }.none { it.getJSONArray("user_event").toString().contains("\"id\":$id,") })
    }

    // a milestone of its own (no code), chosen in the share mode; automatic ones cannot be shared
    private fun ownMilestoneChosenForSharing(): BabyTbl {
        openAndLoad()
        chooseFilter(R.id.all)
        val baby = AppDatabase(activity).selectBabyTblById(Setting.selectedBabyId())
        // Posted directly through AppUserEventApi, so the app learns of it only through the reload
        // below.
        runBlocking { AppUserEventApi.post(AppUserEventApi.createRequest(baby.serverId, 3, System.currentTimeMillis(), "寝返りした", "", null)).await() }
        reloading { DekitayoReloadManager.sendUpdate(activity) }
        assertNotNull(event("寝返りした")?.appUserEventId)

        // magonote enters the share mode, and the tap that follows marks 寝返りした for sharing.
        list().requireView().findViewById<View>(R.id.magonote)!!.performClick()
        tapCell(0, "寝返りした")
        return baby
    }

    @Test
    fun sharedWithFamilyIsSavedOnTheServer() {
        ownMilestoneChosenForSharing()
        tapCell(0, "授乳1回目")
        // Only the chosen own event gets isShare 1; the tapped automatic one stays 0.
        assertEquals(1, event("寝返りした")?.isShare)
        assertEquals(0, event("授乳1回目")?.isShare)

        // The share click posts the selection, and reloading waits for the refreshed list.
        reloading { list().requireView().findViewById<View>(R.id.share)!!.performClick() }
        assertEquals("画像を共有しました！", ShadowToast.getTextOfLatestToast())
        assertEquals(1, event("寝返りした")?.shareScope)
        assertEquals(View.VISIBLE, list().requireView().findViewById<View>(R.id.magonote)!!.visibility)
    }

    // another summary type while the share is posted: the answer finds the list gone, and nothing throws
    @Test
    fun leavingWhileSharingDoesNotCrash() {
        val baby = ownMilestoneChosenForSharing()

        // Any uncaught exception on this thread is collected here instead of ending the run; the
        // previous handler is restored in finally.
        val thrown = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> thrown.add(e) }
        try {
            list().requireView().findViewById<View>(R.id.share)!!.performClick()
            var tasks = 0
            // Runs main-looper tasks one at a time, at most 100, until the progress toast appears.
            // At that point the share is in flight but its answer is not yet handled.
            while (ShadowToast.getTextOfLatestToast() != "画像を共有中です\nそのままお待ちください" && tasks++ < 100) {
                shadowOf(Looper.getMainLooper()).runOneTask()
            }
            activity.findViewById<View>(R.id.type_all)!!.performClick()
            // Polls the server until share_scope 1 is stored, meaning the share request has
            // completed.
            waitFor { runBlocking { AppUserEventApi.list(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_MAMABKEY_V3_OLD), baby.serverId).await() }.toString().contains("\"share_scope\":1") }
            // Ten more looper rounds give the answer's callback time to run after the list has
            // gone.
            repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        // thrown.toString() as the message shows whatever was caught.
        assertTrue(thrown.toString(), thrown.isEmpty())
    }

    @Test
    fun milestoneDueWithinAPagesMonthsIsListedOnThatPage() {
        // Works on the singleton alone, without the screen: clear() leaves only the event added
        // below, and filter is set to MODE_ALL.
        val events = AppUserEvents.getInstance().apply { clear(); filter = DekitayoGetManager.MODE_ALL }
        events.add(AppUserEvent(JSONObject("""{"id":20,"type":1,"sort_no":1,"code":null,"min_month":13,"max_month":18,"title":"ひとりで歩いた","user_event":[]}"""), 0L))
        // the last page holds 12 months and later
        assertEquals(listOf("ひとりで歩いた"), events.get(6).map { it.title })
    }

    @Test
    fun serverDownShowsTheRetryMessage() {
        // The server is stopped before the list opens, so its first load fails.
        server.server!!.stop()
        openMilestones()
        val view = list().requireView()
        waitFor { view.findViewById<View>(R.id.errorDialog)!!.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.d_dekitayo_list_error), view.findViewById<TextView>(R.id.errorMessage)!!.text)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.retry)!!.visibility)
        // After the failed load, isLoaded stays false and no item carries an appUserEventId.
        assertFalse(AppUserEvents.getInstance().isLoaded)
        assertNull(AppUserEvents.getInstance().items.firstOrNull { it.appUserEventId != null })
    }
}
