/*
 * Pairs a guest code with its expiry date, both kept as plain strings.
 */
package jp.lornelio.babynote.fragments.settings.magonote

data class GuestCode (var guestCode: String, var expireDate: String)
