package jp.co.fenvelin.android.babynote.utils

import android.app.Activity

import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.networks.FirebasePref

class Setting {
    companion object {
        fun isBabyInit() : Boolean {
            // Setting 2 holds the selected baby id. The empty check comes first because toLong on
            // an empty string throws, and "-1" means no baby is chosen.
            return if (LibDatabase.getInstance().selectSetting(2L) == "") {
                false
            } else selectedBabyId() != "-1".toLong()
        }

        /**
         * Throws NumberFormatException if setting 2 is empty or not a number, so check isBabyInit
         * first.
         */
        fun selectedBabyId() : Long {
            return LibDatabase.getInstance().selectSetting(2L).toLong()
        }

        fun isFamily() : Boolean {
            return LibDatabase.getInstance().selectSetting(19L) == "2"
        }

        /**
         * Any value other than "false", including an empty one, counts as enabled.
         */
        fun isFamilySetting() : Boolean {
            return LibDatabase.getInstance().selectSetting(20L) != "false"
        }

        fun isNotify(activity: Activity) : Boolean {
            return FirebasePref.isNotify(activity)
        }

        /**
         * toBoolean is true only for "true" in any letter case; an empty or other value reads
         * false.
         */
        fun isSleep(): Boolean {
            return LibDatabase.getInstance().selectSetting(12L).toBoolean()
        }

        fun isMilkAlarm(): Boolean {
            return LibDatabase.getInstance().selectSetting(6L).toBoolean()
        }

        fun milkAlarm(): String {
            return LibDatabase.getInstance().selectSetting(7L)
        }

        fun isJunyuAlarm(): Boolean {
            return LibDatabase.getInstance().selectSetting(8L).toBoolean()
        }

        fun junyuAlarm(): String {
            return LibDatabase.getInstance().selectSetting(9L)
        }

        /**
         * The value is kept as text; reading it throws if setting 25 is not a whole number.
         */
        fun getStopTimer(): Int {
            return LibDatabase.getInstance().selectSetting(25L).toInt()
        }

        fun setStopTimer(value: Int) {
            LibDatabase.getInstance().updateSetting(25L, value.toString())
        }

        fun isStopTimerEnabled(): Boolean {
            return LibDatabase.getInstance().selectSetting(26L).toBoolean()
        }

        fun setStopTimerEnabled(value: Boolean) {
            LibDatabase.getInstance().updateSetting(26L, value.toString())
        }

        // 設定ID 18: バックアップ済み
        fun isBackedUp(): Boolean {
            return LibDatabase.getInstance().selectSetting(18L) == "true"
        }

        // 設定ID 35: "true" で体温カードを表示しない
        fun getTemperatureCheckSetting(): Boolean {
            return LibDatabase.getInstance().selectSetting(35L) != "true"
        }
    }
}
