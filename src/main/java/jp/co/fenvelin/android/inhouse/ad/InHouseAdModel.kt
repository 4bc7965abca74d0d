/*
 * Pairs the ad entries for one remote config key with the update timestamp that the downloader
 * compares against its stored copy.
 */
package jp.co.fenvelin.android.inhouse.ad

data class InHouseAdModel(
    val data: List<InHouseAd>?,
    val update: String?
)
