/*
 * Runs a manual sync and reports completion through isCompleted.
 */
package jp.co.fenvelin.android.babynote.viewmodels

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import jp.co.fenvelin.android.babynote.backup.ManualSync
import jp.co.fenvelin.android.babynote.core.BaseLiveData

class SettingViewModel(application: Application) : AndroidViewModel(application) {
    val isCompleted = BaseLiveData<Boolean>()

    fun sync(activity: Activity) {
        // Each finished sync posts true, and isCompleted is never set false here.
        ManualSync().done(activity) {
            isCompleted.postValue(true)
        }
    }
}
