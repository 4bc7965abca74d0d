/*
 * Holds one sleep span as start, end and term values.
 */
package jp.co.fenvelin.android.babynote.fragments.summaries.next

class SummariesSleeping(
    val start: Long,
    val end: Long,
    val term: Long
)
