/*
 * Stand-in for Firebase Performance's FirebasePerfUrlConnection (its served AAR needs a newer
 * AndroidX than this build takes): the member the app calls. Nothing is measured here; the
 * connection is handed back unchanged.
 */
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
