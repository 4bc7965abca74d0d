/*
 * Contract for fragments that can handle a back key press themselves.
 */
package jp.co.fenvelin.android.babynote.commons

interface BackKeyFragment {
    fun onBackKeyDown(): Boolean
}
