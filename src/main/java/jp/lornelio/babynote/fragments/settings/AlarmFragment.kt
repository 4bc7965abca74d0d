/*
 * Settings screen for two alarms, milk and junyu, each with an interval field and an on/off
 * switch. init fills the controls from Setting. nav_right writes all four values to LibDatabase,
 * and nav_left hides the keyboard and pops the back stack. Saving does not leave the screen.
 */
package jp.lornelio.babynote.fragments.settings

import android.widget.EditText
import android.widget.Switch
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.utils.Navigations
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.dekitayo.fragments.CommonFragment

class AlarmFragment : CommonFragment() {
    companion object {

        fun newInstance(): AlarmFragment {
            return AlarmFragment()
        }
    }

    override fun layoutId(): Int {
        return R.layout.re_fragment_alarm
    }

    @BindView(R.id.junyuAlarm) lateinit var junyuAlarm: EditText
    @BindView(R.id.junyuAlarmEnabled) lateinit var junyuAlarmEnabled: Switch
    @BindView(R.id.milkAlarm) lateinit var milkAlarm: EditText
    @BindView(R.id.milkAlarmEnabled) lateinit var milkAlarmEnabled: Switch
    @BindView(R.id.nav_center) lateinit var navCenter: TextView

    override fun init() {
        navCenter.setText(R.string.alarm_title)
        milkAlarm.setText(Setting.milkAlarm())
        milkAlarmEnabled.setChecked(Setting.isMilkAlarm())
        junyuAlarm.setText(Setting.junyuAlarm())
        junyuAlarmEnabled.setChecked(Setting.isJunyuAlarm())
    }

    @OnClick(R.id.nav_left)
    fun clickNavLeft() {
        // activity!! throws if the fragment is no longer attached.
        activity!!.let {
            Navigations.hideKeyboard(it)
            it.supportFragmentManager.popBackStack()
        }
    }

    @OnClick(R.id.nav_right)
    fun clickNavRight() {
        if (activity == null) {
            return
        }
        // If either field is not a plain integer, for example empty or "abc", getOrElse returns
        // from clickNavRight and nothing is saved. Both fields are parsed before the first write,
        // so a bad junyu value also blocks saving milk.
        val milkAlarmInt = runCatching { milkAlarm.text.toString().toInt() }.getOrElse { return }
        milkAlarmInt.let { milkAlarmInt ->
            val junyuAlarmInt = runCatching { junyuAlarm.text.toString().toInt() }.getOrElse { return }
            junyuAlarmInt.let { junyuAlarmInt ->
                LibDatabase.getInstance().updateSetting(AppConsts.SETTING_ALARM_MILK_TERM, milkAlarmInt.toString())
                LibDatabase.getInstance().updateSetting(AppConsts.SETTING_ALARM_JYUNYU_TERM, junyuAlarmInt.toString())
                // Switch states are stored as the strings "true" or "false".
                LibDatabase.getInstance().updateSetting(AppConsts.SETTING_ALARM_MILK, if (milkAlarmEnabled.isChecked) "true" else "false")
                LibDatabase.getInstance().updateSetting(AppConsts.SETTING_ALARM_JYUNYU, if (junyuAlarmEnabled.isChecked) "true" else "false")
            }
        }
    }
}
