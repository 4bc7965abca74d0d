/*
 * Pins the record encodings in Calendars against Calendar values built from local fields. Dates
 * are yyyymmdd longs and times are hhmm longs, checked in both directions. It also checks day
 * differences and Sunday-to-Saturday week bounds across month, leap-day and year ends.
 */
package jp.co.fenvelin.android.babynote.utils

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test

class CalendarsTest {
    /**
     * clear() zeroes the seconds, milliseconds and every other field first, so timeInMillis
     * compares exactly; m is 1-based and is shifted to Calendar's 0-based month.
     */
    private fun cal(y: Int, m: Int, d: Int, h: Int = 0, min: Int = 0): Calendar =
        Calendar.getInstance().apply { clear(); set(y, m - 1, d, h, min) }

    @Test
    fun recordDatesAndTimesRoundTrip() {
        assertEquals(20231231L, Calendars.recDate(cal(2023, 12, 31, 23, 59)))
        assertEquals(2359L, Calendars.recTime(cal(2023, 12, 31, 23, 59)))
        assertEquals(cal(2024, 3, 1).timeInMillis, Calendars.recDate(20240301L))
        // 705 reads as 07:05 on the leap day 2024-02-29.
        assertEquals(cal(2024, 2, 29, 7, 5).timeInMillis, Calendars.recDateTime(20240229L, 705L))
    }

    @Test
    fun dayDifferencesAcrossMonthAndYearEnds() {
        // The two times are just over 24 hours apart, but their dates differ by two, so the result
        // counts calendar dates rather than elapsed days.
        assertEquals(2, Calendars.getDiffDay(cal(2024, 1, 1, 0, 10), cal(2023, 12, 30, 23, 50)))
        assertEquals(-1, Calendars.getDiffDay(cal(2024, 2, 29), cal(2024, 3, 1)))
        // 2024 is a leap year, so its span is 366 days.
        assertEquals(366, Calendars.passDays(cal(2025, 1, 1).timeInMillis, cal(2024, 1, 1).timeInMillis))
    }

    @Test
    fun weekRunsSundayToSaturdayAcrossTheYearEnd() {
        // 2023-12-28 is a Thursday: its week is Sun 2023-12-24 .. Sat 2023-12-30
        assertEquals(20231224L, Calendars.getMinDate(cal(2023, 12, 28, 12).timeInMillis))
        assertEquals(20231230L, Calendars.getMaxDate(cal(2023, 12, 28, 12).timeInMillis))
        // 2024-01-02 is a Tuesday: Sun 2023-12-31 .. Sat 2024-01-06
        assertEquals(20231231L, Calendars.getMinDate(cal(2024, 1, 2).timeInMillis))
        assertEquals(20240106L, Calendars.getMaxDate(cal(2024, 1, 2).timeInMillis))
    }
}
