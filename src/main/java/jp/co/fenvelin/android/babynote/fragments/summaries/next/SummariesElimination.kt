/*
 * Holds two mutable Long counts, nyouCount and unchiCount.
 */
package jp.co.fenvelin.android.babynote.fragments.summaries.next

class SummariesElimination(
    var nyouCount: Long,
    var unchiCount: Long
)
