package jp.co.fenvelin.android.babynote.models

/**
 * プレゼント・おすすめの1件 (広告JSONの1要素)
 * openExternalBrowser が "1" のときは外部ブラウザで開く、isNew はまだタップしていないとき true
 */
data class PresentItem(
    var id: String? = null,
    var title: String? = null,
    var url: String? = null,
    var img: String? = null,
    var openExternalBrowser: String? = null,
    var isNew: Boolean = false
)
