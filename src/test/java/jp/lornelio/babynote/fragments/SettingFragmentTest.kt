package jp.lornelio.babynote.fragments

import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.lornelio.babynote.adapters.SettingAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SETTING tab as a user reaches it: a first baby saved, then the footer's fifth tab. */
@RunWith(RobolectricTestRunner::class)
abstract class SettingTabTest {
    lateinit var activity: SplashActivity

    @Before
    fun startWithBaby() {
        activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        tap(R.id.start)
        top<TextView>(R.id.name).text = "はな"
        tap(R.id.save)
        activity.tab5.performClick()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun topFragment(): Fragment = activity.supportFragmentManager.fragments.last()

    fun <T : View> top(id: Int): T = topFragment().requireView().findViewById(id)!!

    fun tap(id: Int) {
        top<View>(id).performClick()
        idle()
    }

    // taps the settings row whose label is labelRes
    fun tapRow(labelRes: Int) {
        val list = activity.tab5Canvas.findViewById<ListView>(R.id.list)!!
        val pos = SettingAdapter.get().indexOfFirst { it[SettingAdapter.LABEL] == labelRes }
        list.performItemClick(null, pos, 0)
        idle()
    }

    // the switch of a settings row, laid out in the list
    fun rowSwitch(labelRes: Int): Switch {
        val list = activity.tab5Canvas.findViewById<ListView>(R.id.list)!!
        val pos = SettingAdapter.get().indexOfFirst { it[SettingAdapter.LABEL] == labelRes }
        return list.adapter.getView(pos, null, list).findViewById<Switch>(R.id.btn)!!
    }
}

class SettingFragmentTest : SettingTabTest() {
    @Test
    fun settingsListShowsSectionsAndSwitchesStoreTheirSettings() {
        assertTrue(activity.tab5Canvas.isShown)
        val list = activity.tab5Canvas.findViewById<ListView>(R.id.list)!!
        assertEquals(activity.getString(R.string.setting_title), activity.tab5Canvas.findViewById<TextView>(R.id.nav_center)!!.text)
        assertEquals(SettingAdapter.get().size, list.adapter.count)

        // keep the screen awake while sleeping is recorded: off keeps the screen on
        rowSwitch(R.string.setting_label_sleep).isChecked = false
        assertEquals("false", LibDatabase.getInstance().selectSetting(AppConsts.SETTING_SLEEP))
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)

        // the temperature card switch stays as set when the row is drawn again
        rowSwitch(R.string.setting_label_coronavirus).isChecked = true
        idle()
        assertEquals("true", LibDatabase.getInstance().selectSetting(AppConsts.SETTING_SUGGEST_TEMP))
        assertTrue(rowSwitch(R.string.setting_label_coronavirus).isChecked)
    }

    @Test
    fun aSwitchCellDrawnAgainForAnotherSwitchRowChangesNoSetting() {
        val list = activity.tab5Canvas.findViewById<ListView>(R.id.list)!!
        val adapter = list.adapter as SettingAdapter
        fun row(labelRes: Int) = SettingAdapter.get().indexOfFirst { it[SettingAdapter.LABEL] == labelRes }
        // the two switches show different states, as when the list scrolls one cell to the other
        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_SUGGEST_TEMP, (!adapter.isSleep).toString())
        val sleep = LibDatabase.getInstance().selectSetting(AppConsts.SETTING_SLEEP)
        val cell = adapter.getView(row(R.string.setting_label_sleep), null, list)
        adapter.getView(row(R.string.setting_label_coronavirus), cell, list)
        assertEquals(sleep, LibDatabase.getInstance().selectSetting(AppConsts.SETTING_SLEEP))
    }
}
