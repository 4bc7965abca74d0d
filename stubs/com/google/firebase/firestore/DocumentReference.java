/*
 * Stand-in for Cloud Firestore's DocumentReference: the members the app calls. Writes go straight
 * to the in-memory store, and their tasks complete at once: set() replaces the document, update()
 * sets the given top-level fields of an existing one (failing with NOT_FOUND otherwise), delete()
 * removes it and leaves its subcollections.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class DocumentReference {

    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference getParent() {
        return new CollectionReference(path.substring(0, path.lastIndexOf('/')));
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(path + "/" + collectionPath);
    }

    public Task<Void> set(Object data) {
        Store.write(path, Values.toDocument(data));
        return Tasks.forResult(null);
    }

    public Task<Void> update(Map<String, Object> data) {
        if (Store.merge(path, Values.toDocument(data))) {
            return Tasks.forResult(null);
        }
        return Tasks.forException(new FirebaseFirestoreException(
                "No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND));
    }

    public Task<Void> update(String field, Object value) {
        return update(Collections.singletonMap(field, value));
    }

    public Task<Void> delete() {
        Store.write(path, null);
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(this, Store.read(path)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return Store.watch(new Store.Watch() {
            private Map<String, Object> previous;
            private boolean delivered;

            @Override
            void refresh() {
                Map<String, Object> current = Store.read(path);
                if (delivered && Objects.equals(previous, current)) {
                    return;
                }
                delivered = true;
                previous = current;
                DocumentSnapshot snapshot = new DocumentSnapshot(DocumentReference.this, current);
                post(() -> listener.onEvent(snapshot, null));
            }
        });
    }
}
