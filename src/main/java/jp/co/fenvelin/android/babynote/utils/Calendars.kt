package jp.co.fenvelin.android.babynote.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Date arithmetic of the records: a record date is a yyyyMMdd Long, a record time an HHmm Long,
 * and everything else epoch milliseconds in local time.
 */
class Calendars {
    companion object {
        private const val DAY_MILLIS = 24L * 60 * 60 * 1000

        // yyyyMMdd of the calendar's day
        fun recDate(cal: Calendar): Long {
            return cal.get(Calendar.YEAR) * 10000L + (cal.get(Calendar.MONTH) + 1) * 100L + cal.get(Calendar.DAY_OF_MONTH)
        }

        // 00:00 of a yyyyMMdd date in epoch milliseconds
        fun recDate(date: Long): Long {
            val cal = Calendar.getInstance()
            cal.clear()
            cal.set((date / 10000).toInt(), (date / 100 % 100).toInt() - 1, (date % 100).toInt())
            return cal.timeInMillis
        }

        // HHmm of the calendar's time
        fun recTime(cal: Calendar): Long {
            return cal.get(Calendar.HOUR_OF_DAY) * 100L + cal.get(Calendar.MINUTE)
        }

        // today at an HHmm time in epoch milliseconds (time pickers read only its hour and minute)
        fun recTime(time: Long): Long = recDateTime(recDate(Calendar.getInstance()), time)

        // a yyyyMMdd date and an HHmm time in epoch milliseconds
        fun recDateTime(recDate: Long, recTime: Long): Long {
            val cal = Calendar.getInstance()
            cal.timeInMillis = recDate(recDate)
            cal.set(Calendar.HOUR_OF_DAY, (recTime / 100).toInt())
            cal.set(Calendar.MINUTE, (recTime % 100).toInt())
            return cal.timeInMillis
        }

        private fun startOfDay(millis: Long): Calendar {
            val cal = Calendar.getInstance()
            cal.timeInMillis = millis
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)
            return cal
        }

        // today 00:00
        fun getToday(): Long = startOfDay(System.currentTimeMillis()).timeInMillis

        // tomorrow 00:00
        fun getNextDay(): Long {
            val cal = startOfDay(System.currentTimeMillis())
            cal.add(Calendar.DATE, 1)
            return cal.timeInMillis
        }

        fun isToday(millis: Long): Boolean = startOfDay(millis).timeInMillis == getToday()

        // whole calendar days from b to a (a later than b gives a positive count)
        fun getDiffDay(a: Calendar, b: Calendar): Int {
            val dayA = startOfDay(a.timeInMillis).timeInMillis
            val dayB = startOfDay(b.timeInMillis).timeInMillis
            return Math.round((dayA - dayB).toDouble() / DAY_MILLIS).toInt()
        }

        // whole calendar days from earlier to later
        fun passDays(later: Long, earlier: Long): Int {
            val a = Calendar.getInstance()
            a.timeInMillis = later
            val b = Calendar.getInstance()
            b.timeInMillis = earlier
            return getDiffDay(a, b)
        }

        // whole calendar days from millis to today
        fun passDaysFromToday(millis: Long): Int = passDays(getToday(), millis)

        // whole calendar days from millis (a birthday, a reading) to today
        fun getNumberOFDaysFromBirth(millis: Long): Int = passDays(System.currentTimeMillis(), millis)

        // a sleep's end: an HHmm time on the day dayOffset days after recDate, in epoch milliseconds
        fun recDateTimeOnenne(recDate: Long, recTime: Long, dayOffset: Int): Long {
            val cal = Calendar.getInstance()
            cal.timeInMillis = recDateTime(recDate, recTime)
            cal.add(Calendar.DATE, dayOffset)
            return cal.timeInMillis
        }

        fun calendarDateLabel(millis: Long): String {
            return SimpleDateFormat("yyyy年M月", Locale.JAPAN).format(millis)
        }

        fun homeDateLabel(millis: Long): String {
            return SimpleDateFormat("M月d日(E)", Locale.JAPAN).format(millis)
        }

        // yyyyMMdd of the Saturday that ends the week (Sunday to Saturday) of millis
        fun getMaxDate(millis: Long): Long {
            val cal = Calendar.getInstance()
            cal.timeInMillis = millis
            cal.add(Calendar.DATE, Calendar.SATURDAY - cal.get(Calendar.DAY_OF_WEEK))
            return recDate(cal)
        }

        // yyyyMMdd of the Sunday that starts the week of millis
        fun getMinDate(millis: Long): Long {
            val cal = Calendar.getInstance()
            cal.timeInMillis = millis
            cal.add(Calendar.DATE, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK))
            return recDate(cal)
        }

        // the day of date with the time of day of now
        fun changeTime(date: Long): Long {
            val now = Calendar.getInstance()
            val cal = Calendar.getInstance()
            cal.timeInMillis = date
            cal.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY))
            cal.set(Calendar.MINUTE, now.get(Calendar.MINUTE))
            cal.set(Calendar.SECOND, now.get(Calendar.SECOND))
            return cal.timeInMillis
        }

        fun onedayDateLabel(millis: Long): String {
            return SimpleDateFormat("yyyy年M月d日(E)", Locale.JAPAN).format(millis)
        }

        // まとめの1日の見出し
        fun dayDateLabel(millis: Long): String {
            return SimpleDateFormat("yyyy年M月d日(E)", Locale.JAPAN).format(millis)
        }

        // まとめの週 (日曜〜土曜) の見出し
        fun graphDateLabel(millis: Long): String {
            val format = SimpleDateFormat("M月d日", Locale.JAPAN)
            return SimpleDateFormat("yyyy年", Locale.JAPAN).format(recDate(getMinDate(millis))) +
                format.format(recDate(getMinDate(millis))) + "〜" + format.format(recDate(getMaxDate(millis)))
        }

        // Calendar.DAY_OF_WEEK (1=日曜〜7=土曜) の曜日
        fun weekLabel(dayOfWeek: Int): String = "日月火水木金土"[dayOfWeek - 1].toString()
    }
}
