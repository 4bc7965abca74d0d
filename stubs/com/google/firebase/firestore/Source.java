/*
 * Stand-in for Cloud Firestore's Source: where a get() reads from. The in-memory store is both the
 * cache and the server, so the source does not change what is read.
 */
package com.google.firebase.firestore;

public enum Source {
    CACHE
}
