/*
 * Posts and fetches child records for an app user at the app_user_child endpoint. post sends a
 * JSON body and returns "OK" on HTTP 200, or null otherwise. get queries by user key and an ID and
 * parses the response body into a JSONObject. Both run on Dispatchers.Default in GlobalScope,
 * return a Deferred, and always disconnect the connection in a finally block. Failures produce
 * null.
 */
package jp.lornelio.dekitayo.apis

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedReader
import jp.co.fenvelin.android.babynote.core.KNInitTask
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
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

class AppUserChildApi {

    companion object {

        /**
         * The request body is req.toString().
         */
        fun post(req: JSONObject) : Deferred<String?> = GlobalScope.async(Dispatchers.Default) {

            var response: String? = null

            // Caught exceptions are only logged and leave response null.
            try{
                (FirebasePerfUrlConnection.instrument(
                    URL(KNInitTask.getHost() + "/api/v1/app_user_child").openConnection()
                ) as HttpURLConnection).run {
                  try {
                    requestMethod = "POST"
                    setRequestProperty("Content-Type", "application/json")
                    // doOutput must be set before connect so that outputStream can be obtained for
                    // the body.
                    doOutput = true
                    doInput = true
                    connect()

                    outputStream.run {
                        var printWriter = PrintWriter(this)
                        printWriter.print(req.toString())
                        // PrintWriter buffers its text, so closing it is what flushes the JSON to
                        // the stream before responseCode is read.
                        printWriter.close()
                    }

                    // On HTTP 200 the body is read to the end and discarded, and the result is
                    // "OK" whatever the body contains.
                    response = if (responseCode == HttpURLConnection.HTTP_OK) {
                        val bufferedReader = BufferedReader(InputStreamReader(inputStream))

                        val stringBuilder = StringBuilder()
                        while (true) {
                            var line = bufferedReader.readLine() ?: break
                            stringBuilder.append(line)
                        }
                        bufferedReader.close()

                        if (stringBuilder.toString().isNullOrEmpty()) "" else stringBuilder.toString()
                        "OK"
                    } else {
                        // return@async leaves the whole coroutine from inside the inline run
                        // block, giving null whether or not an error stream exists; the finally
                        // block below still runs.
                        val bufferedReader = BufferedReader(InputStreamReader(errorStream ?: return@async null))

                        val stringBuilder = StringBuilder()
                        while (true) {
                            var line = bufferedReader.readLine() ?: break
                            stringBuilder.append(line)
                        }
                        bufferedReader.close()

                        if (stringBuilder.toString().isNullOrEmpty()) "" else stringBuilder.toString()
                        return@async null
                    }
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
            }

            response
        }

        /**
         * babyId is sent as firebase_id; for example, "u1" and "b2" give the query
         * ?app_id=3&user_key=u1&firebase_id=b2.
         */
        fun get(userKey: String, babyId: String) : Deferred<JSONObject?> = GlobalScope.async(Dispatchers.Default) {

            var childInfo: JSONObject? = null

            try {
                val strUrl = KNInitTask.getHost() + "/api/v1/app_user_child?" +
                        "app_id=3&" +
                        "user_key=${userKey}&" +
                        "firebase_id=${babyId}"

                (FirebasePerfUrlConnection.instrument(URL(strUrl).openConnection()) as HttpURLConnection).run {
                  try {
                    requestMethod = "GET"
                    doInput = true
                    connect()

                    // A 200 response with an empty body gives "", which makes JSONObject throw
                    // JSONException, so childInfo stays null.
                    var response = if (responseCode == HttpURLConnection.HTTP_OK) {
                        val bufferedReader = BufferedReader(InputStreamReader(inputStream))

                        val stringBuilder = StringBuilder()
                        while (true) {
                            var line = bufferedReader.readLine() ?: break
                            stringBuilder.append(line)
                        }
                        bufferedReader.close()

                        if (stringBuilder.toString().isNullOrEmpty()) "" else stringBuilder.toString()
                    } else {
                        val bufferedReader = BufferedReader(InputStreamReader(errorStream ?: return@async null))

                        val stringBuilder = StringBuilder()
                        while (true) {
                            var line = bufferedReader.readLine() ?: break
                            stringBuilder.append(line)
                        }
                        bufferedReader.close()

                        if (stringBuilder.toString().isNullOrEmpty()) "" else stringBuilder.toString()
                        return@async null
                    }

                    // Parsing can throw JSONException, which is caught below and leaves childInfo
                    // null.
                    childInfo = JSONObject(response)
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

            // null unless a 200 response held a parseable JSON object.
            childInfo
        }
    }
}
