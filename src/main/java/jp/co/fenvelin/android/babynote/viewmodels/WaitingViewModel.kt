package jp.co.fenvelin.android.babynote.viewmodels

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import jp.co.fenvelin.android.babynote.core.RemoteConfigUtil
import jp.co.fenvelin.android.inhouse.ad.FirstAdImageKey
import jp.co.fenvelin.android.inhouse.ad.InHouseAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The family banner of the waiting screen: the first in-house ad of the first-family key before
 * approval, the second after it. Image URIs are null until the image is downloaded, names are ""
 * without an ad.
 */
class WaitingViewModel(private val app: Application) : AndroidViewModel(app) {

    private val configKey = FirstAdImageKey.DOWNLOAD_FIRST_FAMILY.key
    private val familyWaiting: InHouseAd?
    private val familyStart: InHouseAd?

    @Volatile
    var familyWaitingUri: Uri? = null
        private set

    @Volatile
    var familyStartUri: Uri? = null
        private set

    val familyWaitingName: String
        get() = familyWaiting?.name ?: ""

    val familyStartName: String
        get() = familyStart?.name ?: ""

    val familyWaitingDestinationUrl: String?
        get() = familyWaiting?.destinationUrl

    val familyStartDestinationUrl: String?
        get() = familyStart?.destinationUrl

    private val _loadComplete = MutableLiveData<Unit>()
    val loadComplete: LiveData<Unit> = _loadComplete

    init {
        val ads = RemoteConfigUtil.getInHouseAdModel(configKey)?.data
        familyWaiting = ads?.getOrNull(0)
        familyStart = ads?.getOrNull(1)
        // 画像の有無はファイルを見るので IO で
        viewModelScope.launch(Dispatchers.IO) {
            familyWaitingUri = familyWaiting?.localImagePath(app, configKey)
            familyStartUri = familyStart?.localImagePath(app, configKey)
            _loadComplete.postValue(Unit)
        }
    }
}
