/*
 * Drives a push message end to end under Robolectric. A baby is saved first, and the messaging
 * service then receives a notification message carrying a screen extra. The test checks the posted
 * notification's channel and title. It then starts SplashActivity with the intent the tap would
 * send and expects the baby list fragment with the fifth tab's canvas shown.
 */
package jp.co.fenvelin.android.babynote.services

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.lornelio.babynote.fragments.settings.BabyListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KNFirebaseMessagingServiceTest {

    @Test
    fun pushIsPostedAndItsTapOpensTheBabyList() {
        // Baby.init needs a Context, so a bare Activity set up by Robolectric supplies one before
        // any of the app's screens exist.
        Baby.init(Robolectric.buildActivity(Activity::class.java).setup().get(), "はな", Calendars.recDate(20240101L), 0)
        val message = RemoteMessage(Bundle().apply {
            // The gcm.notification keys carry the title and body as the messaging library reads
            // them; screen is the app's own extra that decides which screen the tap opens.
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", "おしらせ")
            putString("gcm.notification.body", "赤ちゃんの情報を確かめてください")
            putString("screen", "setting_child")
        })
        Robolectric.setupService(KNFirebaseMessagingService::class.java).onMessageReceived(message)

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("push_notification", notification.channelId)
        assertEquals("おしらせ", shadowOf(notification).contentTitle)

        // The content intent is a PendingIntent; its shadow keeps the Intent it wraps, and that
        // Intent must target SplashActivity.
        val tap = shadowOf(notification.contentIntent).savedIntents.single()
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        val activity = Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get()
        // Idling lets the activity act on the tap intent's extras before its fragments are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is BabyListFragment })
        assertTrue(activity.tab5Canvas.isShown)
    }
}
