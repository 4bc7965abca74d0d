package jp.co.fenvelin.android.babynote.core.googleAnalytics4s

/**
 * One string parameter of an event.
 */
data class EventParamString(val param: GoogleAnalytics4.Param, val value: String)
