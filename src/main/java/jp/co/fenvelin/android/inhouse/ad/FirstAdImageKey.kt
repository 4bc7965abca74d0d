/*
 * Lists the remote config keys that the downloader treats as first-launch ads.
 */
package jp.co.fenvelin.android.inhouse.ad

/**
 * 恒久的な初回起動時のみ広告。
 */
enum class FirstAdImageKey(val key: String) {
    DOWNLOAD_FIRST("download_first_android"),
    DOWNLOAD_FIRST_FAMILY("download_first_family_android")
}
