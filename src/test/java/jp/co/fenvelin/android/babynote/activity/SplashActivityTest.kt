/*
 * Drives SplashActivity under Robolectric through first-run registration and the footer tabs.
 * setUp builds a fresh activity for each test. top looks up a view inside whichever fragment was
 * added last, and tap clicks that view and then idles the main looper. Tests then read Setting and
 * AppDatabase directly to check whether the baby was stored or refused.
 */
package jp.co.fenvelin.android.babynote.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.fragments.invitations.InvitationFragment
import jp.co.fenvelin.android.babynote.fragments.invitations.RecommendFragment
import jp.co.fenvelin.android.babynote.fragments.invitations.StartFragment
import jp.co.fenvelin.android.babynote.utils.Setting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private lateinit var activity: SplashActivity

    @Before
    fun setUp() {
        // setup() moves the activity through create, start and resume, so its first screen is
        // already attached before any test runs.
        activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    // a view of the screen on top
    private fun <T : View> top(id: Int): T = activity.supportFragmentManager.fragments.last().requireView().findViewById(id)!!

    private fun tap(id: Int) {
        top<View>(id).performClick()
        // Click handlers commit fragment transactions on the main looper, so the looper is idled
        // here; otherwise fragments.last() would still return the previous screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun firstRunSavesTheBabyAndShowsTheTabs() {
        // With no baby registered yet, the activity opens on the invitation screen.
        assertTrue(activity.supportFragmentManager.fragments.last() is InvitationFragment)
        tap(R.id.start)
        assertTrue(activity.supportFragmentManager.fragments.last() is StartFragment)

        // Text is set on the field directly, without any typing, and save reads whatever the field
        // holds.
        top<TextView>(R.id.name).text = "はな"
        tap(R.id.save)

        assertTrue(Setting.isBabyInit())
        assertEquals("はな", AppDatabase(activity).selectBabyTblById(Setting.selectedBabyId()).babyName)
        // Home, placed now that a baby is registered, opens the "connect your family" prompt once
        assertTrue(activity.supportFragmentManager.fragments.last() is RecommendFragment)
        // Registering removes both onboarding fragments instead of leaving them stacked beneath
        // the new screen.
        assertTrue(activity.supportFragmentManager.fragments.none { it is InvitationFragment || it is StartFragment })
        assertTrue(activity.tab1Canvas.isShown)
    }

    @Test
    fun emptyNameIsRefused() {
        tap(R.id.start)
        // Save is tapped while the name field is still empty.
        tap(R.id.save)

        // The refusal shows up only as the start_err_name toast: nothing is written to Setting or
        // the database, and the start screen stays on top.
        assertEquals(activity.getString(R.string.start_err_name), ShadowToast.getTextOfLatestToast())
        assertFalse(Setting.isBabyInit())
        assertTrue(AppDatabase(activity).selectBabyTblAll().isEmpty())
        assertTrue(activity.supportFragmentManager.fragments.last() is StartFragment)
    }

    @Test
    fun footerTapShowsOnlyThatTabsCanvas() {
        val canvases = listOf(activity.tab1Canvas, activity.tab2Canvas, activity.tab3Canvas, activity.tab4Canvas, activity.tab5Canvas)
        // At launch only tab1's canvas is VISIBLE, and the other four are not.
        assertEquals(listOf(true, false, false, false, false), canvases.map { it.visibility == View.VISIBLE })

        // This footer view is a field of the activity rather than a view of the top fragment, so
        // it is clicked directly and the looper is idled by hand.
        activity.tab4.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, false, false, true, false), canvases.map { it.visibility == View.VISIBLE })
        assertTrue(activity.tab4.isSelected)
        assertFalse(activity.tab1.isSelected)
    }
}
