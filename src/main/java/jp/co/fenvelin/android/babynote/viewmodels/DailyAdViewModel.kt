/*
 * Chooses at most one in-house ad for a daily dialog from the remote config list stored under the
 * daily-ad key. All the work happens during construction. An ad is picked only between 8:00 and
 * 19:59, and only if 24 hours have passed since the stored request time. The choice rotates from
 * the slot after the one shown last and skips ads whose app is already installed. The chosen index
 * and the request time are written to CampaignPref, and the ad's local image path is posted to
 * imageUri.
 */
package jp.co.fenvelin.android.babynote.viewmodels

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import jp.co.fenvelin.android.babynote.core.RemoteConfigUtil
import jp.co.fenvelin.android.babynote.utils.CampaignPref
import jp.co.fenvelin.android.babynote.utils.Logger
import jp.co.fenvelin.android.inhouse.ad.InHouseAd
import jp.co.fenvelin.android.inhouse.ad.InHouseAdPackageManager
import jp.co.fenvelin.android.inhouse.ad.OtherAdImageKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DailyAdViewModel(private val app: Application) : AndroidViewModel(app) {

    val imageUri = MutableLiveData<Uri>()
    var inHouseAd: InHouseAd? = null
    private val campaignPref = CampaignPref(app)
    /**
     * The same key selects the remote config list and resolves the image path.
     */
    private val configKey = OtherAdImageKey.DAILY_AD.key

    init {
        val inHouseAdModel = RemoteConfigUtil.getInHouseAdModel(configKey)
        inHouseAdModel?.let {
            setupInHouseAd(it.data)
        }
    }

    private fun setupInHouseAd(allAd: List<InHouseAd>?) {
        Logger.d("setupInHouseAd : $configKey")
        // A null or empty list leaves inHouseAd null, and so does each failed check below.
        inHouseAd = allAd?.takeIf { it.isNotEmpty() }?.let { allData ->
            val unixTime = Calendar.getInstance()
            // HOUR_OF_DAY runs 0–23 in the device time zone, so 8..19 covers 8:00 to 19:59.
            val currentHour = unixTime.get(Calendar.HOUR_OF_DAY)
            // 8~19時に表示する
            if (currentHour in 8..19) {
                // This needs at least 86,400,000 ms since the stored time, which is a rolling
                // window rather than a calendar day.
                if (campaignPref.getImageDialogLastRequestDateTime() <= unixTime.timeInMillis - (24 * 60 * 60 * 1000)) {
                    // With 3 ads and a previous index of 2, the start is (2+1)%3 = 0. A stored -1
                    // also restarts at 0.
                    val startIndex =
                        (campaignPref.getKeyPreviousDailyDialogIndex() + 1) % allData.size
                    val index = getShowDailyAdIndex(allData, startIndex)
                    // Both values are saved even when the index is -1, so the next attempt waits
                    // another 24 hours and starts again from 0.
                    updateImageDialogLastRequestDateTime()
                    updateKeyPreviousDailyDialogIndex(index)

                    // A result of -1 from getShowDailyAdIndex falls outside the indices and gives
                    // null.
                    if (index in allData.indices) {
                        allData[index]
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }
        }
        // This posts null when no ad was chosen.
        viewModelScope.launch(Dispatchers.IO) {
            imageUri.postValue(inHouseAd?.localImagePath(app, configKey))
        }
    }

    /**
     * The answer is valid right after construction, because init sets inHouseAd synchronously.
     */
    fun isShowDailyAdDialog(): Boolean {
        return inHouseAd != null
    }

    fun updateImageDialogLastRequestDateTime(time: Long = System.currentTimeMillis()) {
        Logger.d("updateImageDialogLastRequestDateTime $time")
        viewModelScope.launch(Dispatchers.IO) {
            campaignPref.setImageDialogLastRequestDateTime(time)
        }
    }

    fun updateKeyPreviousDailyDialogIndex(index: Int) {
        Logger.d("updateKeyPreviousDailyDialogIndex $index")
        viewModelScope.launch(Dispatchers.IO) {
            campaignPref.setKeyPreviousDailyDialogIndex(index)
        }
    }

    // Finds the first ad from index whose app is not installed, wrapping around once
    private fun getShowDailyAdIndex(
        ads: List<InHouseAd>,
        index: Int,
        isFirst: Boolean = true
    ): Int {
        // The first pass scans from the index to the end. If every app from there is installed, a
        // second pass starts at 0, and -1 comes back if that pass also fails. For example, with 4
        // ads, index 2 and apps 2 and 3 installed, the second pass runs from 0.
        var start = index
        while (start < ads.size) {
            val element = ads[start]
            val isInstalled = InHouseAdPackageManager.isAppInstalled(app, element)
            if (!isInstalled) {
                break
            }
            start++
        }
        return if (start >= ads.size) {
            if (isFirst) getShowDailyAdIndex(ads, 0, false) else -1
        } else {
            start
        }
    }

}
