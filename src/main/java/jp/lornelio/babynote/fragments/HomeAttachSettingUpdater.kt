/*
 * Callback that reads the suggest-temp tooltip setting from the shared LibDatabase instance when
 * invoked, and writes "true" only when the stored value is exactly "false".
 */
package jp.lornelio.babynote.fragments

import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.LibDatabase

internal object HomeAttachSettingUpdater : () -> Unit {
  override fun invoke() {
    checkAndUpdate()
  }

  // Turns setting 34 on if it is still "false"
  private fun checkAndUpdate() {
    val attachSetting = LibDatabase.getInstance().selectSetting(AppConsts.SETTING_SUGGEST_TEMP_TOOLTIP_IS_SHOWN)
    // Any value other than the exact string "false" leaves the setting as it is, so repeated calls
    // write at most once.
    if (attachSetting == "false") {
      LibDatabase.getInstance().updateSetting(AppConsts.SETTING_SUGGEST_TEMP_TOOLTIP_IS_SHOWN, "true")
    }
  }
}
