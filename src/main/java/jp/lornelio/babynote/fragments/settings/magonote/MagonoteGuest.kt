/*
 * Holds one guest's profile and status fields, all with defaults. It is Serializable so
 * MagonoteGuestDetail can pass it in a Bundle.
 */
package jp.lornelio.babynote.fragments.settings.magonote

import java.io.Serializable
import java.util.Date

data class MagonoteGuest (
        var magoUserId: String? = null,
        var magoNickname: String? = null,
        var relatives: String? = null,
        var publicationType: Int? = null,
        var canUseMagonote: Boolean = false,
        var lastLaunchDate: Date? = null
) : Serializable
