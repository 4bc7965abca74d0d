/*
 * Provides stateless helpers for baby records: creating a baby and making it the selected one,
 * switching the selection through a list dialog, filling header text views with name and age, and
 * mapping records to home-screen label and icon resource ids. The display helpers load the row for
 * Setting.selectedBabyId() from AppDatabase and pass its birthday to the pass* functions. Those
 * functions turn the birthday into elapsed days, whole months, or formatted year-month-day
 * strings. init writes the selected id into LibDatabase settings under
 * AppConsts.SETTING_SELECTED_BABY_ID right after inserting the row.
 */
package jp.lornelio.babynote.utils

import android.app.Activity
import android.content.DialogInterface
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.entities.BabyTbl
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.managers.BabyManager
import jp.co.fenvelin.android.babynote.utils.Onennne
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Calendars

class Baby {
    /**
     * Pair of Android resource ids for a home-screen label, one for a string and one for an icon;
     * both default to 0, and the getHome*Label functions either set both or return null instead.
     */
    data class HomeLabel(
            var resIdString: Int = 0,
            var resIdIcon: Int = 0
    )

    /**
     * Every member lives in the companion and holds no state, and each call that reads data opens
     * a fresh AppDatabase(activity), so callers use them as Baby.passD(...) without an instance.
     */
    companion object {

        // データの作成
        fun init(activity: Activity, name: String?, birthday: Long?) {
            val baby = BabyTbl()
            val babyName: String = name ?: activity.resources.getString(R.string.baby_default)
            baby.babyName = babyName
            if (birthday == null) {
                baby.birthday = System.currentTimeMillis()
            }else{
                baby.birthday = birthday
            }
            val appDatabase = AppDatabase(activity)
            // The row is inserted first because its returned id is the value stored as the
            // selection; a null name falls back to the R.string.baby_default text and a null
            // birthday to the current time.
            val babyId = appDatabase.insertBabyTbl(baby)
            // Updates the setting when the key already exists and inserts it otherwise, so the new
            // baby becomes the selected one whether or not a selection was stored before.
            if (LibDatabase.getInstance().isExistSetting(AppConsts.SETTING_SELECTED_BABY_ID)) {
                LibDatabase.getInstance().updateSetting(AppConsts.SETTING_SELECTED_BABY_ID, babyId.toString())
            }else {
                LibDatabase.getInstance().insertSetting(AppConsts.SETTING_SELECTED_BABY_ID, babyId.toString())
            }
        }

        // 赤ちゃんの選択切り替え
        fun changeSelectedBaby(activity: Activity) {
            // Switching is refused with a short toast whenever Timer.isRecording() or
            // Onennne.isNeteru(activity) returns true; the dialog is built only when both return
            // false.
            if (!Timer.isRecording() && !Onennne.isNeteru(activity)) {
                val items = mutableListOf<String>()
                val babyList: MutableList<BabyTbl> = AppDatabase(activity).selectBabyTblAll()
                // Names are added in babyList order, so each dialog row's position equals the
                // index of its baby in babyList.
                for (baby: BabyTbl in babyList) {
                    items.add(baby.babyName)
                }
                val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(activity)
                alertDialogBuilder.setTitle(R.string.title_dialog_change_baby)
                alertDialogBuilder.setItems(items.toTypedArray(), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        val index: Int = which
                        // which is the tapped row's position, and because items mirrors babyList,
                        // babyList[which] is the baby shown in that row; its id is handed to
                        // BabyManager.selectBaby.
                        BabyManager.selectBaby(activity, babyList[index].babyId.toInt())
                    }
                })
                // The close button has no listener, so dismissing the dialog changes nothing.
                alertDialogBuilder.setNegativeButton(R.string.btn_close, null)
                val alertDialog = alertDialogBuilder.create()
                alertDialog.show()
            } else {
                Toast.makeText(activity, R.string.cannot_change_baby, Toast.LENGTH_SHORT).show()
            }
        }

        fun setNav(activity: Activity, navCenter: TextView?, navCenter2: TextView?) {
            val baby = AppDatabase(activity).selectBabyTblById(Setting.selectedBabyId())
            // When no row matches the selected id nothing is written and both views keep their
            // text; each null view is skipped on its own.
            baby?.let { baby ->
                var name: String = baby.babyName
                // Names longer than 6 characters are cut to the first 5 plus "...", so a
                // 7-character name shows 5 characters and the ellipsis while a 6-character name is
                // shown whole.
                if (name.length > 6) {
                    name = name.substring(0, 5) + "..."
                }
                navCenter?.text = name
                // The second view shows years and months up to today, for example 1歳2ヶ月.
                val age = passYM(baby.birthday, null)
                navCenter2?.text = age
            }
        }

        fun setInfo(activity: Activity, info: TextView?) {
            val baby = AppDatabase(activity).selectBabyTblById(Setting.selectedBabyId())
            if (baby != null && info != null) {
                // Joins the year-month-day age with the day count in a smaller grey suffix, e.g.
                // 3ヶ月16日 followed by (生後107日), and passes the markup through Commons.fromHtml
                // before setting it.
                val ymd = passYMD(baby.birthday, null)
                val d = passD(baby.birthday, null)
                info.text = Commons.fromHtml(ymd + "<small><font color=\"#808080\">(生後" + d + "日)</font></small>")
            }
        }

        fun homePassD(activity: Activity): String{
            // Stays "0" when no baby row matches the selected id.
            var day = "0"
            val baby = AppDatabase(activity).selectBabyTblById(Setting.selectedBabyId())
            if (baby != null) {
                day = passD(baby.birthday, null)
            }
            return day
        }

        /**
         * 経過日数のカウント
         */
        fun passD(startDate: Long, endDate: Long?): String {
            var retVal = "0"
            // A null end date means the value returned by Calendars.getToday().
            val targetDate = endDate ?: Calendars.getToday()
            val date = Calendar.getInstance()
            date.timeInMillis = startDate
            // The start is moved to midnight in the Calendar's time zone, so any time of day on
            // the start date counts from the beginning of that day.
            date.set(Calendar.HOUR_OF_DAY, 0)
            date.set(Calendar.MINUTE, 0)
            date.set(Calendar.SECOND, 0)
            date.set(Calendar.MILLISECOND, 0)
            var diffTimeMillis = date.timeInMillis
            // A start at or after the target yields "0" rather than a negative count.
            if (diffTimeMillis < targetDate) {
                diffTimeMillis = targetDate - diffTimeMillis
                // 86400000 is the number of milliseconds in a day and the division truncates, so a
                // target 36 hours after the normalized start gives "1".
                retVal = "${diffTimeMillis.div(86400000)}"
            }
            return retVal
        }

        /**
         * Counts whole months between the two dates and formats them as years and months; when the
         * start is not before the target the result is 0歳0ヶ月.
         */
        fun passYM(startDate: Long, endDate: Long?): String {
            var diffMonth = 0
            val targetDate = endDate ?: Calendars.getToday()
            if (startDate < targetDate) {
                var baseYear = 0
                var targetYear = 0
                var baseMonth = 0
                var targetMonth = 0
                var baseDay = 0
                var targetDay = 0
                var tempMonth = 0
                val date = Calendar.getInstance()
                //基準日
                date.timeInMillis = startDate
                baseYear = date.get(Calendar.YEAR)
                baseMonth = date.get(Calendar.MONTH)
                baseDay = date.get(Calendar.DATE)
                //経過月日
                date.timeInMillis = targetDate
                targetYear = date.get(Calendar.YEAR)
                targetMonth = date.get(Calendar.MONTH)
                targetDay = date.get(Calendar.DATE)
                // Calendar.MONTH is zero-based, but only the difference is used; when the start
                // month is later in the year than the target month a year is borrowed, so start
                // month 10 and target month 2 a year later give (1 - 1) * 12 + (2 - 10 + 12) = 4.
                if (baseMonth > targetMonth) {
                    tempMonth = (targetYear - baseYear - 1) * 12 + (targetMonth - baseMonth + 12)
                } else {
                    tempMonth = (targetYear - baseYear) * 12 + (targetMonth - baseMonth)
                }
                // A month counts only once its day of month is reached: with start day 20 and
                // target day 5 the 4 drops to 3.
                diffMonth = if (baseDay > targetDay) tempMonth - 1 else tempMonth

            }

            // 月表示
            val agemon = diffMonth % 12
            // 年表示
            val ageyear = (diffMonth - agemon) / 12
            // Splits the total into years and leftover months, so 14 months prints as 1歳2ヶ月.
            return String.format("%d歳%dヶ月", ageyear, agemon)
        }

        /**
         * Produces months and days below one year, and years, months and days from 12 months on;
         * every part is 0 when the start is not before the target.
         */
        fun passYMD(startDate: Long, endDate: Long?): String {
            var diffMonth = 0
            var diffDay = 0
            val targetDate = endDate ?: Calendars.getToday()
            if (startDate < targetDate) {
                var baseYear = 0
                var targetYear = 0
                var baseMonth = 0
                var targetMonth = 0
                var baseDay = 0
                var targetDay = 0
                val date = Calendar.getInstance()
                //基準日
                date.timeInMillis = startDate
                baseYear = date.get(Calendar.YEAR)
                baseMonth = date.get(Calendar.MONTH)
                baseDay = date.get(Calendar.DATE)
                //経過月日
                date.timeInMillis = targetDate
                targetYear = date.get(Calendar.YEAR)
                targetMonth = date.get(Calendar.MONTH)
                targetDay = date.get(Calendar.DATE)
                diffMonth = if (baseMonth > targetMonth) {
                    (targetYear - baseYear - 1) * 12 + (targetMonth - baseMonth + 12)
                } else {
                    (targetYear - baseYear) * 12 + (targetMonth - baseMonth)
                }
                // When the target day is earlier than the start day, one month is given back and
                // the days are counted across a month end: the start plus the reduced month count
                // is moved to the first of its month, forward one month and back one day to find
                // that month's last day.
                diffDay = if (baseDay > targetDay) {
                    diffMonth--
                    // 直前の経過月の月末日を使って日数を補正
                    date.timeInMillis = startDate
                    date.add(Calendar.MONTH, diffMonth)
                    date.set(Calendar.DATE, 1)
                    date.add(Calendar.MONTH, 1)
                    date.add(Calendar.DATE, -1)
                    val lastDay = date.get(Calendar.DATE)
                    // With start day 20, target day 5 and a last day of 31, diffDay is 5 - 20 + 31
                    // = 16; when the start day exceeds that last day, baseDay is added instead,
                    // which leaves diffDay equal to targetDay.
                    targetDay - baseDay + if (baseDay <= lastDay) lastDay else baseDay
                } else {
                    targetDay - baseDay
                }
            }

            // Under 12 months the year part is left out, e.g. 3ヶ月16日, while 14 months and 16 days
            // reads 1歳2ヶ月16日.
            val str = if (diffMonth < 12) {
                String.format("%dヶ月%d日", diffMonth, diffDay)
            } else {
                // 月表示
                val agemon = diffMonth % 12
                // 年表示
                val ageyear = (diffMonth - agemon) / 12
                String.format("%d歳%dヶ月%d日", ageyear, agemon, diffDay)
            }
            return str
        }

        /**
         * Gives the same whole-month count as passYM as a number instead of a string, so 14 months
         * returns 14 and a start not before the target returns 0.
         */
        fun passM(startDate: Long, endDate: Long?): Int {
            var diffMonth = 0
            val targetDate = endDate ?: Calendars.getToday()
            if (startDate < targetDate) {
                var baseYear = 0
                var targetYear = 0
                var baseMonth = 0
                var targetMonth = 0
                var baseDay = 0
                var targetDay = 0
                var tempMonth = 0
                val date = Calendar.getInstance()
                //基準日
                date.timeInMillis = startDate
                baseYear = date.get(Calendar.YEAR)
                baseMonth = date.get(Calendar.MONTH)
                baseDay = date.get(Calendar.DATE)
                //経過月日
                date.timeInMillis = targetDate
                targetYear = date.get(Calendar.YEAR)
                targetMonth = date.get(Calendar.MONTH)
                targetDay = date.get(Calendar.DATE)
                if (baseMonth > targetMonth) {
                    tempMonth = (targetYear - baseYear - 1) * 12 + (targetMonth - baseMonth + 12)
                } else {
                    tempMonth = (targetYear - baseYear) * 12 + (targetMonth - baseMonth)
                }
                diffMonth = if (baseDay > targetDay) tempMonth - 1 else tempMonth
            }

            return diffMonth;
        }

        /**
         * 授乳ラベル取得
         */
        fun getHomeJunyuLabel(entity: RecordTbl?, entities: List<DetailTbl>): HomeLabel? {
            // A null record yields null.
            entity?.let { entity ->
                val labels = HomeLabel()
                // The detail list is used only for a record with dataType 1 and at least one
                // detail; a dataType 1 record with no details falls to the else branch and returns
                // null, since 1 is none of 4, 12 or 5.
                if (entities.isNotEmpty() && entity.dataType == 1) {
                    // Only the last detail's dataType picks the icon, 2 giving the left icon and 3
                    // the right; the list size then chooses the single-side string for one detail
                    // or the two-direction string for several.
                    if (entities[entities.size - 1].dataType == 2) {
                        if (entities.size == 1) {
                            labels.resIdString = R.string.home_type_left
                            labels.resIdIcon = R.drawable.icon_round_jyunyu_left
                        } else {
                            labels.resIdString = R.string.home_type_left_to_right
                            labels.resIdIcon = R.drawable.icon_round_jyunyu_left
                        }
                    } else if (entities[entities.size - 1].dataType == 3) {
                        if (entities.size == 1) {
                            labels.resIdString = R.string.home_type_right
                            labels.resIdIcon = R.drawable.icon_round_jyunyu_right
                        } else {
                            labels.resIdString = R.string.home_type_right_to_left
                            labels.resIdIcon = R.drawable.icon_round_jyunyu_right
                        }
                    } else {
                        // A last detail with any other dataType produces no label.
                        return null
                    }
                } else {
                    // Records other than dataType 1 ignore the detail list: 4 and 12 share the
                    // bottle label, 5 has its own, and anything else returns null.
                    if (entity.dataType == 4 || entity.dataType == 12) {
                        labels.resIdString = R.string.home_type_milk
                        labels.resIdIcon = R.drawable.icon_round_honyuubin
                    }else if (entity.dataType == 5){
                        labels.resIdString = R.string.home_type_sakunyuu
                        labels.resIdIcon = R.drawable.icon_round_sakunyuu
                    }else{
                        return null
                    }
                }
                return labels
            }
            return null
        }

        /**
         * おしめラベル取得
         */
        fun getHomeOmutsuLabel(entity: RecordTbl?): HomeLabel? {
            entity?.let { entity ->
                val labels = HomeLabel()
                // The record's value, not its dataType, picks one of three labels; any value
                // besides 1, 2 or 3 returns null.
                if (entity.value == 1L) {
                    labels.resIdString = R.string.timeline_label_nyou
                    labels.resIdIcon = R.drawable.icon_round_oshikko
                } else if (entity.value == 2L) {
                    labels.resIdString = R.string.timeline_label_unchi
                    labels.resIdIcon = R.drawable.icon_round_unchi
                } else if (entity.value == 3L) {
                    labels.resIdString = R.string.icon_ryouhou
                    labels.resIdIcon = R.drawable.icon_round_ryouhou
                } else {
                    return null
                }
                return labels
            }
            return null
        }

        /**
         * 睡眠ラベル取得
         */
        fun getHomeSleepLabel(entity: RecordTbl?): HomeLabel? {
            entity?.let { entity ->
                val labels = HomeLabel()
                // Only dataType 7 has a sleep label; any other record returns null.
                if (entity.dataType == 7) {
                    labels.resIdString = R.string.home_label_onennne
                    labels.resIdIcon = R.drawable.icon_round_onenne
                } else {
                    return null
                }
                return labels
            }
            return null
        }
    }
}
