/*
 * A no-op callback: invoking it does nothing and returns Unit.
 */
package jp.lornelio.babynote.fragments

internal object HomeAttachPlaceholder : () -> Unit {
  override fun invoke() {}
}
