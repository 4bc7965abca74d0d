/*
 * Footer tabs, with each ordinal following declaration order.
 */
package jp.co.fenvelin.android.babynote.viewmodels

enum class FooterTab {
    HOME,
    SUMMARY,
    COLUMN,
    RECOMMEND,
    SETTING
}
