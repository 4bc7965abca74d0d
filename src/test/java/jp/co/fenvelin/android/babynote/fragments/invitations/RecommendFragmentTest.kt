/*
 * Starts the app through Screens with the API server stubbed and checks the two ways out of
 * RecommendFragment, which must be the topmost fragment right after launch. OK removes it and
 * opens FamilyDialog with FamilySubFragment nested in R.id.family_sub, without showing
 * FirstPresentFragment. Cancel removes it and leaves FirstPresentFragment on top.
 */
package jp.co.fenvelin.android.babynote.fragments.invitations

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.Screens
import jp.co.fenvelin.android.babynote.ads.FirstPresentFragment
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.dialogs.FamilyDialog
import jp.co.fenvelin.android.babynote.fragments.commons.FamilySubFragment
import jp.co.fenvelin.android.babynote.server.ApiServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The "connect your family" prompt that Home opens once after the first baby is saved. */
@RunWith(RobolectricTestRunner::class)
class RecommendFragmentTest {
    @get:Rule val server = ApiServerRule()

    /**
     * JUnit builds a new instance for each test, so each test gets its own freshly launched app.
     */
    private val screens = Screens()
    /**
     * Called again after every tap, so each check sees the fragments the manager holds at that
     * moment.
     */
    private fun fragments() = screens.activity.supportFragmentManager.fragments

    @Test
    fun confirmingTheCodeOpensFamilySharing() {
        assertTrue(fragments().last() is RecommendFragment)
        // shown once: Home has flipped its setting
        assertEquals("true", LibDatabase.getInstance().selectSetting(AppConsts.SETTING_RECOMMEND_IS_SHOWN))

        screens.tap(R.id.ok)
        // OK must close the prompt without falling through to FirstPresentFragment, which is what
        // cancel leads to.
        assertTrue(fragments().none { it is RecommendFragment || it is FirstPresentFragment })
        assertTrue(fragments().any { it is FamilyDialog })
        // FamilySubFragment is looked up in the dialog's child manager, because it is nested
        // inside FamilyDialog and not held by the activity.
        assertTrue(fragments().filterIsInstance<FamilyDialog>().single().childFragmentManager.findFragmentById(R.id.family_sub) is FamilySubFragment)
    }

    @Test
    fun laterShowsTheFirstPresentInstead() {
        screens.tap(R.id.cancel)
        assertTrue(fragments().none { it is RecommendFragment || it is FamilyDialog })
        // Cancel must leave FirstPresentFragment as the topmost fragment.
        assertTrue(fragments().last() is FirstPresentFragment)
    }
}
