/*
 * Picks the first in-house ad under the download-first key for an image dialog and posts its local
 * image path to imageUri. Unlike DailyAdViewModel, it applies no hour, interval or installed-app
 * check.
 */
package jp.co.fenvelin.android.babynote.viewmodels

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import jp.co.fenvelin.android.babynote.core.RemoteConfigUtil
import jp.co.fenvelin.android.babynote.utils.CampaignPref
import jp.co.fenvelin.android.babynote.utils.Logger
import jp.co.fenvelin.android.inhouse.ad.FirstAdImageKey
import jp.co.fenvelin.android.inhouse.ad.InHouseAd
import jp.co.fenvelin.android.inhouse.ad.InHouseAdModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FirstAdViewModel(private val app: Application) : AndroidViewModel(app) {

    val imageUri = MutableLiveData<Uri>()
    var inHouseAd: InHouseAd? = null
    private val campaignPref = CampaignPref(app)
    private val configKey = FirstAdImageKey.DOWNLOAD_FIRST.key


    init {
        val inHouseAdModel: InHouseAdModel? = RemoteConfigUtil.getInHouseAdModel(configKey)
        inHouseAdModel?.let {
            setupInHouseAd(it.data)
        }
    }

    private fun setupInHouseAd(allAd: List<InHouseAd>?) {
        Logger.d("setupInHouseAd : $configKey")
        // A null or empty list leaves inHouseAd null, and then null is posted.
        inHouseAd = allAd?.firstOrNull()
        // The path is resolved on the IO dispatcher and delivered through postValue.
        viewModelScope.launch(Dispatchers.IO) {
            imageUri.postValue(inHouseAd?.localImagePath(app, configKey))
        }
    }

    /**
     * This calls the same CampaignPref setter as DailyAdViewModel. The default stamp is the
     * current time.
     */
    fun updateImageDialogLastRequestDateTime(time: Long = System.currentTimeMillis()) {
        Logger.d("updateImageDialogLastRequestDateTime $time")
        viewModelScope.launch(Dispatchers.IO) {
            campaignPref.setImageDialogLastRequestDateTime(time)
        }
    }

}
