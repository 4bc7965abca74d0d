package jp.co.fenvelin.android.babynote.domain.campaign

import android.content.Context
import javax.inject.Inject
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.babynote.repositories.campaign.CampaignRepository
import jp.co.fenvelin.android.babynote.utils.CampaignPref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Takes over on this device a campaign that the family's user document shows as applied, then
 * sends the applied_campaign_status user property.
 */
class UpdateAppliedCampaignStateFromRemoteUseCase @Inject constructor(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val campaignRepository: CampaignRepository
) {
    suspend operator fun invoke(isAppliedCampaign: Boolean) {
        if (!isAppliedCampaign) return
        withContext(ioDispatcher) {
            CampaignPref(context).putBoolean(CampaignPref.KEY_IS_APPLIED_CAMPAIGN, true)
        }
        UserProperties.setAppliedCampaignStatus(context)
    }
}
