/*
 * Holds one ad entry read from remote config, and its name also serves as the local image file
 * name.
 */
package jp.co.fenvelin.android.inhouse.ad

import android.content.Context
import android.net.Uri

/**
 * RemoteConfig内のデータ
 */
data class InHouseAd(
    val type: String? = null,
    val adType: String? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val destinationUrl: String? = null,
    var openExternalBrowser: String? = null,
    var interval: String? = null,
    val packageName: String? = null,
    val title: String? = null
) {
    /**
     * Returns null when context or name is missing. Otherwise it builds the URI from the same key
     * and name that the downloader saves the image under.
     */
    fun localImagePath(context: Context?, remoteConfigKey: String): Uri? {
        return if (context != null && name != null) {
            InHouseAdFileUtil.createLocalImageUri(context, remoteConfigKey, name)
        } else {
            null
        }
    }
}
