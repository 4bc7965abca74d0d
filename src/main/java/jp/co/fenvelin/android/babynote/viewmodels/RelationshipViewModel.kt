/*
 * Lists every Relationship value for the picker and saves a choice in three places, in this order:
 * the local analytics preference, the GA4 user property and the user's Firestore document.
 */
package jp.co.fenvelin.android.babynote.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import jp.co.fenvelin.android.babynote.core.AnalyticsPref
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.GoogleAnalytics4
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.babynote.firebase.firestore.concrete.UserFirestore

/**
 * The family member's relationship to the baby, chosen on RelationshipFragment.
 */
class RelationshipViewModel @Inject constructor(
    private val context: Context,
    private val userFirestore: UserFirestore
) : ViewModel() {

    /**
     * The values() order fixes both the rows shown and the position-to-entry lookup in
     * RelationshipFragment.
     */
    val relationships = UserProperties.Relationship.values().toList()

    // 続柄を端末に保存し、GA4 のユーザープロパティと Users ドキュメント (ユーザーキーがあるとき) にも送る
    fun saveRelationship(relationship: UserProperties.Relationship) {
        AnalyticsPref.setRelationship(context, relationship.id)
        GoogleAnalytics4.getInstance().setUserProperty(relationship)
        userFirestore.updateRelationship(relationship.id)
    }
}
