/*
 * Fetches popup ad data and images with HTTP GET on a background coroutine, and returns Deferred
 * results that callers await. Each request goes through a Firebase Performance instrumented
 * HttpURLConnection and reads the body only on a 200 response. Every handled failure becomes a
 * null result rather than an exception. The two functions share no state and can be called in any
 * order.
 */
package jp.lornelio.babynote.ads

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONException
import org.json.JSONObject

class PopupAdvertisement {
    companion object {
        /**
         * Launched in GlobalScope, so the request is not tied to any caller's lifecycle and keeps
         * running if the awaiting screen goes away.
         */
        fun requestPopup(urlString: String): Deferred<JSONObject?> = GlobalScope.async(Dispatchers.Default) {
            try {
                val url = URL(urlString)
                val con = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                con.requestMethod = "GET"
                con.doInput = true
                con.connect()

                var result = ""
                try {
                    // Any other status leaves result empty, and JSONObject("") then throws
                    // JSONException, which is caught below; so a non-200 or empty response yields
                    // null.
                    if (con.responseCode == HttpURLConnection.HTTP_OK) {
                        val bis = BufferedReader(InputStreamReader(con.inputStream))
                        val tmp = StringBuilder()
                        try {
                            while (true) {
                                val line = bis.readLine() ?: break

                                // readLine strips line terminators, so a multi-line body is joined
                                // into one line before it is parsed.
                                tmp.append(line)
                            }
                        } finally {
                            bis.close()
                        }
                        if (tmp.toString().isNotEmpty()) {
                            result = tmp.toString()
                        }
                    }
                } finally {
                    con.disconnect()
                }
                return@async JSONObject(result)
            } catch (e: ProtocolException) {
                e.printStackTrace()
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return@async null
        }

        fun loadImage(urlString: String): Deferred<Bitmap?> = GlobalScope.async(Dispatchers.Default) {
            try {
                val url = URL(urlString)
                val con = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                con.requestMethod = "GET"
                con.connect()

                var image: Bitmap? = null
                if (con.responseCode == HttpURLConnection.HTTP_OK) {
                    // decodeStream returns null when the bytes are not a decodable image, so a 200
                    // response can still produce null.
                    image = BitmapFactory.decodeStream(con.inputStream)
                }
                con.disconnect()
                return@async image
            } catch (e: ProtocolException) {
                e.printStackTrace()
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return@async null
        }
    }
}
