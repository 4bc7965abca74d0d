/*
 * Subscribes the device to one messaging topic. When a message carries the data entry marking
 * remote config as stale, the handler records that in InHouseAdPref.
 */
package jp.co.fenvelin.android.inhouse.ad

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage

object CloudMessagingClient {
    private const val TOPIC = "PUSH_RC"
    private const val DATA_KEY = "CONFIG_STATE"

    fun subscribeTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC)
    }

    fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        // This only ever sets the flag to true, and any other value leaves the stored flag
        // unchanged.
        if (remoteMessage.data.containsKey(DATA_KEY) && remoteMessage.data[DATA_KEY] == "STALE") {
            InHouseAdPref.saveBoolean(context, "remote_config_is_stale", true)
        }
    }
}
