/*
 * Declares an empty class with an empty, unnamed companion object and no members.
 */
package jp.lornelio.babynote.networks

class FirebaseEx {
    companion object
}
