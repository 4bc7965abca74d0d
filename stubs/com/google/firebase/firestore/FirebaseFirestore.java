/*
 * Stand-in for Cloud Firestore's FirebaseFirestore (the firestore library is not served to this
 * build): the members the app calls. Every instance reads and writes the one in-memory document
 * store of the JVM (see Store).
 */
package com.google.firebase.firestore;

public final class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    // The store lives in memory only, so there is nothing for these settings to change.
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
