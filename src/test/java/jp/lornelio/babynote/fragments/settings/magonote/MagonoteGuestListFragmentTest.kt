package jp.lornelio.babynote.fragments.settings.magonote

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.Screens
import jp.co.fenvelin.android.babynote.server.ApiServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MagonoteGuestListFragmentTest {
    @get:Rule val server = ApiServerRule()

    @Test
    fun showMagoOpensTheGuestListOnTheSettingsTab() {
        val screens = Screens()
        screens.activity.showMago()
        screens.idle()
        assertTrue(screens.activity.tab5Canvas.isShown)
        assertTrue(screens.activity.supportFragmentManager.findFragmentById(R.id.tab5_canvas) is MagonoteGuestListFragment)
    }
}
