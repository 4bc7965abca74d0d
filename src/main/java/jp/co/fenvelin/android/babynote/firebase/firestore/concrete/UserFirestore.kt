package jp.co.fenvelin.android.babynote.firebase.firestore.concrete

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import javax.inject.Inject
import jp.co.fenvelin.android.babynote.core.KNConst
import jp.co.fenvelin.android.babynote.networks.FirebasePref

/**
 * This user's document in the Users collection.
 */
class UserFirestore @Inject constructor(
    private val context: Context,
    private val db: FirebaseFirestore
) {
    /**
     * Sets isAppliedCampaign on the document. Like FirebasePref.setNotify it is not awaited, and
     * without a user key there is no document, so nothing is written.
     */
    fun updateAppliedCampaign(isAppliedCampaign: Boolean) {
        val userKey = FirebasePref.getUserKey(context) ?: return
        db.collection(COLLECTION_USERS).document(userKey)
            .update(FIELD_IS_APPLIED_CAMPAIGN, isAppliedCampaign)
    }

    /**
     * Sets relationshipWithChildren (a UserProperties.Relationship id) the same way: not awaited,
     * and nothing without a user key.
     */
    fun updateRelationship(relationshipWithChildren: Int) {
        val userKey = FirebasePref.getUserKey(context) ?: return
        db.collection(COLLECTION_USERS).document(userKey)
            .update(KNConst.FIELD_USERS_RELATIONSHIP, relationshipWithChildren)
    }

    companion object {
        private const val COLLECTION_USERS = "Users"
        private const val FIELD_IS_APPLIED_CAMPAIGN = "isAppliedCampaign"
    }
}
