/*
 * Stand-in for Firebase Storage (its served AAR needs a newer AndroidX than this build takes): the
 * members the app calls. Objects are kept as local files under the directory named by the system
 * property firebase.storage.dir, or under firebase-storage in the JVM temp dir.
 */
package com.google.firebase.storage;

import java.io.File;

public final class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference(String location) {
        return new StorageReference(location);
    }

    static File root() {
        String directory = System.getProperty("firebase.storage.dir");
        if (directory != null) {
            return new File(directory);
        }
        return new File(System.getProperty("java.io.tmpdir"), "firebase-storage");
    }
}
