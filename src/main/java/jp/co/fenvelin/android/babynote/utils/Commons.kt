/*
 * Static helpers that parse HTML into Spanned text in legacy mode, and save a bitmap as a PNG into
 * the shared Pictures collection.
 */
package jp.co.fenvelin.android.babynote.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import android.text.Html
import android.text.Spanned

class Commons {
    companion object {
        fun fromHtml(source: String): Spanned {
            // Legacy mode separates block-level elements with blank lines.
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        }

        // <img> は imageGetter で描く
        fun fromHtml(source: String, imageGetter: Html.ImageGetter?): Spanned {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, imageGetter, null)
        }

        // Android 10 以降: 画像を MediaStore の「ピクチャ」に PNG で保存する。保存できなければ false
        fun saveImageToExternalStorageLaterQ(context: Context, bitmap: Bitmap, fileName: String): Boolean {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "$fileName.png")
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            val resolver = context.contentResolver
            // insert gives null when the row can't be created; that is reported as false before
            // any bytes are written.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
            // Returns compress's own result, or false when no output stream opens, and use closes
            // the stream either way. PNG is lossless, so the quality of 100 has no effect.
            return resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: false
        }
    }
}
