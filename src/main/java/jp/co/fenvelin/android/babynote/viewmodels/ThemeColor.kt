package jp.co.fenvelin.android.babynote.viewmodels

/**
 * A baby's theme colour as stored in BabyTbl.ThemeColor.
 */
enum class ThemeColor(val colorType: Int) {
    DEFAULT(0),
}
