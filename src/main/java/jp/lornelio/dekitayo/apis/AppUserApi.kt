/*
 * Registers or looks up an app user on the server and returns the user key the server sends back,
 * and separately reads the device's advertising ID. Both calls run on Dispatchers.Default in
 * GlobalScope and return a Deferred that the caller awaits. getAdId's result can be passed to
 * getMamabKey as its advertisingId argument. Both report failure as an empty string rather than
 * throwing.
 */
package jp.lornelio.dekitayo.apis

import android.app.Activity
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedReader
import jp.co.fenvelin.android.babynote.core.KNInitTask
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

class AppUserApi {

    companion object {

        /**
         * Any exception while reading the advertising info is swallowed and yields "" instead of
         * an ID.
         */
        fun getAdId(activity: Activity): Deferred<String> = GlobalScope.async(Dispatchers.Default) {

            var adId = try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.applicationContext)
                adInfo.id
            } catch (ex: Exception) {
                ""
            }
            adId
        }

        /**
         * The arguments are inserted verbatim into the query string, so characters such as & or =
         * in them are not encoded.
         */
        fun getMamabKey(userKey: String,
                        advertisingId: String,
                        firebaseId: String,
                        pushToken: String
        ) : Deferred<String> = GlobalScope.async(Dispatchers.Default) {

            var mamabKey = ""
            // Only ProtocolException, MalformedURLException, IOException and JSONException are
            // caught and logged, leaving the key as ""; any other exception is rethrown when the
            // Deferred is awaited.
            try {
                var strUrl = KNInitTask.getHost() + "/api/v3/app_user?" +
                        "app_id=3&" +
                        "uuid=${advertisingId}&" +
                        "firebase_id=${firebaseId}&" +
                        "push_token=${pushToken}"

                // An empty userKey leaves out the user_key parameter, so the URL ends at
                // push_token=…; a userKey of "abc" appends &user_key=abc.
                if (userKey != "") {
                    strUrl += "&user_key=${userKey}"
                }

                (FirebasePerfUrlConnection.instrument(URL(strUrl).openConnection()) as HttpURLConnection).run {
                  try {

                    requestMethod = "POST"
                    doInput = true
                    connect()

                    val bufferedReader = if (responseCode == HttpURLConnection.HTTP_OK) {
                        BufferedReader(InputStreamReader(inputStream))
                    } else {
                        // A null error stream is replaced by an empty stream, so the reader below
                        // always has a stream to read.
                        BufferedReader(InputStreamReader(errorStream ?: "".byteInputStream()))
                    }

                    val stringBuilder = StringBuilder()
                    try {
                        while (true) {
                            var line = bufferedReader.readLine() ?: break
                            stringBuilder.append(line)
                        }
                    } finally {
                        bufferedReader.close()
                    }
                    // A non-200 code or an empty body gives "", and JSONObject("") then throws
                    // JSONException, so the method returns "".
                    val response = if (
                        responseCode == HttpURLConnection.HTTP_OK &&
                            stringBuilder.toString().isNotEmpty()
                    ) {
                        stringBuilder.toString()
                    } else {
                        ""
                    }

                    disconnect()

                    val respJson = JSONObject(response)
                    // getString throws JSONException if user_key is absent, which also ends in "".
                    mamabKey = respJson.getString("user_key")
                  } finally {
                    disconnect()
                  }

                }

            } catch (ex: ProtocolException) {
                ex.printStackTrace()
            } catch (ex: MalformedURLException) {
                ex.printStackTrace()
            } catch (ex: IOException) {
                ex.printStackTrace()
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }

            mamabKey
        }

    }
}
