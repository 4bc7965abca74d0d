package jp.co.fenvelin.android.babynote.repositories.campaign

/**
 * Where the applied campaign state is kept: on this device and on the user's Firestore document.
 */
interface CampaignRepository {
    /**
     * Marks a campaign as applied on this device and adds its code to the applied list.
     */
    suspend fun saveAppliedCampaign(campaignCode: String)

    /**
     * Marks the user's Firestore document as having applied a campaign.
     */
    suspend fun updateRemoteAppliedCampaign()
}
