/*
 * Mutable tallies and a date range, each starting at zero or empty.
 */
package jp.co.fenvelin.android.babynote.models

//
// まとめ画像の集計モデル
//
class SummaryData {
    var left: Int = 0
    var right: Int = 0
    var milk: Int = 0
    var oshikko: Int = 0
    var unchi: Int = 0
    var minDate: String = ""
    var maxDate: String = ""
}
