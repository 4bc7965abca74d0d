/*
 * Wraps Firestore's default instance in static helpers keyed by collection name. One-shot reads
 * and adds report through the listener interfaces. Snapshot listeners keep reporting until their
 * ListenerRegistration is removed. Update and delete fire with no callback. Failures of one-shot
 * tasks go through fail, which picks the FirebaseFirestoreException overload when the exception
 * has that type and the Exception overload otherwise. Snapshot errors are already typed as
 * FirebaseFirestoreException, so they always reach that overload.
 */
package jp.co.fenvelin.android.babynote.utils;

import androidx.core.util.Consumer;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Map;

/**
 * One-call reads, listeners and writes on Firestore collections.
 */
public class FirebaseFirestoreUtil {

    /**
     * Implementers handle both onFailure overloads. Which one runs is chosen by the exception's
     * runtime type in fail, or at compile time in the snapshot listeners.
     */
    public interface QuerySnapshotListener {
        void onSuccess(QuerySnapshot querySnapshot);

        void onFailure(FirebaseFirestoreException e);

        void onFailure(Exception e);
    }

    public interface DocumentSnapshotListener {
        void onSuccess(DocumentSnapshot documentSnapshot);

        void onFailure(FirebaseFirestoreException e);

        void onFailure(Exception e);
    }

    public interface DocumentReferenceListener {
        void onSuccess(DocumentReference documentReference);

        void onFailure(FirebaseFirestoreException e);

        void onFailure(Exception e);
    }

    /**
     * Looks up FirebaseFirestore.getInstance() on every call rather than holding a reference.
     */
    private static CollectionReference collection(String collection) {
        return FirebaseFirestore.getInstance().collection(collection);
    }

    // Firestore の失敗はその型で、それ以外は Exception で渡す
    private static void fail(Exception e, Consumer<FirebaseFirestoreException> onFirestoreFailure, Consumer<Exception> onFailure) {
        // The cast is needed because a task's failure listener hands over a plain Exception. Each
        // listener method reference is bound to the matching overload by the Consumer type it is
        // passed as.
        if (e instanceof FirebaseFirestoreException) {
            onFirestoreFailure.accept((FirebaseFirestoreException) e);
        } else {
            onFailure.accept(e);
        }
    }

    // field == value の文書
    public static void getDocumentByOneField(String collection, String field, Object value, QuerySnapshotListener listener) {
        // whereEqualTo can match zero, one or several documents, and an empty result still arrives
        // through onSuccess.
        collection(collection).whereEqualTo(field, value).get()
                .addOnSuccessListener(listener::onSuccess)
                .addOnFailureListener(e -> fail(e, listener::onFailure, listener::onFailure));
    }

    public static void getDocumentByDocumentId(String collection, String documentId, DocumentSnapshotListener listener) {
        // A missing document is not a failure: onSuccess receives a snapshot whose exists() is
        // false.
        collection(collection).document(documentId).get()
                .addOnSuccessListener(listener::onSuccess)
                .addOnFailureListener(e -> fail(e, listener::onFailure, listener::onFailure));
    }

    public static CollectionReference getCollectionReferenceByDocumentId(String collection, String documentId, String subCollection) {
        // Only builds the reference; no read happens here.
        return collection(collection).document(documentId).collection(subCollection);
    }

    public static void getCollectionByDocumentId(String collection, String documentId, String subCollection, QuerySnapshotListener listener) {
        getCollectionReferenceByDocumentId(collection, documentId, subCollection).get()
                .addOnSuccessListener(listener::onSuccess)
                .addOnFailureListener(e -> fail(e, listener::onFailure, listener::onFailure));
    }

    // 以下は変更を監視し続ける。remove() で止める
    public static ListenerRegistration getCollectionRegistrationByDocumentId(String collection, String documentId, String subCollection, QuerySnapshotListener listener) {
        // An error and a snapshot never both reach the listener: error is checked first, and value
        // is used only when error is null.
        return getCollectionReferenceByDocumentId(collection, documentId, subCollection).addSnapshotListener((value, error) -> {
            if (error != null) {
                listener.onFailure(error);
            } else {
                listener.onSuccess(value);
            }
        });
    }

    public static ListenerRegistration getDocumentRegistrationByDocumentId(String collection, String documentId, DocumentSnapshotListener listener) {
        // Same as the collection listener but for one document; a missing or deleted document
        // arrives through onSuccess, not as a failure.
        return collection(collection).document(documentId).addSnapshotListener((value, error) -> {
            if (error != null) {
                listener.onFailure(error);
            } else {
                listener.onSuccess(value);
            }
        });
    }

    public static ListenerRegistration getDocumentRegistration(String collection, String field, Object value, QuerySnapshotListener listener) {
        // Watches a query rather than one document, so each callback carries every document whose
        // field equals value.
        return collection(collection).whereEqualTo(field, value).addSnapshotListener((snapshot, error) -> {
            if (error != null) {
                listener.onFailure(error);
            } else {
                listener.onSuccess(snapshot);
            }
        });
    }

    public static void addDocument(String collection, Map<String, Object> data, DocumentReferenceListener listener) {
        // Firestore assigns the new document's id, and the reference passed to onSuccess carries
        // it.
        collection(collection).add(data)
                .addOnSuccessListener(listener::onSuccess)
                .addOnFailureListener(e -> fail(e, listener::onFailure, listener::onFailure));
    }

    public static void updateDocument(String collection, String documentId, Map<String, Object> data) {
        // update changes only the given fields and needs the document to exist. The returned task
        // is not observed, so the caller learns nothing of the outcome.
        collection(collection).document(documentId).update(data);
    }

    public static void deleteDocument(String collection, String documentId) {
        // Deleting a document leaves its subcollections in place, and the outcome is not observed
        // here either.
        collection(collection).document(documentId).delete();
    }
}
