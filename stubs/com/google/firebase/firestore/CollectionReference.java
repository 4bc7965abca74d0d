/*
 * Stand-in for Cloud Firestore's CollectionReference: the members the app calls. A collection is
 * a path in the in-memory store; as a Query it reads every document directly in it. New documents
 * get a random 20-character id made on the client, as in Firestore.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Random;

public final class CollectionReference extends Query {

    private static final String ID_CHARACTERS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new SecureRandom();

    CollectionReference(String collectionPath) {
        super(collectionPath);
    }

    // Null for a top-level collection.
    public DocumentReference getParent() {
        int slash = collectionPath.lastIndexOf('/');
        return slash < 0 ? null : new DocumentReference(collectionPath.substring(0, slash));
    }

    public DocumentReference document() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARACTERS.charAt(RANDOM.nextInt(ID_CHARACTERS.length())));
        }
        return document(id.toString());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(collectionPath + "/" + documentPath);
    }

    public Task<DocumentReference> add(Object data) {
        DocumentReference document = document();
        document.set(data);
        return Tasks.forResult(document);
    }
}
