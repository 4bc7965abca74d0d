/*
 * Reads and writes the Firestore data for the guest list and for setting up a child. guests loads
 * every document under Guests/{user}/GuestCodes and turns each into a MagonoteGuest. It keeps only
 * guests that have a nickname and may use the feature. isChildrenExist and
 * setupChildrenForDekitayo work on the top-level Children collection and on Users documents. All
 * methods share one lazily created FirebaseFirestore instance, and setupChildrenForDekitayo also
 * changes a local setting when the given baby is the locally selected one.
 */
package jp.lornelio.babynote.fragments.settings.magonote

import android.content.Context
import com.google.firebase.Timestamp
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.entities.BabyTbl
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.dekitayo.toSuspendable

object MagonoteGuestFirestore {

    // Top Collection
    private const val COLLECTION_GUEST = "Guests"
    private const val SUB_COLLECTION_GUESTCODE = "GuestCodes"

    // GuestCodes fields
    private const val FIELD_GUESTCODE_CAN_USE_MAGONOTE = "canUseMagonote"
    private const val FIELD_GUESTCODE_LAST_LAUNCH_DATE = "lastLaunchDate"
    private const val FIELD_GUESTCODE_MAGO_NICKNAME = "magoNickname"
    private const val FIELD_GUESTCODE_MAGO_USER_ID = "magoUserId"
    private const val FIELD_GUESTCODE_PUBLICATION_TYPE = "publicationType"
    private const val FIELD_GUESTCODE_RELATIVES = "relatives"

    /**
     * Created on first access, so nothing touches Firestore until one of the methods runs.
     */
    private val db: FirebaseFirestore by lazy {
        FirebaseFirestore.getInstance()
    }

    // region import(Guests)

    suspend fun guests(userDocumentId: String): MutableList<MagonoteGuest> {

        val items = mutableListOf<MagonoteGuest>()
        val task = db.collection(COLLECTION_GUEST).document(userDocumentId)
                .collection(SUB_COLLECTION_GUESTCODE)
                .get()

        // Awaits the query; a null snapshot leaves items empty, so the method returns an empty
        // list.
        val snapshots = task.toSuspendable() as QuerySnapshot?
        snapshots?.forEach { document ->

            if (document.data == null) return@forEach

            // Missing fields fall back to defaults: empty strings, publicationType 0,
            // canUseMagonote false and a null lastLaunchDate.
            val magoUserId = document.data?.get(FIELD_GUESTCODE_MAGO_USER_ID) as String? ?: ""
            val magoNickname = document.data?.get(FIELD_GUESTCODE_MAGO_NICKNAME) as String? ?: ""
            val relatives = document.data?.get(FIELD_GUESTCODE_RELATIVES) as String? ?: ""
            // publicationType is stored as a string and parsed here, so "2" becomes 2; a
            // non-numeric string makes toInt() throw.
            val publicationType = (document.data?.get(FIELD_GUESTCODE_PUBLICATION_TYPE) as String?)?.toInt() ?: 0
            val canUseMagonote = document.data?.get(FIELD_GUESTCODE_CAN_USE_MAGONOTE) as Boolean? ?: false
            val lastLaunchTime = document.data?.get(FIELD_GUESTCODE_LAST_LAUNCH_DATE) as Timestamp?
            val lastLaunchDate = lastLaunchTime?.toDate()

            val guest = MagonoteGuest(magoUserId, magoNickname, relatives, publicationType, canUseMagonote, lastLaunchDate)
            // A guest whose nickname is null or "", or whose canUseMagonote is false, is dropped;
            // e.g. nickname "A" with canUseMagonote false is not returned.
            if (guest.magoNickname?.isNotEmpty() != true || !guest.canUseMagonote) return@forEach // 名前の無い管理なし参加者
            items.add(guest)

        }

        return items

    }

    // Reads from the cache first and falls back to the server
    private suspend fun CollectionReference.getFromCache(): QuerySnapshot {
        // Any exception from the cache read, not only a null result, leads to a second read from
        // the server.
        return try {
            (get(Source.CACHE).toSuspendable() as QuerySnapshot?) ?: (get().toSuspendable() as QuerySnapshot)
        } catch (e: Exception) {
            get().toSuspendable() as QuerySnapshot
        }
    }

    // endregion

    // region export(Guests)

    suspend fun isChildrenExist(userDocumentId: String): Boolean {
        val snapshot = db.collection("Children")
                .whereEqualTo("ownerId", userDocumentId)
                .get()
                .toSuspendable() as QuerySnapshot
        // True when at least one Children document has ownerId equal to the user's document id.
        return snapshot.size() > 0
    }

    /**
     * Creates the child document, links it to the user and returns its id. document() generates
     * the id locally, and the set() tasks are not awaited, so the id is returned before the writes
     * finish.
     */
    fun setupChildrenForDekitayo(context: Context, userDocumentId: String, baby: BabyTbl): String {

        // Children
        val childDocument = db.collection("Children").document()
        childDocument.set(Backup.getChild(userDocumentId, baby))

        // selectedChild
        if (baby.babyId == Setting.selectedBabyId()) {
            // Only for the selected baby is the server id stored locally and written into the
            // Users document, which set() replaces as a whole.
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_SELECTED_BABY_SERVER_ID, childDocument.id)
            val userDocument = db.collection("Users").document(userDocumentId)
            userDocument.set(Backup.getUsers(context, childDocument.id, true))
        }

        // Permission
        val permissionDocument = db.collection("Users").document(userDocumentId)
                .collection("Children")
                .document(childDocument.id)
        // Per-user entry under Users/{user}/Children, keyed by the same id as the Children
        // document.
        permissionDocument.set(Backup.getUsersChild())

        return childDocument.id
    }

    // endregion

}
