/*
 * Holds stateless helpers for the currently selected baby. It creates baby rows and stores the new
 * id as the selected-baby setting, and lets the user pick or cycle the selected baby unless a
 * timer or sleep record is in progress. It works out day, month and week counts and formatted age
 * strings from a stored birthday, measured against Calendars.getToday(). It also maps record rows
 * to icon and string resource pairs. Most methods look up the baby through
 * Setting.selectedBabyId() and a new AppDatabase each call, so they always reflect the setting as
 * it stands at call time.
 */
package jp.co.fenvelin.android.babynote.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.GoogleAnalytics4
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.ScreenView
import jp.co.fenvelin.android.babynote.entities.BabyTbl
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.managers.BabyManager

/**
 * Has no instance state; everything lives in the companion object, plus the HomeLabel holder at
 * the bottom.
 */
class Baby {
    companion object {

        /**
         * Falls back to the baby_default string when the name is null and to the current time when
         * the birthday is null. It then inserts the row and makes its new id the selected baby,
         * updating the setting when it already exists and inserting it otherwise, so the key is
         * written once rather than duplicated.
         */
        fun init(activity: Activity, babyName: String?, birthDay: Long?, themeColor: Int) {
            val baby = BabyTbl()
            baby.babyName = babyName ?: activity.resources.getString(R.string.baby_default)
            baby.birthday = birthDay ?: System.currentTimeMillis()
            baby.themeColor = themeColor

            val id = AppDatabase(activity).insertBabyTbl(baby)
            // 設定ID 2: 選択中の赤ちゃんID
            if (LibDatabase.getInstance().isExistSetting(AppConsts.SETTING_SELECTED_BABY_ID)) {
                LibDatabase.getInstance().updateSetting(AppConsts.SETTING_SELECTED_BABY_ID, id.toString())
            } else {
                LibDatabase.getInstance().insertSetting(AppConsts.SETTING_SELECTED_BABY_ID, id.toString())
            }
        }

        /**
         * Returns after a short toast, without opening anything, while Timer.isRecordingJyunyu()
         * or Onennne.isNeteru() is true. Otherwise it shows every baby from selectBabyTblAll in a
         * list dialog and hands the tapped row to BabyManager.selectBaby.
         */
        fun changeSelectedBaby(activity: Activity) {

            // ねんね記録中 or 授乳記録中は変更できないように
            if (Timer.isRecordingJyunyu() || Onennne.isNeteru(activity)) {
                Toast.makeText(activity, R.string.cannot_change_baby, Toast.LENGTH_SHORT).show()
                return
            }

            val nameList: MutableList<String> = mutableListOf()
            val babyTblList: List<BabyTbl> = AppDatabase(activity).selectBabyTblAll()
            for (tmpBabyTbl in babyTblList) {
                nameList.add(tmpBabyTbl.babyName)
            }

            // which is the tapped position in nameList, which matches the index in babyTblList
            // because both lists are filled by the same loop in the same order.
            val listener: (DialogInterface, Int) -> Unit =
                { _: DialogInterface, which: Int -> BabyManager.selectBaby(activity, babyTblList[which].babyId.toInt()) }

            val alertDialog = AlertDialog.Builder(activity).let {
                it.setTitle(R.string.title_dialog_change_baby)
                it.setItems(nameList.toTypedArray(), listener)
                it.setNegativeButton(R.string.btn_close, null)
                it.create()
            }
            alertDialog.show()
            // Logged once the dialog is shown, whether or not the user then picks a baby.
            GoogleAnalytics4.getInstance().screenView(ScreenView("赤ちゃん選択"))
        }

        /**
         * Applies the same recording guard as changeSelectedBaby, then moves the selection to the
         * next baby in birth order and wraps around at the end. For example, with 3 babies and the
         * selected one at index 2, the next index is 3, which equals the size, so index 0 is
         * chosen.
         */
        fun switchBaby(activity: Activity) {
            if (Timer.isRecordingJyunyu() || Onennne.isNeteru(activity)) {
                Toast.makeText(activity, R.string.cannot_change_baby, Toast.LENGTH_SHORT).show()
                return
            }
            val babyTblList: List<BabyTbl> =
                AppDatabase(activity).selectBabyTblAllInOrderOfBirth()
            // Gives -1 when the selected id is not in the list, which makes targetPosition 0 and
            // so selects the first baby.
            val currentIndex = babyTblList.indexOfFirst { babyTbl ->
                babyTbl.babyId == Setting.selectedBabyId()
            }
            val targetPosition = if ((currentIndex + 1) == babyTblList.size) 0 else currentIndex + 1
            BabyManager.selectBaby(activity, babyTblList[targetPosition].babyId.toInt())
        }

        /**
         * Counts whole 28-day blocks since the date worked out in getElapseDays and adds 1. For
         * example, 57 days leaves remainder 1, so (57 - 1) / 28 = 2 and the result is 3.
         */
        private fun getKeikaMonth(yoteibi: Long): Int {
            val keikaDays = getElapseDays(yoteibi)
            val keikaWeeks = (keikaDays - (keikaDays % 28)) / 28
            return keikaWeeks + 1
        }

        /**
         * Moves the given timestamp back by 280 days in milliseconds and counts whole days from
         * there to today. The count comes back from getElapsedDays as text and is parsed to Int
         * here; it is never negative, because getElapsedDays returns "0" when its start is not
         * earlier than today.
         */
        private fun getElapseDays(yoteibi: Long): Int {
            val jyoutaibi = yoteibi - 280L * 86400 * 1000
            val todayTimeStamp = Calendars.getToday()
            val keikaDays = getElapsedDays(jyoutaibi, todayTimeStamp)
            return keikaDays.toInt()
        }

        /**
         * Despite its name, the local weeks holds the leftover days and day holds the full week
         * count. For example, 65 days gives 65 % 7 = 2 and (65 - 2) / 7 = 9, so the result is
         * "09w02d". It returns "--" when the selected baby has no row.
         */
        fun getPregnancyWeek(context: Context): String {
            val birthDay = getSelectedBabyBirthday(context) // 予定日

            return if (birthDay != null) {
                val days = getElapseDays(birthDay)
                val weeks = days % 7
                val day = (days - weeks) / 7
                "%sw%sd".format("%02d".format(day), "%02d".format(weeks))
            } else {
                "--"
            }

        }

        /**
         * Returns null when no row matches the selected id.
         */
        private fun getSelectedBabyBirthday(context: Context): Long? {
            val babyTbl = AppDatabase(context).selectBabyTblById(Setting.selectedBabyId())
            return babyTbl?.birthday
        }

        /**
         * Does nothing when the selected baby has no row, and skips either TextView that is null.
         */
        fun setSangoNav(
            activity: Activity,
            txtBabyName: TextView?,
            txtBabyAfterBirth: TextView?
        ) {
            val babyTbl = AppDatabase(activity).selectBabyTblById(Setting.selectedBabyId())
            babyTbl?.let {
                var babyName = it.babyName
                // Names of 7 or more characters become their first 5 characters plus "..."; a
                // 6-character name is shown whole.
                if (babyName.length > 6) {
                    babyName = babyName.substring(0, 5) + "..."
                }
                txtBabyName?.text = babyName

                // Uses the default Japanese years-and-months format with today as the end point.
                val afterBirth = getAfterBirthYearMonths(babyTbl.birthday)
                txtBabyAfterBirth?.text = afterBirth
            }
        }

        /**
         * Needs both the baby row and the TextView; if either is missing, nothing is written.
         */
        fun setInfo(activity: Activity, txtBabyInfo: TextView?) {
            val babyTbl = AppDatabase(activity).selectBabyTblById(Setting.selectedBabyId())
            if (babyTbl != null && txtBabyInfo != null) {
                val ymd = getAfterBirthYMD(babyTbl.birthday, null)
                val days = getElapsedDays(babyTbl.birthday, null)

                // The total day count is wrapped in small grey HTML markup, which Commons.fromHtml
                // then turns into styled text.
                val afterBirth = ymd + "<small><font color=\"#808080\">(生後" + days + "日)</font></small>"

                txtBabyInfo.text = Commons.fromHtml(afterBirth)
            }
        }

        /**
         * Truncates only the start to local midnight; the goal, which defaults to
         * Calendars.getToday(), is used as given. The difference is floor-divided by 86400000
         * milliseconds. For example, a start of 15:00 on the 10th counts from 00:00 on the 10th,
         * so a goal of 00:00 on the 13th gives "3". It returns "0" when the truncated start is not
         * earlier than the goal.
         */
        fun getElapsedDays(startDate: Long, goalDate: Long?): String {
            var goalDate = goalDate
            if (goalDate == null) {
                goalDate = Calendars.getToday()
            }

            // 開始日時を0時0分0秒に設定
            val c1 = Calendar.getInstance()
            c1.timeInMillis = startDate
            c1.set(Calendar.HOUR_OF_DAY, 0)
            c1.set(Calendar.MINUTE, 0)
            c1.set(Calendar.SECOND, 0)
            c1.set(Calendar.MILLISECOND, 0)
            val chkStartTime = c1.timeInMillis
            if (chkStartTime < goalDate) {
                val milliSeconds = goalDate - chkStartTime
                val days = milliSeconds / 86400000
                return days.toString()
            } else {
                return "0"
            }
        }

        /**
         * Counts whole calendar months from start to goal and returns 0 when the start is not
         * earlier than the goal. The two branches give the same total. A month is taken off when
         * the start's day of month is later than the goal's. For example, starting on the 20th of
         * month index 10 and ending on the 10th of month index 1 in the next year gives (0 * 12) +
         * (1 - 10 + 12) = 3, then 2.
         */
        fun getElapsedMonths(startDate: Long, goalDate: Long?): Int {
            var goalDate = goalDate
            if (goalDate == null) {
                goalDate = Calendars.getToday()
            }

            var months = 0

            if (startDate < goalDate) {
                val cStartDate = Calendar.getInstance()
                cStartDate.timeInMillis = startDate
                val startYear = cStartDate.get(Calendar.YEAR)
                val startMonth = cStartDate.get(Calendar.MONTH)
                val startDay = cStartDate.get(Calendar.DATE)
                val cGoalDate = Calendar.getInstance()

                cGoalDate.timeInMillis = goalDate
                val goalYear = cGoalDate.get(Calendar.YEAR)
                val goalMonth = cGoalDate.get(Calendar.MONTH)
                val goalDay = cGoalDate.get(Calendar.DATE)
                if (startMonth > goalMonth) {
                    months = (goalYear - startYear - 1) * 12 + (goalMonth - startMonth + 12)
                } else {
                    months = (goalYear - startYear) * 12 + (goalMonth - startMonth)
                }

                if (startDay > goalDay) {
                    months--
                }
            }
            return months
        }

        /**
         * Returns "0" when the selected baby has no row, and otherwise the day count from
         * getElapsedDays.
         */
        fun getAfterBirthDays(activity: Activity): String {
            val babyTbl = AppDatabase(activity).selectBabyTblById(Setting.selectedBabyId())
            babyTbl?.let {
                return getElapsedDays(babyTbl.birthday, null)
            }
            return "0"
        }

        /**
         * Needs a row for the selected baby, because the !! throws otherwise. It mirrors
         * getElapsedDays in the other direction: "0" once the birthday's midnight is earlier than
         * today, and otherwise whole days until that midnight.
         */
        fun getDaysUntilBirthDay(activity: Activity): String {
            val babyTbl = AppDatabase(activity).selectBabyTblById(Setting.selectedBabyId())
            val startDate = babyTbl!!.birthday

            // 開始日時を0時0分0秒に設定
            val c1 = Calendar.getInstance()
            c1.timeInMillis = startDate
            c1.set(Calendar.HOUR_OF_DAY, 0)
            c1.set(Calendar.MINUTE, 0)
            c1.set(Calendar.SECOND, 0)
            c1.set(Calendar.MILLISECOND, 0)
            val chkStartTime = c1.timeInMillis

            val today = Calendars.getToday()
            if (chkStartTime < today) {
                return "0"
            } else {
                val milliSeconds = chkStartTime - today
                val days = milliSeconds / 86400000
                return days.toString()
            }
        }

        /**
         * Uses the same month count and day-of-month adjustment as getElapsedMonths, then splits
         * the months into years and months.
         */
        fun getAfterBirthYearMonths(
            startDate: Long,
            goalDate: Long? = null,
            isJapaneseFormat: Boolean = true
        ): String {
            val baseDate = goalDate ?: Calendars.getToday()
            var months = 0
            if (startDate < baseDate) {
                val cStartDate = Calendar.getInstance()
                cStartDate.timeInMillis = startDate

                val startYear = cStartDate.get(Calendar.YEAR)
                val startMonth = cStartDate.get(Calendar.MONTH)
                val startDay = cStartDate.get(Calendar.DATE)
                val cGoalDate = Calendar.getInstance()
                cGoalDate.timeInMillis = baseDate
                val goalYear = cGoalDate.get(Calendar.YEAR)
                val goalMonth = cGoalDate.get(Calendar.MONTH)
                val goalDay = cGoalDate.get(Calendar.DATE)
                months = if (startMonth > goalMonth) {
                    (goalYear - startYear - 1) * 12 + (goalMonth - startMonth + 12)
                } else {
                    (goalYear - startYear) * 12 + (goalMonth - startMonth)
                }
                if (startDay > goalDay) {
                    months--
                    cGoalDate.timeInMillis = startDate
                    cGoalDate.add(Calendar.MONTH, months)
                    cGoalDate.set(Calendar.DATE, 1)
                    cGoalDate.add(Calendar.MONTH, 1)
                    cGoalDate.add(Calendar.DATE, -1)
                }
            }
            // For example, 14 months gives m = 2 and y = 1, so the output is "1歳2ヶ月" in Japanese
            // format or "01y02m" otherwise, with both parts zero-padded to two digits.
            val m = months % 12
            val y = (months - m) / 12

            return if (isJapaneseFormat) {
                "%d歳%dヶ月".format(y, m)
            } else {
                val y = "%02d".format(y)
                val m = "%02d".format(m)
                Logger.d("###y:${y}")
                Logger.d("###m:${m}")
                "%sy%sm".format(y, m)
            }
        }

        /**
         * Adds a leftover day count to the month count used in getAfterBirthYearMonths.
         */
        fun getAfterBirthYMD(startDate: Long, goalDate: Long?): String {
            val baseDate = goalDate ?: Calendars.getToday()
            var months = 0
            var days = 0
            if (startDate < baseDate) {
                val cStartDate = Calendar.getInstance()
                cStartDate.timeInMillis = startDate
                val startYear = cStartDate.get(Calendar.YEAR)
                val startMonth = cStartDate.get(Calendar.MONTH)
                val startDay = cStartDate.get(Calendar.DATE)
                val cGoalDate = Calendar.getInstance()
                cGoalDate.timeInMillis = baseDate
                val goalYear = cGoalDate.get(Calendar.YEAR)
                val goalMonth = cGoalDate.get(Calendar.MONTH)

                val goalDay = cGoalDate.get(Calendar.DATE)
                months = if (startMonth > goalMonth) {
                    (goalYear - startYear - 1) * 12 + (goalMonth - startMonth + 12)
                } else {
                    (goalYear - startYear) * 12 + (goalMonth - startMonth)
                }
                // When a month is taken off, the calendar steps forward that many months from the
                // start, moves to the 1st, adds one month and goes back one day, which gives the
                // last day of the month the counting ends in.
                if (startDay > goalDay) {
                    months--
                    cGoalDate.timeInMillis = startDate
                    cGoalDate.add(Calendar.MONTH, months)
                    cGoalDate.set(Calendar.DATE, 1)
                    cGoalDate.add(Calendar.MONTH, 1)
                    cGoalDate.add(Calendar.DATE, -1)
                    val thisMonthEndDay = cGoalDate.get(Calendar.DATE)
                    // For example, starting on the 20th and ending on the 10th two months later,
                    // with a 28-day month in between, gives 1 month and 10 - 20 + 28 = 18 days.
                    // When the start day is past that month's end, such as starting on the 31st,
                    // startDay is used instead, so the result is simply goalDay.
                    days = goalDay - startDay + if (startDay <= thisMonthEndDay) thisMonthEndDay else startDay
                } else {
                    days = goalDay - startDay
                }
            }
            // Below 12 months the years part is left out, for example "5ヶ月3日"; from 12 months on
            // the output reads years, months, then days.
            if (months < 12) {
                return "%dヶ月%d日".format(months, days)
            } else {
                val m = months % 12
                val y = (months - m) / 12
                return "%d歳%dヶ月%d日".format(y, m, days)
            }
        }

        /**
         * Returns null for a null record. A record with dataType 1 and at least one detail is
         * labelled by the dataType of its last detail: 2 gives the left icon and 3 gives the right
         * icon. The string is the single-side one when there is exactly one detail and the
         * side-to-side one otherwise. dataType 4 or 12 gives the milk label and 5 gives sakunyuu.
         * Any other combination, including dataType 1 with no details or a last detail that is
         * neither 2 nor 3, returns null.
         */
        fun getHomeJunyuLabel(
            recordTbl: RecordTbl?,
            detailTblList: List<DetailTbl>
        ): HomeLabel? {
            recordTbl?.let {
                val homeLabel = HomeLabel()
                if (detailTblList.isNotEmpty() && recordTbl.dataType == 1) {
                    if (detailTblList[detailTblList.size - 1].dataType == 2L) {
                        if (detailTblList.size == 1) {
                            homeLabel.resIdIcon = R.drawable.icon_round_jyunyu_left
                            homeLabel.resIdString = R.string.home_type_left
                        } else {
                            homeLabel.resIdIcon = R.drawable.icon_round_jyunyu_left
                            homeLabel.resIdString = R.string.home_type_left_to_right
                        }
                        return homeLabel
                    } else if (detailTblList[detailTblList.size - 1].dataType == 3L) {
                        if (detailTblList.size == 1) {
                            homeLabel.resIdIcon = R.drawable.icon_round_jyunyu_right
                            homeLabel.resIdString = R.string.home_type_right
                        } else {
                            homeLabel.resIdIcon = R.drawable.icon_round_jyunyu_right
                            homeLabel.resIdString = R.string.home_type_right_to_left
                        }
                        return homeLabel
                    }
                } else if (recordTbl.dataType == 4 || recordTbl.dataType == 12) {
                    homeLabel.resIdIcon = R.drawable.icon_round_honyuubin
                    homeLabel.resIdString = R.string.home_type_milk
                    return homeLabel
                } else if (recordTbl.dataType == 5) {
                    homeLabel.resIdIcon = R.drawable.icon_round_sakunyuu
                    homeLabel.resIdString = R.string.home_type_sakunyuu
                    return homeLabel
                }
            }
            return null
        }

        /**
         * Chooses the label from the record's value, not from its dataType. Only the values 1, 2
         * and 3 map to a label; any other value, or a null record, returns null.
         */
        fun getHomeOmutsuLabel(recordTbl: RecordTbl?): HomeLabel? {
            recordTbl?.let {
                val homeLabel = HomeLabel()
                when (recordTbl.value) {
                    1L -> {
                        homeLabel.resIdIcon = R.drawable.icon_round_oshikko
                        homeLabel.resIdString = R.string.timeline_label_nyou
                        return homeLabel
                    }
                    2L -> {
                        homeLabel.resIdIcon = R.drawable.icon_round_unchi
                        homeLabel.resIdString = R.string.timeline_label_unchi
                        return homeLabel
                    }
                    3L -> {
                        homeLabel.resIdIcon = R.drawable.icon_round_ryouhou
                        homeLabel.resIdString = R.string.icon_ryouhou
                        return homeLabel
                    }
                }
            }
            return null
        }

        /**
         * Only dataType 7 produces a label; every other record, and a null one, returns null.
         */
        fun getHomeSleepLabel(recordTbl: RecordTbl?): HomeLabel? {
            recordTbl?.let {
                val homeLabel = HomeLabel()
                if (recordTbl.dataType == 7) {
                    homeLabel.resIdIcon = R.drawable.icon_round_onenne
                    homeLabel.resIdString = R.string.home_label_onennne
                    return homeLabel
                }
            }
            return null
        }

        /**
         * A babyId of -1 counts as born without any database lookup, and a null id falls back to
         * the selected baby. Otherwise the birthday truncated to local midnight must be no later
         * than Calendars.getToday(). The !! throws when no row is found.
         */
        fun isBorned(activity: Activity, babyId: Long?): Boolean {
            return if ((babyId != null && babyId == -1L)) {
                true
            } else {
                val babyTbl = if (babyId != null) {
                    AppDatabase(activity).selectBabyTblById(babyId)
                } else {
                    AppDatabase(activity).selectBabyTblById(Setting.selectedBabyId())
                }
                val birthDay = Calendar.getInstance()
                birthDay.timeInMillis = babyTbl!!.birthday
                birthDay.set(Calendar.HOUR_OF_DAY, 0)
                birthDay.set(Calendar.MINUTE, 0)
                birthDay.set(Calendar.SECOND, 0)
                birthDay.set(Calendar.MILLISECOND, 0)
                birthDay.timeInMillis <= Calendars.getToday()
            }
        }

    }

    /**
     * Both ids default to 0, but the label helpers above return null instead of a label left at
     * those defaults.
     */
    data class HomeLabel(var resIdString: Int = 0, var resIdIcon: Int = 0)


}
