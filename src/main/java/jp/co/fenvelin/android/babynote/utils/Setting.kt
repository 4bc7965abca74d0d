/*
 * Reads and writes app settings that are stored as strings through the LibDatabase singleton, and
 * converts each to a Boolean, Long, Int or String on the way out. Only the notification state
 * comes from FirebasePref instead. Every call queries the database again, and nothing is cached
 * here.
 */
package jp.co.fenvelin.android.babynote.utils

import android.app.Activity

import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.networks.FirebasePref

class Setting {
    companion object {
        fun isBabyInit() : Boolean {
            // An empty stored baby id counts as not set up. It is checked first because
            // selectedBabyId could not parse it, and a stored -1 also counts as not set up.
            return if (LibDatabase.getInstance().selectSetting(AppConsts.SETTING_SELECTED_BABY_ID) == "") {
                false
            } else selectedBabyId() != "-1".toLong()
        }

        fun selectedBabyId() : Long {
            // toLong throws NumberFormatException on an empty or non-numeric value, which
            // isBabyInit guards against.
            return LibDatabase.getInstance().selectSetting(AppConsts.SETTING_SELECTED_BABY_ID).toLong()
        }

        fun isFamily() : Boolean {
            return LibDatabase.getInstance().selectSetting(AppConsts.SETTING_MODE) == AppConsts.SETTING_MODE_FAMILY
        }

        fun isFamilySetting() : Boolean {
            // Only an exact "false" turns this off, and an empty value reads as true.
            return LibDatabase.getInstance().selectSetting(AppConsts.SETTING_FAMILY_INIT) != "false"
        }

        fun isNotify(activity: Activity) : Boolean {
            return FirebasePref.isNotify(activity)
        }

        fun isSleep(): Boolean {
            // toBoolean is true only for "true" in any letter case, and anything else, empty
            // included, is false.
            return LibDatabase.getInstance().selectSetting(AppConsts.SETTING_SLEEP).toBoolean()
        }

        fun isMilkAlarm(): Boolean {
            return LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_MILK).toBoolean()
        }

        fun milkAlarm(): String {
            return LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_MILK_TERM)
        }

        fun isJunyuAlarm(): Boolean {
            return LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_JYUNYU).toBoolean()
        }

        fun junyuAlarm(): String {
            return LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_JYUNYU_TERM)
        }

        fun getStopTimer(): Int {
            // toInt throws on an empty or non-numeric value.
            return LibDatabase.getInstance().selectSetting(AppConsts.SETTING_STOP_TIMER).toInt()
        }

        fun setStopTimer(value: Int) {
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_STOP_TIMER, value.toString())
        }

        fun isStopTimerEnabled(): Boolean {
            return LibDatabase.getInstance().selectSetting(AppConsts.SETTING_STOP_TIMER_ENABLED).toBoolean()
        }

        fun setStopTimerEnabled(value: Boolean) {
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_STOP_TIMER_ENABLED, value.toString())
        }

        // 設定ID 18: バックアップ済み
        fun isBackedUp(): Boolean {
            // Unlike the toBoolean getters, this match is case-sensitive.
            return LibDatabase.getInstance().selectSetting(AppConsts.SETTING_BACKUP) == "true"
        }

        // 設定ID 35: "true" で体温カードを表示しない
        fun getTemperatureCheckSetting(): Boolean {
            // Inverted: this returns false only when the stored value is exactly "true".
            return LibDatabase.getInstance().selectSetting(AppConsts.SETTING_SUGGEST_TEMP) != "true"
        }
    }
}
