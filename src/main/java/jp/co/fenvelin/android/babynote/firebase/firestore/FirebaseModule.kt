package jp.co.fenvelin.android.babynote.firebase.firestore

import com.google.firebase.firestore.FirebaseFirestore
import jp.co.fenvelin.android.babynote.networks.FirebasePref

/**
 * Provides the Firestore instance with the app's settings (FirebasePref.initFirebaseFirestore).
 */
class FirebaseModule {
    fun providesFirebaseFirestoreRepository(): FirebaseFirestore =
        FirebasePref.initFirebaseFirestore()
}
