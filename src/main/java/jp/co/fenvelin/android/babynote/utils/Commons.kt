package jp.co.fenvelin.android.babynote.utils

import android.text.Html
import android.text.Spanned

class Commons {
    companion object {
        fun fromHtml(source: String): Spanned {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        }
    }
}
