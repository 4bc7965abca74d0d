/*
 * Collects dates and nullable note entries in two separate mutable lists.
 */
package jp.co.fenvelin.android.babynote.fragments.summaries.next

class SummariesNotes {
    val dateList: MutableList<Long> = arrayListOf()
    val dataList: MutableList<SummariesNote?> = arrayListOf()
}
