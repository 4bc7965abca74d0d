/*
 * Edits the stop timer: a button that shows the chosen duration and a switch that enables the
 * timer. The button's tag holds the chosen index as a string. The picker dialog from
 * R.array.stop_timer sets that index. The right nav button parses the tag, saves both values
 * through Setting, and broadcasts the change with SettingManager.sendUpdate. The left nav button
 * hides the keyboard and leaves without saving.
 */
package jp.lornelio.babynote.fragments.settings

import android.content.DialogInterface
import android.widget.Button
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import butterknife.BindView
import butterknife.OnClick

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.managers.SettingManager
import jp.co.fenvelin.android.babynote.utils.Navigations
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.dekitayo.fragments.CommonFragment

class StopTimerFragment : CommonFragment() {
    override fun layoutId(): Int {
        return R.layout.re_fragment_stop_timer
    }

    companion object {
        fun newInstance(): StopTimerFragment =
            StopTimerFragment()
    }

    @BindView(R.id.nav_center) lateinit var navCenter: TextView
    @BindView(R.id.stopTimer) lateinit var stopTimer: Button
    @BindView(R.id.stopTimerEnabled) lateinit var stopTimerEnabled: Switch

    override fun init() {
        navCenter.text = getString(R.string.stop_timer_title)
        // Seeds the button and its tag with the stored index, so saving without opening the picker
        // keeps that value.
        setStopTimer(Setting.getStopTimer())
        stopTimerEnabled.isChecked = Setting.isStopTimerEnabled()
    }

    @OnClick(R.id.nav_left)
    fun clickNavLeft() { activity?.let {
        Navigations.hideKeyboard(it)
        it.supportFragmentManager.popBackStack()
    } }

    @OnClick(R.id.nav_right)
    fun clickNavRight() { activity?.let {
        // If the tag can't be parsed, e.g. a null tag becomes "null", the exception is caught and
        // nothing is saved or broadcast.
        runCatching {
             Integer.parseInt(stopTimer.tag.toString())
        }.onSuccess { tag ->
            Setting.setStopTimer(tag)
            Setting.setStopTimerEnabled(stopTimerEnabled.isChecked)
            SettingManager.sendUpdate(it)
        }
    } }

    @OnClick(R.id.stopTimer)
    fun clickStopTimer() { activity?.let {
        AlertDialog.Builder(it)
            .setItems(R.array.stop_timer, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // The tapped row's zero-based position becomes the index held in the tag.
                    setStopTimer(which)
                }
            })
            .setNegativeButton(R.string.btn_cancel, null)
            .create()
            .show()
    } }

    // The tag keeps the selected index; each index step adds 5 minutes
    private fun setStopTimer(index: Int) {
        stopTimer.tag = index.toString()
        // For example, index 0 shows "5分" and index 2 shows "15分".
        stopTimer.text = "${(index + 1) * 5}分"
    }
}
