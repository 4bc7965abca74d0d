/*
 * Stand-in for Cloud Firestore's ListenerRegistration: remove() stops a snapshot listener; events
 * already posted but not yet run are dropped.
 */
package com.google.firebase.firestore;

public interface ListenerRegistration {

    void remove();
}
