/*
 * Fetches a remote JSON document off the main thread and returns one randomly chosen object from
 * its "text" list, or null when the request or parsing fails. requestAsync returns a Deferred
 * started on GlobalScope, so callers await it and no lifecycle cancels it. A lazily assigned
 * instance and a fixed map from codes to timeline image resources sit beside it.
 */
package jp.co.fenvelin.android.babynote.ads

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

import jp.co.fenvelin.android.babynote.R

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Banner {

    companion object {
        /**
         * Keys are three-digit codes; looking up any other key returns null.
         */
        val timeline_banner : Map<String, Int> = mapOf(
                "001" to R.mipmap.timeline_001,
                "002" to R.mipmap.timeline_002,
                "003" to R.mipmap.timeline_003,
                "004" to R.mipmap.timeline_004,
                "005" to R.mipmap.timeline_005
        )

        /**
         * Must be assigned by createInstance before its first read, or Kotlin throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: Banner

        fun createInstance() {
            instance = Banner()
        }

        // Fetches the banner list and returns one entry of its "text" array at random
        fun requestAsync(url: URL) = GlobalScope.async(Dispatchers.Default) {
            try {
                var body = ""
                val connection: HttpURLConnection
                val data = StringBuilder()

                connection = url.openConnection() as HttpURLConnection
                try {
                    connection.requestMethod = "GET"
                    connection.connect()

                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        val reader = BufferedReader(InputStreamReader(connection.inputStream))
                        reader.use {
                            while (true) {
                                // Lines are joined without separators, so line breaks in the body
                                // are dropped, which JSON parsing tolerates.
                                val line = reader.readLine() ?: break
                                data.append(line)
                            }
                        }

                        if (data.toString().isNotEmpty()) {
                            body = data.toString()
                        }
                    }
                } finally {
                    connection.disconnect()
                }

                // On a non-200 reply body stays empty, so JSONObject throws JSONException and the
                // catch below yields null.
                JSONObject(body).run {
                    // The "text" value is read as a string and then parsed again as an array.
                    val json = JSONArray(getString("text"))
                    if (json.length() == 0) return@run null

                    // With three entries, nextInt(3) picks 0, 1 or 2, each a valid index for
                    // getJSONObject.
                    val num = Random.nextInt(json.length())

                    json.getJSONObject(num)
                }
            } catch (e: IOException) {
                null
            } catch (e: JSONException) {
                null
            }
        }
    }
}
