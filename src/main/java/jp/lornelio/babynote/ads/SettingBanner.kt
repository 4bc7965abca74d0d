/*
 * Fetches a banner text entry in the background and returns a Deferred that resolves to one
 * randomly chosen JSON object or null. The work runs in GlobalScope on the default dispatcher, so
 * it is not tied to the activity's lifetime. A stored campaign time gates the request. A GET then
 * reads the body, parses the text value as a JSON array and picks one element, and IO and JSON
 * errors become null.
 */
package jp.lornelio.babynote.ads

import android.app.Activity
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import jp.lornelio.babynote.utils.Campaign
import kotlin.random.Random
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.google.firebase.perf.network.FirebasePerfUrlConnection

class SettingBanner {
    companion object {

        fun request(activiry: Activity): Deferred<JSONObject?> {
            return GlobalScope.async(Dispatchers.Default) {
                // Once the stored next-banner time is earlier than now, no request is made and the
                // result is null.
                if (Campaign(activiry).getKeyNextSettingBanner() < System.currentTimeMillis()) {
                    return@async null
                }
                val urlString = "https://baby-ads.example/uploads/app_ads/junyu/junyu_ad_setting_banner_text_ios.json"
                try {
                    val url = URL(urlString)
                    val urlConnection =
                        FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                    urlConnection.requestMethod = "GET"
                    urlConnection.connect()
                    // Stays empty on a non-200 reply or an empty body; JSONObject of an empty
                    // string then throws JSONException, which the catch below maps to null.
                    var string = ""
                    try {
                        if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                            // 取得成功
                            val `is` = urlConnection.inputStream
                            val reader = BufferedReader(InputStreamReader(`is`))
                            val sb = StringBuilder()
                            var line: String?
                            try {
                                do {
                                    line = reader.readLine()
                                    if (line != null) sb.append(line) else break
                                } while (true)
                            } finally {
                                reader.close()
                            }
                            if (sb.toString().isNotEmpty()) {
                                string = sb.toString()
                            }
                        }
                    } finally {
                        urlConnection.disconnect()
                    }
                    val result = JSONObject(string)
                    val textArray = JSONArray(result.getString("text"))
                    // Needed because Random.nextInt(0, 0) would throw IllegalArgumentException,
                    // which no catch here handles.
                    if (textArray.length() == 0) return@async null
                    // The upper bound is exclusive, so with three entries the index is 0, 1 or 2.
                    textArray.getJSONObject(Random.nextInt(0, textArray.length()))
                } catch (e: IOException) {
                    return@async null
                } catch (e: JSONException) {
                    return@async null
                }
            }
        }
    }
}
