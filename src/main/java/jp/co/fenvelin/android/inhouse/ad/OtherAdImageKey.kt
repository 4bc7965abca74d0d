package jp.co.fenvelin.android.inhouse.ad

/**
 * 起動のたびに画像を確かめる自社広告の Remote Config のキー。
 */
enum class OtherAdImageKey(val key: String) {
    // 1日1回のお知らせ
    DAILY_AD("daily_ad_android")
}
