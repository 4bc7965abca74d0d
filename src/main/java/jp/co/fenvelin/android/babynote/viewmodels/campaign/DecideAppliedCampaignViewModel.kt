package jp.co.fenvelin.android.babynote.viewmodels.campaign

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import jp.co.fenvelin.android.babynote.domain.campaign.DecideAppliedCampaignUseCase
import jp.co.fenvelin.android.babynote.domain.campaign.UpdateAppliedCampaignStateUseCase
import kotlinx.coroutines.launch

/**
 * Watches the URLs a web page visits for an applied campaign and records it.
 */
class DecideAppliedCampaignViewModel @Inject constructor(
    private val decideAppliedCampaignUseCase: DecideAppliedCampaignUseCase,
    private val updateAppliedCampaignStateUseCase: UpdateAppliedCampaignStateUseCase
) : ViewModel() {

    /**
     * Returns the campaign code url carries, or null. A code is recorded in the background; the
     * scope is this ViewModel's, so it outlives the page that visited url.
     */
    fun decideAndGetCampaignCode(url: String): String? {
        val campaignCode = decideAppliedCampaignUseCase(url) ?: return null
        viewModelScope.launch {
            updateAppliedCampaignStateUseCase(campaignCode)
        }
        return campaignCode
    }
}
