/*
 * Lists four analytics events, a view and a tap for each of two banners; getEventName returns the
 * label stored with each constant, which IEvent's default methods use as the event name.
 */
package jp.co.fenvelin.android.babynote.core.googleAnalytics4s

/**
 * Events of ads and campaign banners.
 */
enum class AdEvents(private val eventName: String) : IEvent {
    HomeBannerView("view_ホームバナー"),
    HomeBannerTap("tap_ホームバナー"),
    FirstFamilyView("view_家族初回バナー"),
    FirstFamilyTap("tap_家族初回バナー"),
    ;

    override fun getEventName(): String = eventName
}
