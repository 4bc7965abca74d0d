package jp.co.fenvelin.android.babynote.viewmodels

import androidx.annotation.ColorRes
import jp.co.fenvelin.android.babynote.R

/**
 * A baby's theme colour as stored in BabyTbl.ThemeColor, with the colours the screens take from it.
 */
enum class ThemeColor(val colorType: Int, @ColorRes val primaryColor: Int, @ColorRes val secondaryColor: Int) {
    DEFAULT(0, R.color.colorPrimary, R.color.colorAccent),
    ;

    companion object {
        fun fromColorType(colorType: Int): ThemeColor = values().firstOrNull { it.colorType == colorType } ?: DEFAULT
    }
}
