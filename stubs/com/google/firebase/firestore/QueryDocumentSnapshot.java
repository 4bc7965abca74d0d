/*
 * Stand-in for Cloud Firestore's QueryDocumentSnapshot: a DocumentSnapshot of a document that a
 * query found, so it always exists.
 */
package com.google.firebase.firestore;

import java.util.Map;

public final class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        super(reference, data);
    }
}
