/*
 * Stand-in for Cloud Firestore's FirebaseFirestoreSettings: the builder members the app calls.
 * The in-memory store has no disk cache, so the persistence flag is accepted and has no effect.
 */
package com.google.firebase.firestore;

public final class FirebaseFirestoreSettings {

    private FirebaseFirestoreSettings() {
    }

    public static final class Builder {

        public Builder setPersistenceEnabled(boolean enabled) {
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings();
        }
    }
}
