package jp.lornelio.dekitayo.models

/**
 * できたよ一覧の先頭に出すバナー (画像の URL、タップで開く URL、詳細画面のボタン画像の URL、キャンペーンの説明)。
 */
class BannerInfo(val imageUrl: String?, val clickUrl: String? = null, val button: String? = null, val info: String? = null)
