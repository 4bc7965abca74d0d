/*
 * Stand-in for Cloud Firestore's FirebaseFirestoreException: the members the app calls. Its code
 * carries the gRPC status number; NOT_FOUND is the one failure the in-memory store reports (an
 * update() of a missing document).
 */
package com.google.firebase.firestore;

public final class FirebaseFirestoreException extends Exception {

    public enum Code {
        NOT_FOUND(5);

        private final int value;

        Code(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private final Code code;

    FirebaseFirestoreException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
