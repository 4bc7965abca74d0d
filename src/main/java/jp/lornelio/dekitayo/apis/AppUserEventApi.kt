/*
 * Wraps the REST endpoints for app user events on the host from KNInitTask.getHost(), running each
 * request as a GlobalScope coroutine on Dispatchers.Default and handing back a Deferred that
 * callers must await. list reads a JSON array filtered by user key and firebase_id, post and put
 * send a JSON body (normally built by createRequest) and parse a JSON object reply, and delete
 * returns the bare HTTP status. Each call opens an HttpURLConnection wrapped by Firebase
 * Performance instrumentation and disconnects it in a finally block. URL, protocol and I/O
 * failures are printed and turned into a null result instead of being thrown.
 */
package jp.lornelio.dekitayo.apis

import android.graphics.Bitmap
import android.util.Base64
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL
import java.net.URLEncoder
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.co.fenvelin.android.babynote.core.LibDatabase
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AppUserEventApi {

    companion object {
        /**
         * Both query values are URL-encoded as UTF-8 so characters such as & or spaces cannot
         * split the query string; app_id is fixed at 3, the same value createRequest sends.
         */
        fun list(userKey: String, babyId: String): Deferred<JSONArray?> = GlobalScope.async(Dispatchers.Default) {
            return@async try {
                val url = URL(KNInitTask.getHost() + "/api/v1/app_user_events?app_id=3" +
                        "&user_key=" + URLEncoder.encode(userKey, "UTF-8") +
                        "&firebase_id=" + URLEncoder.encode(babyId, "UTF-8"))
                val connection = (FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection).apply {
                    requestMethod = "GET"
                    doInput = true
                    connect()
                }
              // The inner try exists only so disconnect runs even when reading or parsing throws;
              // the outer catches then turn that exception into null.
              try {

                val responseBody: String
                // Only status 200 is read; any other status, such as 404, leaves the body empty.
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    val reader = BufferedReader(InputStreamReader(connection.inputStream))
                    val response = StringBuilder()
                    var readLine: String?
                    while (reader.readLine().also { readLine = it } != null) {
                        response.append(readLine)
                    }
                    reader.close()
                    responseBody = if (response.toString().isNotEmpty())
                        response.toString()
                    else
                        ""
                } else {
                    responseBody = ""
                }
                // JSONArray throws JSONException on an empty string, so a non-200 status or an
                // empty body reaches the JSONException catch and the Deferred yields null.
                JSONArray(responseBody)
              } finally {
                connection.disconnect()
              }
            } catch (e: ProtocolException) {
                e.printStackTrace()
                null
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                null
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Returns the parsed reply only for status 200 with a non-empty body; a 201 with a body,
         * any error status, or an exception all yield null.
         */
        fun post(req: JSONObject): Deferred<JSONObject?> = GlobalScope.async(Dispatchers.Default) {
            return@async try {
                val registUrl = URL(KNInitTask.getHost() + "/api/v1/app_user_events")
                val connection = (FirebasePerfUrlConnection.instrument(registUrl.openConnection()) as HttpURLConnection).apply {
                    requestMethod = "POST"
                    setRequestProperty("Content-Type", "application/json")
                    doOutput = true
                    doInput = true
                    connect()
                }
              try {
                // The body must be written before responseCode is read, because reading the status
                // sends the request and closes off the output stream.
                val out = PrintWriter(connection.outputStream)
                out.print(req.toString())
                out.close()

                // Statuses below 400 are read from inputStream and 400 or above from errorStream,
                // since inputStream throws IOException for error statuses; the error body is read
                // but not returned.
                val reader = if (connection.responseCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                    BufferedReader(InputStreamReader(connection.inputStream))
                } else {
                    BufferedReader(InputStreamReader(connection.errorStream))
                }
                val response = StringBuilder()
                var readLine: String?
                while (reader.readLine().also { readLine = it } != null) {
                    response.append(readLine)
                }
                reader.close()
                var ret: JSONObject? = null
                if (connection.responseCode == HttpURLConnection.HTTP_OK
                        && response.toString().isNotEmpty()) {
                    // A reply that is not valid JSON throws JSONException, which is not among the
                    // caught types here, so it comes out of await() instead of becoming null.
                    ret = JSONObject(response.toString())
                }
                ret
              } finally {
                connection.disconnect()
              }
            } catch (e: ProtocolException) {
                e.printStackTrace()
                null
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                null
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Same flow as post but sent with PUT to the event's own path, for example id 42 gives
         * /api/v1/app_user_events/42.
         */
        fun put(appUserEventId: Int, req: JSONObject): Deferred<JSONObject?> = GlobalScope.async(Dispatchers.Default) {
            return@async try {
                val registUrl = URL(KNInitTask.getHost() + "/api/v1/app_user_events/${appUserEventId}")
                val connection = (FirebasePerfUrlConnection.instrument(registUrl.openConnection()) as HttpURLConnection).apply {
                    requestMethod = "PUT"
                    setRequestProperty("Content-Type", "application/json")
                    doOutput = true
                    doInput = true
                    connect()
                }
              try {
                val out = PrintWriter(connection.outputStream)
                out.print(req.toString())
                out.close()

                val reader = if (connection.responseCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                    BufferedReader(InputStreamReader(connection.inputStream))
                } else {
                    BufferedReader(InputStreamReader(connection.errorStream))
                }
                val response = StringBuilder()
                var readLine: String?
                while (reader.readLine().also { readLine = it } != null) {
                    response.append(readLine)
                }
                reader.close()
                var ret: JSONObject? = null
                if (connection.responseCode == HttpURLConnection.HTTP_OK
                        && response.toString().isNotEmpty()) {
                    ret = JSONObject(response.toString())
                }
                ret
              } finally {
                connection.disconnect()
              }
            } catch (e: ProtocolException) {
                e.printStackTrace()
                null
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                null
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Sends req as a JSON body with the DELETE and never reads the response body; the status
         * is returned unchanged (for example 200 or 404) so callers judge success, and null means
         * an exception was caught.
         */
        fun delete(appUserEventId: Int, req: JSONObject): Deferred<Int?> = GlobalScope.async(Dispatchers.Default) {
            return@async try {
                val registUrl = URL(KNInitTask.getHost() + "/api/v1/app_user_events/${appUserEventId}")
                val connection = (FirebasePerfUrlConnection.instrument(registUrl.openConnection()) as HttpURLConnection).apply {
                    requestMethod = "DELETE"
                    setRequestProperty("Content-Type", "application/json")
                    doOutput = true
                    doInput = true
                    connect()
                }
              try {

                val out = PrintWriter(connection.outputStream)
                out.print(req.toString())
                out.close()

                // Reading responseCode is the step that actually sends the request and waits for
                // the server's reply.
                val ret = connection.responseCode
                ret
              } finally {
                connection.disconnect()
              }
            } catch (e: ProtocolException) {
                e.printStackTrace()
                null
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                null
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Builds the JSON body for post and put synchronously on the caller's thread; user_key is
         * read from the LibDatabase setting AppConsts.SETTING_MAMABKEY_V3_OLD.
         */
        fun createRequest(babyServerId: String,
                          appUserEventId: Int,
                          recordDate: Long,
                          title: String,
                          note: String,
                          selectedImage: Bitmap?): JSONObject {
            val request = JSONObject()
            val libDatabase = LibDatabase.getInstance()
            request.put("user_key", libDatabase.selectSetting(AppConsts.SETTING_MAMABKEY_V3_OLD))
            request.put("app_id", 3)
            request.put("firebase_id", babyServerId)
            request.put("app_event_id", appUserEventId)
            // recordDate is taken as milliseconds and sent as whole seconds by integer division,
            // so 1500 becomes 1 and the remainder is dropped.
            request.put("record_date", recordDate / 1000)
            request.put("title", title)
            request.put("note", note)

            //写真登録
            if (selectedImage != null) {
                // PNG is lossless, so the quality argument 100 has no effect; Base64.DEFAULT
                // inserts line breaks into the encoded text, which JSONObject escapes inside the
                // string value.
                val pngImgBas = ByteArrayOutputStream()
                selectedImage.compress(Bitmap.CompressFormat.PNG, 100, pngImgBas)
                request.put("photo", Base64.encodeToString(pngImgBas.toByteArray(), Base64.DEFAULT))
            }
            return request
        }
    }
}
