package jp.co.fenvelin.android.babynote.utils

import java.util.Calendar

object Sleeping {
    fun getOkitaDate(recDate: Long, recTime: Long, wake: Long) : Long? {
        val cal = Calendar.getInstance()
        cal.timeInMillis = Calendars.recDate(recDate)
        // small values are a time of day, larger ones a full timestamp
        if (wake < 10000) {
            // For a time-of-day wake, a wake earlier than recTime gives the next day's date;
            // otherwise the result is null.
            return if (recTime > wake) {
                cal.add(Calendar.DATE, 1)
                Calendars.recDate(cal)
            } else {
                null
            }
        } else {
            cal.timeInMillis = wake
            return Calendars.recDate(cal)
        }
    }
}
