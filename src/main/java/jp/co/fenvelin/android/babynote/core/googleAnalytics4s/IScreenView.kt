package jp.co.fenvelin.android.babynote.core.googleAnalytics4s

/**
 * A screen reported by GoogleAnalytics4.screenView.
 */
interface IScreenView {
    fun screenName(): String
    fun screenViewDetail(): String?
}
