/*
 * Saves records around the current week's Sunday and adds GraphFragment over the content view.
 * Per-day counts are read from the resumed GraphSubFragment page while the kind buttons are
 * switched. The photo export is checked by polling MediaStore for the saved image.
 */
package jp.lornelio.babynote.fragments.summaries

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.MediaStore
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.extentions.saveRecord
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.Calendars
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The old weekly graph screen (joined nowhere): each day's records of the chosen kind in this
 * week's page, and the page saved as a photo.
 */
@RunWith(RobolectricTestRunner::class)
class GraphFragmentTest {
    /**
     * Runs every task queued on the main looper, so clicks and commits take effect before the next
     * check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aWeekPageCountsEachDaysRecordsOfTheChosenKindAndSavesAsAPhoto() {
        // A baby is created through a plain Activity first, so SplashActivity starts with a baby
        // to record for.
        Baby.init(Robolectric.buildActivity(Activity::class.java).setup().get(), "はな", Calendars.recDate(20240101L), 0)
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val db = AppDatabase(activity)
        // getMinDate gives the first day of this week, a Sunday, and monday is one day after it.
        val sunday = Calendars.getMinDate(System.currentTimeMillis())
        val monday = Calendars.recDate(Calendar.getInstance().apply { timeInMillis = Calendars.recDate(sunday); add(Calendar.DATE, 1) })
        // A dataType 1 record on Sunday with one detail pair (2, 300).
        db.saveRecord(sunday, 900, 1, 0, "", 2L to 300L)
        // a sleep until half past one on Monday counts on the day it began
        db.saveRecord(sunday, 2300, 7, 130, "")
        db.saveRecord(monday, 930, 6, 2, "")
        // the Saturday before: another week
        db.saveRecord(Calendars.recDate(Calendar.getInstance().apply { timeInMillis = Calendars.recDate(sunday); add(Calendar.DATE, -1) }), 900, 6, 1, "")

        val graph = GraphFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, graph).commit()
        idle()
        assertEquals(Calendars.graphDateLabel(System.currentTimeMillis()), graph.day.text)
        // Only the resumed child page is the week on screen; single fails if no page or several
        // pages are resumed.
        val page = graph.childFragmentManager.fragments.filterIsInstance<GraphSubFragment>().single { it.isResumed }
        // Each of the seven day labels holds a date, a newline, then the count; only the part
        // after the newline is kept.
        fun counts() = listOf(page.b1, page.c1, page.d1, page.e1, page.f1, page.g1, page.h1).map { it.text.toString().substringAfter("\n") }
        // With no kind chosen, Sunday counts its two records and Monday its one, while the
        // Saturday before falls outside this week's page.
        assertEquals(listOf("2回", "1回", "0回", "0回", "0回", "0回", "0回"), counts())
        // The drawn bitmap is as wide as the grid it covers.
        assertEquals(page.gridView.width, (page.gridView4.drawable as BitmapDrawable).bitmap.width)

        graph.requireView().findViewById<android.view.View>(R.id.type_omutu)!!.performClick()
        idle()
        // omutu leaves only Monday's dataType 6 record.
        assertEquals(listOf("0回", "1回", "0回", "0回", "0回", "0回", "0回"), counts())
        graph.requireView().findViewById<android.view.View>(R.id.type_onennne)!!.performClick()
        idle()
        // onennne leaves only the sleep, counted on Sunday.
        assertEquals(listOf("1回", "0回", "0回", "0回", "0回", "0回", "0回"), counts())

        GraphFragment.sendSavePhoto(activity)
        idle()
        fun pictures() = activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { it.count }
        val end = System.currentTimeMillis() + 5000
        // The save finishes later, so the image count is polled for up to 5 seconds.
        while (pictures() == 0 && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(1, pictures())
    }
}
