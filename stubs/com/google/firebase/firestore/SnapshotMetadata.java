/*
 * Stand-in for Cloud Firestore's SnapshotMetadata: the members the app calls. Every write reaches
 * the one in-memory store before its call returns, so no snapshot has pending writes or comes
 * from a cache.
 */
package com.google.firebase.firestore;

public final class SnapshotMetadata {

    static final SnapshotMetadata INSTANCE = new SnapshotMetadata();

    private SnapshotMetadata() {
    }

    public boolean hasPendingWrites() {
        return false;
    }

    public boolean isFromCache() {
        return false;
    }
}
