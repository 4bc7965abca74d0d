/*
 * Holds a user record that Firestore maps to and from a document. Every field has a default, so
 * the mapper can build an empty instance before filling it.
 */
package jp.co.fenvelin.android.babynote.firebase.firestore.model

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName

/**
 * Both annotated booleans keep their is-prefixed key names in Firestore; without the annotation,
 * the getter name would map them to keys without the prefix.
 */
data class Users(
    val mode : String? = null,
    val selectedChild : String? = null,
    val deviceToken : String? = null,
    @get:PropertyName("isNotify")
    val isNotify : Boolean? = null,
    val lastUpdateDate : Timestamp = Timestamp.now(),
    val appVersion : String? = null,
    val mamabKey : String? = null,
    val relationshipWithChildren : Int? = null,
    @get:PropertyName("isAppliedCampaign")
    val isAppliedCampaign : Boolean? = null,
    val setting : Map<String,Any>? = null,
){

    /**
     * A null argument keeps the current value, so no field can be reset to null this way.
     * lastUpdateDate is taken from the argument, so copyWith(mode = "x") also resets it to now.
     */
    fun copyWith(
        mode : String? = null,
        selectedChild : String? = null,
        deviceToken : String? = null,
        isNotify : Boolean? = null,
        lastUpdateDate : Timestamp = Timestamp.now(),
        appVersion : String? = null,
        mamabKey : String? = null,
        relationshipWithChildren : Int? = null,
        isAppliedCampaign : Boolean? = null,
        setting : Map<String,Any>? = null
    ) = Users(
        mode ?: this.mode,
        selectedChild ?: this.selectedChild,
        deviceToken ?: this.deviceToken,
        isNotify ?: this.isNotify,
        lastUpdateDate,
        appVersion ?: this.appVersion,
        mamabKey ?: this.mamabKey,
        relationshipWithChildren ?: this.relationshipWithChildren,
        isAppliedCampaign ?: this.isAppliedCampaign,
        setting ?: this.setting
    )
}
