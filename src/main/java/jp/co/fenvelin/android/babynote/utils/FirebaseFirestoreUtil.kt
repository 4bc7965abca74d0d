/*
 * Reads fields from Firestore snapshots. The query form looks only at the first document, and an
 * empty result or a missing field gives null.
 */
package jp.co.fenvelin.android.babynote.utils

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot

// Families 文書のママのユーザーキー (1件目)
fun QuerySnapshot.getMamaUserKey(): String? = documents.firstOrNull()?.getMamaUserKey()

fun DocumentSnapshot.getMamaUserKey(): String? = getString("mamaUserKey")

// 削除済みか (項目が無ければ削除されていない)
fun DocumentSnapshot.deleteFlg(): Boolean = getBoolean("deleteFlg") ?: false
