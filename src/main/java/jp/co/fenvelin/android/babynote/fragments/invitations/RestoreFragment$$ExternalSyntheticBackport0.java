/*
 * Declares an empty final class in this package, with no fields or methods.
 */
package jp.co.fenvelin.android.babynote.fragments.invitations;

public final class RestoreFragment$$ExternalSyntheticBackport0 {
}
