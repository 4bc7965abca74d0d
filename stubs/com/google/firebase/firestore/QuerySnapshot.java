/*
 * Stand-in for Cloud Firestore's QuerySnapshot: the members the app calls. It holds the documents
 * a query found, in query order, and the changes since the listener's previous snapshot (for a
 * get(), every document is ADDED).
 */
package com.google.firebase.firestore;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {

    private final List<QueryDocumentSnapshot> documents;
    private final List<DocumentChange> changes;

    QuerySnapshot(List<QueryDocumentSnapshot> documents, List<DocumentChange> changes) {
        this.documents = Collections.unmodifiableList(documents);
        this.changes = Collections.unmodifiableList(changes);
    }

    public int size() {
        return documents.size();
    }

    public List<DocumentSnapshot> getDocuments() {
        return Collections.unmodifiableList(documents);
    }

    public List<DocumentChange> getDocumentChanges() {
        return changes;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
