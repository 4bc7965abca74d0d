/*
 * Stand-in for Cloud Firestore's DocumentChange: the members the app calls. A REMOVED change
 * carries the document as the listener last saw it.
 */
package com.google.firebase.firestore;

public final class DocumentChange {

    public enum Type {
        ADDED,
        MODIFIED,
        REMOVED
    }

    private final Type type;
    private final QueryDocumentSnapshot document;

    DocumentChange(Type type, QueryDocumentSnapshot document) {
        this.type = type;
        this.document = document;
    }

    public Type getType() {
        return type;
    }

    public QueryDocumentSnapshot getDocument() {
        return document;
    }
}
