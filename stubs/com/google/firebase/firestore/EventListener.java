/*
 * Stand-in for Cloud Firestore's EventListener: receives snapshot listener events on the Android
 * main thread. The in-memory store reports no errors, so error is always null here.
 */
package com.google.firebase.firestore;

public interface EventListener<T> {

    void onEvent(T value, FirebaseFirestoreException error);
}
