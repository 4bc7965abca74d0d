/*
 * Stand-in for Cloud Firestore's Query: the members the app calls. A query reads the documents
 * directly in one collection of the in-memory store, keeps those that pass its filters, and
 * sorts them by its orderBy fields, then by document id.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    // ASCENDING is the only direction the app sorts in.
    public enum Direction {
        ASCENDING
    }

    final String collectionPath;
    private final List<Filter> filters;
    private final List<String> orderFields;

    Query(String collectionPath) {
        this(collectionPath, Collections.emptyList(), Collections.emptyList());
    }

    private Query(String collectionPath, List<Filter> filters, List<String> orderFields) {
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orderFields = orderFields;
    }

    public Query whereEqualTo(String field, Object value) {
        return where(new Filter(field, true, value));
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(new Filter(field, false, value));
    }

    public Query orderBy(String field, Direction direction) {
        List<String> fields = new ArrayList<>(orderFields);
        fields.add(field);
        return new Query(collectionPath, filters, fields);
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = run();
        List<DocumentChange> changes = new ArrayList<>();
        for (QueryDocumentSnapshot document : documents) {
            changes.add(new DocumentChange(DocumentChange.Type.ADDED, document));
        }
        return Tasks.forResult(new QuerySnapshot(documents, changes));
    }

    // The in-memory store is both the cache and the server, so every source reads the same data.
    public Task<QuerySnapshot> get(Source source) {
        return get();
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return Store.watch(new Store.Watch() {
            private Map<String, QueryDocumentSnapshot> previous = new LinkedHashMap<>();
            private boolean delivered;

            @Override
            void refresh() {
                List<QueryDocumentSnapshot> documents = run();
                Map<String, QueryDocumentSnapshot> current = new LinkedHashMap<>();
                for (QueryDocumentSnapshot document : documents) {
                    current.put(document.getId(), document);
                }
                List<DocumentChange> changes = new ArrayList<>();
                for (QueryDocumentSnapshot old : previous.values()) {
                    if (!current.containsKey(old.getId())) {
                        changes.add(new DocumentChange(DocumentChange.Type.REMOVED, old));
                    }
                }
                for (QueryDocumentSnapshot document : documents) {
                    QueryDocumentSnapshot old = previous.get(document.getId());
                    if (old == null) {
                        changes.add(new DocumentChange(DocumentChange.Type.ADDED, document));
                    } else if (!old.getData().equals(document.getData())) {
                        changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, document));
                    }
                }
                if (delivered && changes.isEmpty()) {
                    return;
                }
                delivered = true;
                previous = current;
                QuerySnapshot snapshot = new QuerySnapshot(documents, changes);
                post(() -> listener.onEvent(snapshot, null));
            }
        });
    }

    private Query where(Filter filter) {
        List<Filter> all = new ArrayList<>(filters);
        all.add(filter);
        return new Query(collectionPath, all, orderFields);
    }

    // As in Firestore, a document without an orderBy field is left out of the result.
    private List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : Store.collection(collectionPath).entrySet()) {
            Map<String, Object> data = entry.getValue();
            if (matches(data)) {
                documents.add(new QueryDocumentSnapshot(new DocumentReference(entry.getKey()), data));
            }
        }
        // The sort is stable, so documents with equal fields stay in document id order.
        documents.sort((a, b) -> {
            for (String field : orderFields) {
                int result = Values.order(a.get(field), b.get(field));
                if (result != 0) {
                    return result;
                }
            }
            return 0;
        });
        return documents;
    }

    private boolean matches(Map<String, Object> data) {
        for (Filter filter : filters) {
            if (!filter.matches(data)) {
                return false;
            }
        }
        for (String field : orderFields) {
            if (!data.containsKey(field)) {
                return false;
            }
        }
        return true;
    }

    private static final class Filter {

        private final String field;
        private final boolean equal;
        private final Object value;

        Filter(String field, boolean equal, Object value) {
            this.field = field;
            this.equal = equal;
            // Stored the way a document field would be, so 1 finds a stored 1L.
            this.value = Values.toValue(value);
        }

        // equal: the field is there and equals the value; otherwise: it is of the value's kind and
        // not below it.
        boolean matches(Map<String, Object> data) {
            if (!data.containsKey(field)) {
                return false;
            }
            Object fieldValue = data.get(field);
            Integer result = Values.compare(fieldValue, value);
            if (equal) {
                return result != null ? result == 0 : Objects.equals(fieldValue, value);
            }
            return result != null && result >= 0;
        }
    }
}
