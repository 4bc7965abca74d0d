/*
 * Wraps one FirebaseAnalytics object behind a companion singleton. createInstance must set it
 * before getInstance is used, because reading the lateinit field earlier throws. Screen views go
 * out as the standard screen_view event with the screen name and an optional detail parameter.
 * Custom events carry a bundle of string parameters keyed by Param, and user properties pass
 * straight through. canNotify stands apart and only asks the system whether notifications are
 * enabled for the app.
 */
package jp.co.fenvelin.android.babynote.core.googleAnalytics4s

import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Screen views, events and user properties sent to Google Analytics 4 (Firebase Analytics).
 */
class GoogleAnalytics4 private constructor(context: Context) {

    enum class Param(val key: String) {
        Detail("detail"),
        Approval("approval"),
    }

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun screenView(screenView: IScreenView) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenView.screenName())
        // The detail key is added only when the screen supplies one, so a screen without detail
        // sends just its name.
        screenView.screenViewDetail()?.let { bundle.putString(Param.Detail.key, it) }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    fun logEvent(name: String, params: List<EventParamString>) {
        val bundle = Bundle()
        // A Bundle keeps one value per key, so when two params share a Param key the later one
        // wins.
        params.forEach { bundle.putString(it.param.key, it.value) }
        firebaseAnalytics.logEvent(name, bundle)
    }

    fun setUserProperty(property: UserProperties.IUserProperty) {
        firebaseAnalytics.setUserProperty(property.keyName, property.valueName)
    }

    companion object {
        private lateinit var instance: GoogleAnalytics4

        fun createInstance(context: Context): GoogleAnalytics4 {
            // Keeping the application context lets the singleton outlive whichever activity or
            // fragment context was passed in.
            instance = GoogleAnalytics4(context.applicationContext)
            return instance
        }

        fun getInstance(): GoogleAnalytics4 = instance

        // 通知が許可されているか
        fun canNotify(context: Context): Boolean {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }
}
