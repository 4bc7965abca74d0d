package jp.co.fenvelin.android.babynote.views

import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/**
 * Test helper: Robolectric's WebView records the URLs it loads but drops posted ones; this one
 * records a posted URL (PRWebView posts its form data) as loaded.
 */
@Implements(WebView::class)
class ShadowPostingWebView : ShadowWebView() {
    @Implementation
    protected fun postUrl(url: String, postData: ByteArray) {
        loadUrl(url)
    }
}
