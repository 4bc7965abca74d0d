/*
 * Downloads a JSON document in the background and stores two values from it on a shared singleton.
 * createInstance must run before get, because get writes into the lateinit instance. The response
 * is read line by line into one string; its "text" field is itself a JSON string whose
 * "lastupdate" and "ad" fields fill lastupdate and items.
 */
package jp.lornelio.babynote.ads

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class OsusumePresent {
    var lastupdate: String? = null
    var items: JSONArray? = null

    companion object {
        lateinit var instance: OsusumePresent

        fun createInstance() {
            instance = OsusumePresent()
        }

        /**
         * Callers await the Deferred only to learn when loading has ended; I/O and JSON errors are
         * swallowed, leaving the previous values in place.
         */
        fun get(): Deferred<Unit> {

            return GlobalScope.async(Dispatchers.Default) {
                try {
                    var json: String? = ""

                    val urlString = "https://appads.example/uploads/app_ads/junyu/junyu_ad_700.json"

                    val url = URL(urlString)
                    val urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                    try {
                    urlConnection.requestMethod = "GET"
                    urlConnection.connect()

                    if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                        val br = BufferedReader(InputStreamReader(urlConnection.inputStream))
                        val sb = StringBuilder()
                        try {
                        // Lines are joined without their line breaks, which JSON parsing
                        // tolerates.
                        output@ while (true) {
                            val line = br.readLine()
                            if (line == null) {
                                break@output
                            }
                            sb.append(line)
                        }
                        } finally {
                            br.close()
                        }

                        json = sb.toString()
                        if (json!!.isEmpty()) {
                            json = ""
                        }
                    }
                    } finally {
                        urlConnection.disconnect()
                    }

                    // For a non-200 response json is still empty, so this constructor throws
                    // JSONException and both fields stay unchanged.
                    val jsonobj1 = JSONObject(json)
                    val jsonobj2 = JSONObject(jsonobj1.getString("text"))
                    instance.lastupdate = jsonobj2.getString("lastupdate")
                    // The "ad" value is a string holding a JSON array, so it is parsed a second
                    // time.
                    instance.items = JSONArray(jsonobj2.getString("ad"))

                } catch (e: IOException) {
                } catch (e: JSONException) {
                }
            }
        }
    }
}
