/*
 * Part of the Cloud Firestore stand-in: the one in-memory document store of the JVM, shared by
 * every FirebaseFirestore instance. Documents are kept by full path (for example
 * Children/{id}/Records/{id}) as maps of field to value. Every write refreshes the snapshot
 * listeners, which post their events to the Android main looper.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Store {

    private static final Object LOCK = new Object();
    private static final TreeMap<String, Map<String, Object>> DOCUMENTS = new TreeMap<>();
    private static final List<Watch> WATCHES = new ArrayList<>();

    private Store() {
    }

    // The stored maps are never changed in place: every write puts a new map.
    static Map<String, Object> read(String documentPath) {
        synchronized (LOCK) {
            return DOCUMENTS.get(documentPath);
        }
    }

    // The documents directly in a collection, by path, in order of document id.
    static Map<String, Map<String, Object>> collection(String collectionPath) {
        String prefix = collectionPath + "/";
        Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
        synchronized (LOCK) {
            for (Map.Entry<String, Map<String, Object>> entry : DOCUMENTS.tailMap(prefix).entrySet()) {
                String path = entry.getKey();
                if (!path.startsWith(prefix)) {
                    break;
                }
                if (path.indexOf('/', prefix.length()) < 0) {
                    documents.put(path, entry.getValue());
                }
            }
        }
        return documents;
    }

    static Map<String, Map<String, Object>> all() {
        synchronized (LOCK) {
            return new TreeMap<>(DOCUMENTS);
        }
    }

    // A null data removes the document.
    static void write(String documentPath, Map<String, Object> data) {
        synchronized (LOCK) {
            if (data == null) {
                DOCUMENTS.remove(documentPath);
            } else {
                DOCUMENTS.put(documentPath, data);
            }
            for (Watch watch : new ArrayList<>(WATCHES)) {
                watch.refresh();
            }
        }
    }

    // Returns false, writing nothing, when the document does not exist.
    static boolean merge(String documentPath, Map<String, Object> fields) {
        synchronized (LOCK) {
            Map<String, Object> old = DOCUMENTS.get(documentPath);
            if (old == null) {
                return false;
            }
            Map<String, Object> merged = new LinkedHashMap<>(old);
            merged.putAll(fields);
            write(documentPath, merged);
            return true;
        }
    }

    static ListenerRegistration watch(Watch watch) {
        synchronized (LOCK) {
            WATCHES.add(watch);
            watch.refresh();
        }
        return watch;
    }

    /**
     * A snapshot listener. refresh() runs under the store's lock when the listener is added and
     * after every write; it compares the current state with what it last delivered and posts an
     * event when they differ.
     */
    abstract static class Watch implements ListenerRegistration {

        private volatile boolean removed;

        abstract void refresh();

        void post(Runnable event) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!removed) {
                    event.run();
                }
            });
        }

        @Override
        public void remove() {
            removed = true;
            synchronized (LOCK) {
                WATCHES.remove(this);
            }
        }
    }
}
