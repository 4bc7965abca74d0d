/*
 * Holds the selected baby's ThemeColor in LiveData. The colour is read from the database at
 * construction and again on each setPrimaryColor call, and observers receive the new value then.
 */
package jp.co.fenvelin.android.babynote.viewmodels

import android.app.Application
import androidx.annotation.ColorRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.utils.Setting

/**
 * The theme colour of the selected baby, shared by the activity's screens.
 */
class ThemeColorViewModel(application: Application) : AndroidViewModel(application) {
    private val _themeColor = MutableLiveData(selectedThemeColor())
    val themeColor: LiveData<ThemeColor> = _themeColor

    /**
     * Nullable by type only: the LiveData is created with a value, and every update assigns a
     * non-null ThemeColor.
     */
    @get:ColorRes
    val secondaryColor: Int?
        get() = _themeColor.value?.secondaryColor

    // 選択中の赤ちゃんのテーマカラーを反映する
    fun setPrimaryColor() {
        // Assigning value directly requires the main thread, and the database read runs on the
        // calling thread.
        _themeColor.value = selectedThemeColor()
    }

    private fun selectedThemeColor(): ThemeColor {
        // Falls back to DEFAULT before any baby is set up or when the selected id has no row;
        // fromColorType also maps an unknown colorType to DEFAULT.
        if (!Setting.isBabyInit()) return ThemeColor.DEFAULT
        val baby = AppDatabase(getApplication()).selectBabyTblById(Setting.selectedBabyId()) ?: return ThemeColor.DEFAULT
        return ThemeColor.fromColorType(baby.themeColor)
    }
}
