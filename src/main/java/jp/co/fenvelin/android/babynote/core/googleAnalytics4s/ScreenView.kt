package jp.co.fenvelin.android.babynote.core.googleAnalytics4s

/**
 * A screen that is not a fragment of its own, such as a dialog.
 */
class ScreenView(private val name: String, private val detail: String? = null) : IScreenView {
    override fun screenName(): String = name
    override fun screenViewDetail(): String? = detail
}
