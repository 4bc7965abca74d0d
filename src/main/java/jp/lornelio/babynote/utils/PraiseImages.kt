/*
 * Draws a date onto one of twelve praise pictures and saves the result as a PNG. create with a key
 * decodes the resource from IMAGE_IDS and passes it to the Bitmap overload, which writes the date
 * around the vertical middle of a copy, shifted by a dimension offset. save chooses a path by SDK
 * level. From 29 on, it hands the bitmap to Commons.saveImageToExternalStorageLaterQ on an IO
 * coroutine; below 29, it writes the file through createDir and saveFile and adds it to
 * MediaStore.
 */
package jp.lornelio.babynote.utils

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
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.fenvelin.android.babynote.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PraiseImages {
    companion object {
        /**
         * Keys J1, J50 and J100 to J1000 in steps of 100 each map to one mipmap resource.
         */
        val IMAGE_IDS = mapOf("J1"    to R.mipmap.praise_0001,
                              "J50"   to R.mipmap.praise_0050,
                              "J100"  to R.mipmap.praise_0100,
                              "J200"  to R.mipmap.praise_0200,
                              "J300"  to R.mipmap.praise_0300,
                              "J400"  to R.mipmap.praise_0400,
                              "J500"  to R.mipmap.praise_0500,
                              "J600"  to R.mipmap.praise_0600,
                              "J700"  to R.mipmap.praise_0700,
                              "J800"  to R.mipmap.praise_0800,
                              "J900"  to R.mipmap.praise_0900,
                              "J1000" to R.mipmap.praise_1000)

        fun create(activity: Activity, imageKey: String, date: Long): Bitmap {
            // A key not in IMAGE_IDS gives a null lookup, and !! then throws NullPointerException.
            val base = BitmapFactory.decodeResource(activity.resources, IMAGE_IDS[imageKey]!!)
            return create(activity, base, Date(date))
        }

        fun create(activity: Activity, base: Bitmap, date: Date): Bitmap {
            val fontSize = activity.resources.getDimensionPixelSize(R.dimen.praise_font_size)
            val posOffset = activity.resources.getDimensionPixelSize(R.dimen.praise_pos)
            // The copy has the same size in ARGB_4444, and base is drawn onto it without being
            // modified.
            val bmp = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_4444)
            val canvas = Canvas(bmp)
            canvas.drawBitmap(base, 0f, 0f, null)

            val paint = Paint()
            // The bold font file is loaded from assets again on every call.
            paint.typeface = Typeface.createFromAsset(activity.assets, "rounded-x-mplus-2c-bold.ttf")
            paint.textSize = fontSize.toFloat()
            paint.color = ResourcesCompat.getColor(activity.resources, R.color.colorPraiseFont, null)
            paint.isAntiAlias = true
            paint.textAlign = Paint.Align.CENTER

            val posX = base.width / 2
            // Integer arithmetic puts the baseline half a font size below the centre, then raises
            // it by posOffset: height 1000, fontSize 40 and posOffset 30 give 1040 / 2 - 30 = 490.
            val posY = (base.height + fontSize) / 2 - posOffset
            // Month and day are not zero padded, and the spaces around each unit are part of the
            // pattern.
            val text = SimpleDateFormat("yyyy 年 M 月 d 日").format(date)
            canvas.drawText(text, posX.toFloat(), posY.toFloat(), paint)
            return bmp
        }

        fun save(activity: Activity?, base: Bitmap?): Boolean {
            var result = false
            // A null activity or bitmap skips both branches and returns false.
            if (activity != null && base != null) {
                if (29 <= Build.VERSION.SDK_INT) {
                    // Q以降のバージョン

                    // Coroutineを使って画像を保存する
                    CoroutineScope(Dispatchers.IO).launch {
                        // The file name is the current time down to the millisecond.
                        val fileName = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.JAPAN).format(Date())
                        Commons.saveImageToExternalStorageLaterQ(activity, base, fileName)
                    }
                    // true here only means the coroutine was started; whether the save succeeds is
                    // not reported back.
                    result = true
                } else {
                    // Below 29 the directory, the file write and the MediaStore insert all run on
                    // the calling thread.
                    val dir = createDir(activity)
                    if (dir != null) {
                        val file = saveFile(dir, base)
                        if (file != null) {
                            // Save complete.
                            val contentValues = ContentValues()
                            val resolver = activity.contentResolver
                            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                            // MediaStore is given the absolute path of the PNG that was just
                            // written.
                            contentValues.put(MediaStore.Images.Media.DATA, file.path)
                            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                            // true is set only after the file was written and the insert call
                            // returned.
                            result = true
                        }
                    }
                }
            }
            return result
        }

        private fun createDir(activity: Activity): File? {
            return try {
                // Builds the external storage root plus Android/data/<package>/files by hand.
                val dirPath = String.format("%s/Android/data/%s/files", Environment.getExternalStorageDirectory(), activity.packageName)
                val dir = File(dirPath)
                if (!dir.exists()) {
                    // The result of mkdirs is ignored, so dir comes back even if it could not be
                    // made; only an exception yields null.
                    dir.mkdirs()
                }
                dir
            } catch (e: Exception) {
                null
            }
        }

        fun saveFile(dir: File, bitmap: Bitmap): File? {
            return try {
                // Two saves in the same millisecond share a name, so the second write replaces the
                // first file.
                val fileName = String.format("%s.png", SimpleDateFormat("yyyyMMddHHmmssSSS").format(Date()))
                val file = File(dir, fileName)
                // PNG ignores the quality value, and the result of compress is not checked, so
                // null comes back only when an exception is thrown.
                FileOutputStream(file).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.flush()
                    fos.close()
                }
                file
            } catch (e: Exception) {
                null
            }
        }
    }
}
