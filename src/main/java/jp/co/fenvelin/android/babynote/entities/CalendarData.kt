package jp.co.fenvelin.android.babynote.entities

/**
 * One day of the month calendar; an entry exists only for a day that has records.
 */
class CalendarData {
    var hasKiroku = true
    var hasUnchi = false
}
