/*
 * Five page identifiers: Back, Self, Store, Stop and Request.
 */
package jp.lornelio.babynote.core

enum class Pages {
    Back,
    Self,
    Store,
    Stop,
    Request
}
