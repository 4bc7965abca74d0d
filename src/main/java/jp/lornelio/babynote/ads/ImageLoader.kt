/*
 * Caches downloaded bitmaps as PNG files in the app cache directory, naming each file by a hex MD5
 * of its URL. load is the main path: on the main thread it shows a cached file if present,
 * otherwise awaits a background download from loadImage, writes it to the cache and shows it,
 * falling back to a resource when nothing arrives. The two-argument save and get only read that
 * cache, and the three-argument save only writes to it, all naming files through cacheName.
 */
package jp.lornelio.babynote.ads

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ImageLoader {
    companion object {
        /**
         * Returns the cached bitmap for urlString, or null when activity is null or no cache file
         * exists; it never downloads.
         */
        fun save(activity: FragmentActivity?, urlString: String): Bitmap? {
            activity?.let {
                val cacheName = cacheName(urlString)
                val file = File(activity.cacheDir, cacheName!!)
                if (file.exists()) {
                    val input = FileInputStream(file)
                    val bitmap = input.use { BitmapFactory.decodeStream(it) }
                    return bitmap
                }
            }

            return null
        }
        fun save(activity: FragmentActivity?, urlString: String, bitmap: Bitmap) {
            activity?.let {
                val cacheName = cacheName(urlString)
                val file = File(activity.cacheDir, cacheName!!)
                // An existing file is kept, so a second call for the same URL does not overwrite
                // the first image.
                if (file.exists()) {
                    return
                }

                val output = FileOutputStream(file)
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
                output.close()
            }
        }

        fun get(activity: FragmentActivity?, urlString: String): Bitmap? {

            val file = File(activity!!.cacheDir, cacheName(urlString)!!)
            if (!file.exists()) {
                return null
            }
            val fis = FileInputStream(file)
            val bitmap = fis.use { BitmapFactory.decodeStream(it) }
            return bitmap
        }

        /**
         * Runs on the main thread so the ImageView can be updated directly; only the download
         * moves to Dispatchers.Default. A null imageView returns before any work.
         */
        fun load(imageView: ImageView?, urlString: String, defaultPhoto: Int?): Job = GlobalScope.launch(Dispatchers.Main) {
            if (imageView == null) {
                return@launch
            }
            val context = imageView.context
            val cacheName = cacheName(urlString)
            val file = File(context.cacheDir, cacheName!!)
            if (file.exists()) {
                val fis = FileInputStream(file)
                imageView.setImageBitmap(fis.use { BitmapFactory.decodeStream(it) })
                return@launch
            }

            // A null result covers both non-200 responses and any exception raised inside
            // loadImage.
            val bitmap = loadImage(urlString).await()
            if (bitmap == null) {
                if (defaultPhoto != null) {
                    imageView.setImageResource(defaultPhoto)
                }
                return@launch
            }

            // The image is cached before display, so later calls to load, get or the two-argument
            // save find it.
            val output = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
            output.close()

            imageView.setImageBitmap(bitmap)
        }

        private fun loadImage(urlString: String): Deferred<Bitmap?> = GlobalScope.async(Dispatchers.Default) {
            try {
                val url = URL(urlString)
                val urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                urlConnection.connect()
                var bitmap: Bitmap? = null
                if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                    val input = urlConnection.inputStream
                    bitmap = BitmapFactory.decodeStream(input)
                    input.close()
                }

                urlConnection.disconnect()

                bitmap
            } catch (e: Exception) {
                null
            }
        }

        /**
         * BigInteger drops leading zero digits, so a digest whose first byte is 0x0a gives a name
         * starting with 'a' and only 31 characters long.
         */
        private fun cacheName(urlString: String): String? {
            try {
                val d = MessageDigest.getInstance("MD5")
                val data = d.digest(urlString.toByteArray())
                return BigInteger(1, data).toString(16)
            } catch (e: Exception) {
                return null
            }
        }
    }
}
