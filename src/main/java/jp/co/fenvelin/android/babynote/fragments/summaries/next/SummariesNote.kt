/*
 * Holds the fields of one timed note entry; takes no behaviour.
 */
package jp.co.fenvelin.android.babynote.fragments.summaries.next

class SummariesNote(
    val recDate: Long,
    val recTime: Long,
    val dataType: Long,
    val title: String,
    val note: String,
    val icon: Int
)
