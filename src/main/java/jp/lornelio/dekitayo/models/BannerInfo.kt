package jp.lornelio.dekitayo.models

/**
 * できたよ一覧の先頭に出すバナー (画像の URL)。
 */
class BannerInfo(val imageUrl: String?)
