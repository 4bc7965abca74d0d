/*
 * Holds whether an in-app purchase is confirmed. On creation it launches a coroutine in
 * viewModelScope that calls PurchaseRepository.check and posts the result to isPurchase, which has
 * no value until that finishes.
 */
package jp.lornelio.babynote.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import jp.lornelio.babynote.repositories.PurchaseRepository
import kotlinx.coroutines.launch

class ActivityViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * 課金済みフラグ
     */
    val isPurchase = MutableLiveData<Boolean>()

    init {
        //==============================================================================================
        //アプリ内課金の確認
        //==============================================================================================
        viewModelScope.launch {
            // postValue hands the result to the main thread whatever dispatcher check ends on.
            isPurchase.postValue( PurchaseRepository.check(application) )
        }
    }

}
