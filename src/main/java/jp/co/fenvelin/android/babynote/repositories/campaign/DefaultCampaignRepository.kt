/*
 * Records an applied campaign locally in CampaignPref as a deduplicated JSON list of codes plus a
 * flag, and remotely as a flag on the user's document. Both suspend functions switch to the
 * injected IO dispatcher before touching storage.
 */
package jp.co.fenvelin.android.babynote.repositories.campaign

import android.content.Context
import javax.inject.Inject
import jp.co.fenvelin.android.babynote.firebase.firestore.concrete.UserFirestore
import jp.co.fenvelin.android.babynote.utils.CampaignPref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Keeps the applied campaign state in CampaignPref and in the Users document through
 * UserFirestore.
 */
class DefaultCampaignRepository @Inject constructor(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val userFirestore: UserFirestore
) : CampaignRepository {

    override suspend fun saveAppliedCampaign(campaignCode: String) = withContext(ioDispatcher) {
        val pref = CampaignPref(context)
        // The codes are kept as a JSON string array, each code once.
        val codes = JSONArray(pref.getString(CampaignPref.KEY_APPLIED_CAMPAIGN_CODE_LIST, "[]"))
        // A linear scan of the stored array; on first use the "[]" default gives an empty list, so
        // the code is added.
        val isListed = (0 until codes.length()).any { codes.getString(it) == campaignCode }
        if (!isListed) {
            codes.put(campaignCode)
            pref.putString(CampaignPref.KEY_APPLIED_CAMPAIGN_CODE_LIST, codes.toString())
        }
        // The flag is set on every call, even when the code was already listed.
        pref.putBoolean(CampaignPref.KEY_IS_APPLIED_CAMPAIGN, true)
    }

    override suspend fun updateRemoteAppliedCampaign() = withContext(ioDispatcher) {
        userFirestore.updateAppliedCampaign(true)
    }
}
