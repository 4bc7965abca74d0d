package jp.co.fenvelin.android.babynote.domain.campaign

import android.content.Context
import javax.inject.Inject
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.babynote.repositories.campaign.CampaignRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Records an applied campaign on this device and on the user's Firestore document, then sends the
 * new applied_campaign_status user property.
 */
class UpdateAppliedCampaignStateUseCase @Inject constructor(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val campaignRepository: CampaignRepository
) {
    suspend operator fun invoke(campaignCode: String) {
        withContext(ioDispatcher) {
            campaignRepository.saveAppliedCampaign(campaignCode)
            campaignRepository.updateRemoteAppliedCampaign()
        }
        UserProperties.setAppliedCampaignStatus(context)
    }
}
