/*
 * Builds and saves milestone praise images: a base picture chosen by key gets a formatted date
 * drawn near its middle, and the result can be written to shared storage. The key-based create
 * decodes the resource and hands it to the Bitmap-based create, which draws onto a fresh bitmap so
 * the base is left unchanged. save splits by API level. From Android Q it hands off to Commons on
 * a background coroutine; below Q it writes a PNG with saveFile into the directory from createDir
 * and registers it in MediaStore.
 */
package jp.co.fenvelin.android.babynote.utils

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.res.ResourcesCompat
import jp.co.fenvelin.android.babynote.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PraiseImages {

    companion object {

        /**
         * Keys are "J" plus a day count; create looks up the key with !!, so a key not listed here
         * throws NullPointerException.
         */
        val IMAGE_IDS = mapOf<String, Int>(
            // 授乳日数, 画像ID
            "J1" to R.mipmap.praise_0001,
            "J50" to R.mipmap.praise_0050,
            "J100" to R.mipmap.praise_0100,
            "J200" to R.mipmap.praise_0200,
            "J300" to R.mipmap.praise_0300,
            "J400" to R.mipmap.praise_0400,
            "J500" to R.mipmap.praise_0500,
            "J600" to R.mipmap.praise_0600,
            "J700" to R.mipmap.praise_0700,
            "J800" to R.mipmap.praise_0800,
            "J900" to R.mipmap.praise_0900,
            "J1000" to R.mipmap.praise_1000,
        )

        /**
         * 子育てお疲れ様画像の作成
         * @param activity Activity
         * @param imageKey 画像ID、IMAGE_IDSの key
         * @param date 画像に描画する日付
         */
        fun create(activity: Activity, imageKey: String, date: Long): Bitmap {
            val baseBitmap = BitmapFactory.decodeResource(
                activity.resources,
                IMAGE_IDS[imageKey]!!
            )
            return create(activity, baseBitmap, Date(date))
        }

        fun create(activity: Activity, base: Bitmap, date: Date): Bitmap {
            val fontSize =
                activity.resources.getDimensionPixelSize(R.dimen.praise_font_size)
            val praisePos =
                activity.resources.getDimensionPixelSize(R.dimen.praise_pos)

            // ARGB_4444 stores 2 bytes per pixel, half of ARGB_8888, at the cost of colour depth.
            val bitmap = Bitmap.createBitmap(
                base.width,
                base.height,
                Bitmap.Config.ARGB_4444
            )
            val canvas = Canvas(bitmap)
            canvas.drawBitmap(base, 0f, 0f, null)

            val paint = Paint().apply {
                typeface = Typeface.createFromAsset(
                    activity.assets,
                    "rounded-x-mplus-2c-bold.ttf"
                )
                textSize = fontSize.toFloat()
                color =
                    ResourcesCompat.getColor(activity.resources, R.color.colorPraiseFont, null)
                isAntiAlias = true
                textAlign = Paint.Align.CENTER
            }

            val centerX = (base.width) / 2
            // drawText takes the baseline, so adding half the font size roughly centres the
            // glyphs, then praisePos lifts them; e.g. height 1920, font 60 and praisePos 300 give
            // 1980 / 2 − 300 = 690.
            val centerY =
                (base.height + fontSize) / 2 - praisePos

            //日付
            val format = SimpleDateFormat("yyyy 年 M 月 d 日")
            canvas.drawText(
                format.format(date),
                centerX.toFloat(),
                centerY.toFloat(),
                paint
            )
            return bitmap
        }

        fun save(activity: Activity?, base: Bitmap?): Boolean {
            if (activity == null) return false
            if (base == null) return false

            if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                // The coroutine runs after save has already returned true, so on this path true
                // only means saving was started, and any failure inside is not reported to the
                // caller.
                CoroutineScope(Dispatchers.IO).launch {
                    val now = SimpleDateFormat(
                        "yyyyMMddHHmmssSSS",
                        Locale.JAPAN
                    ).format(Date())
                    Commons.saveImageToExternalStorageLaterQ(activity, base, now)
                }
            } else {
                // Below Q everything runs synchronously on the calling thread, and if either
                // helper returns null, save returns false.
                val root = createDir(activity) ?: return false
                val file = saveFile(root, base) ?: return false

                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    // DATA holds the absolute file path, which lets the media store index a file
                    // that already exists on disk.
                    put(MediaStore.Images.Media.DATA, file.path)
                }
                activity.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )
            }

            return true
        }

        private fun createDir(activity: Activity): File? {
            return try {
                val path = String.format(
                    "%s/Android/data/%s/files",
                    Environment.getExternalStorageDirectory(),
                    activity.packageName
                )
                val dir = File(path)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                dir
            } catch (e: Exception) {
                null
            }
        }

        fun saveFile(dir: File, bitmap: Bitmap): File? {
            return try {
                // The name is a millisecond timestamp, so two saves within the same millisecond
                // write to the same file.
                val fileName = SimpleDateFormat("yyyyMMddHHmmssSSS").format(Date())
                val name = String.format("%s.png", fileName)
                val file = File(dir, name)
                // use closes the stream even when compress throws; PNG is lossless, so the quality
                // value 100 is ignored.
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.flush()
                }
                file
            } catch (e: Exception) {
                null
            }
        }
    }
}
