/*
 * Handles Firebase push messaging by saving each new device token to private preferences and
 * reacting to incoming messages. A message that carries a notification payload becomes a system
 * notification that opens SplashActivity. The message's data then either sets a config flag or is
 * rebroadcast in-process for other components to receive.
 */
package jp.co.fenvelin.android.babynote.services

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.networks.FirebasePref

class KNFirebaseMessagingService : FirebaseMessagingService() {

  companion object {
    const val SCREEN_KEY = "screen"
    const val SETTING_CHILD = "setting_child"
  }

  override fun onNewToken(token: String) {
    val editor = getSharedPreferences("knp_app_user_info", Context.MODE_PRIVATE).edit()
    editor.putString("device_token", token)
    // commit writes synchronously, so the token is stored before this callback returns.
    editor.commit()
  }

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    super.onMessageReceived(remoteMessage)

    remoteMessage.notification?.apply {
      sendNotification(remoteMessage.data, title, body)
    }

    // Only the presence of the key matters, not its value; any other message is forwarded as a
    // local broadcast, with missing msg or type keys giving null extras.
    if (remoteMessage.data.containsKey("CONFIG_STATE")) {
      FirebasePref.setConfigState(this, true)
    } else {
      // send local broadcast
      val intent = Intent()
      intent.action = "ACTION_PUSH_RECEIVE"
      intent.putExtra("msg", remoteMessage.data["msg"])
      intent.putExtra("type", remoteMessage.data["type"])
      LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }
  }

  private fun sendNotification(
    remoteMessage: MutableMap<String, String>,
    title: String?,
    body: String?
  ) {
    val intent = Intent(this, SplashActivity::class.java)
    // Only the exact value setting_child adds the flag that SplashActivity receives.
    if (remoteMessage.containsKey(SCREEN_KEY) && remoteMessage[SCREEN_KEY] == SETTING_CHILD) {
      intent.putExtra(SETTING_CHILD, true)
    }
    // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one PendingIntent,
    // whose extras are replaced by the latest message's.
    val pendingIntent =
      PendingIntent.getActivities(
        this,
        0,
        arrayOf(intent),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
      )

    val builder = NotificationCompat.Builder(this, "push_notification")
      .setContentTitle(title)
      .setContentText(body)
      .setSmallIcon(R.drawable.status_icon)
      .setAutoCancel(true)
      .setContentIntent(pendingIntent)
    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
    // The fixed id 0 makes each new notification replace the previous one instead of stacking.
    notificationManager?.notify(0, builder.build())
  }
}
