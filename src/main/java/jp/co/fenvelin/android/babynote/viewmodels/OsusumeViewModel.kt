/*
 * Loads recommended-present info for observers.
 */
package jp.co.fenvelin.android.babynote.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.co.fenvelin.android.babynote.ads.OsusumePresent
import jp.co.fenvelin.android.babynote.fragments.osusumes.OsusumePresentInfo

class OsusumeViewModel : ViewModel() {
    val osusumePresentInfoLivedata = MutableLiveData<OsusumePresentInfo?>()

    /**
     * This suspends until getAsync returns. A null result posts nothing, so observers keep the
     * previous value.
     */
    suspend fun fetchOsusumePresent() {
        OsusumePresent.getAsync()?.let {
            osusumePresentInfoLivedata.postValue(it)
        }
    }
}
