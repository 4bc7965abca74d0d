package jp.co.fenvelin.android.babynote.core.googleAnalytics4s

/**
 * An event sent to GoogleAnalytics4 under getEventName().
 */
interface IEvent {
    fun getEventName(): String

    // detail: 詳細パラメータ (無ければ null)
    fun sendLog(detail: String? = null) {
        val params = if (detail == null) emptyList() else listOf(EventParamString(GoogleAnalytics4.Param.Detail, detail))
        GoogleAnalytics4.getInstance().logEvent(getEventName(), params)
    }

    fun sendLogWithParams(params: List<EventParamString>) {
        GoogleAnalytics4.getInstance().logEvent(getEventName(), params)
    }
}
