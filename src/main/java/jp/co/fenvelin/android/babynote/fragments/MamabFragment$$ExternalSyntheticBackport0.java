/*
 * Empty final class that declares no fields or methods.
 */
package jp.co.fenvelin.android.babynote.fragments;

public final class MamabFragment$$ExternalSyntheticBackport0 {
}
