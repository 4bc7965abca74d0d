/*
 * Sends changed share settings of app user events to the server. createRequest builds the JSON
 * body from the selected baby's serverId, a stored user key and those AppUserEvents items whose
 * shareScope differs from isShare. post sends that body and returns the HTTP status through a
 * Deferred, so callers await it. post runs in GlobalScope on Dispatchers.Default, so leaving a
 * screen does not cancel it.
 */
package jp.lornelio.dekitayo.apis

import android.content.Context
import android.util.Log
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL
import java.io.IOException
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.dekitayo.models.AppUserEvents
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONArray
import org.json.JSONObject

class UpdateShareScopeApi {

    companion object {
        /**
         * The Deferred completes with the status code. It completes with null when a
         * ProtocolException, MalformedURLException or other IOException is thrown before the body
         * has been fully read, including during the read.
         */
        fun post(req: JSONObject): Deferred<Int?> = GlobalScope.async(Dispatchers.Default) {
            var responseCode: Int? = null
            try {
                val url = URL(KNInitTask.getHost() + "/api/v1/app_user_events/update_share_scope")
                val connection = url.openConnection() as HttpURLConnection

                // HTTPメソッド設定
                connection.requestMethod = "POST"
                // ヘッダーの設定(複数可能)
                connection.setRequestProperty("Content-Type", "application/json")
                // リクエストのボディ送信を許可
                connection.doOutput = true
                // レスポンスのボディ受信を許可
                connection.doInput = true
                // 接続
                connection.connect()



                // リクエストのボディ に JSON を送信します
                val writer = PrintWriter(connection.outputStream)
                // Closing the writer flushes the JSON into the request before the status is
                // requested below.
                writer.print(req.toString())
                writer.close()

                // InputStream から レスポンス を受け取ります
                val reader = if (connection.responseCode in 200..299) {
                    // A 2xx response is read from inputStream and any other status from
                    // errorStream, because inputStream throws for error statuses.
                    BufferedReader(InputStreamReader(connection.inputStream))
                } else {
                    // A non-2xx status with no error body gets an empty stream, so the read loop
                    // ends at once and the status is still returned.
                    BufferedReader(InputStreamReader(connection.errorStream ?: ByteArrayInputStream(ByteArray(0))))
                }

                val sb = StringBuilder()
                var line: String? = null

                try {
                    // The lambda assigns the next line and yields it, so the loop stops when
                    // readLine returns null at the end of the stream.
                    while ({ line = reader.readLine(); line }() != null) {
                        sb.append(line!!)
                    }

                    // The status is only recorded after the whole body has been read, so a failure
                    // while reading leaves it null.
                    responseCode = connection.responseCode
                } finally {
                    reader.close()
                    connection.disconnect()
                }

            } catch (e: ProtocolException) {
                e.printStackTrace()
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }


            return@async responseCode
        }

        fun createRequest(context: Context): JSONObject {
            val appDatabase = AppDatabase(context)
            val firebaseId = appDatabase.selectBabyTblById(Setting.selectedBabyId()).serverId
            val libDatabase = LibDatabase.getInstance()
            val userKey = libDatabase.selectSetting(AppConsts.SETTING_MAMABKEY_V3_OLD)
            val appId = 3

            val jsonObject = JSONObject()
            jsonObject.put("user_key", userKey)
            jsonObject.put("app_id", appId)
            jsonObject.put("firebase_id", firebaseId)

            val eventList = JSONArray()
            var share_count = 0

            // Events with a null appUserEventId are skipped. An event is sent only when its
            // shareScope differs from isShare, and isShare is sent as its share_scope.
            AppUserEvents.getInstance().items.forEach { appUserEvent ->
                appUserEvent.appUserEventId?.let { appUserEventId ->

                    if (appUserEvent.shareScope != appUserEvent.isShare) {
                        Log.d("plusr", "appUserEventId:$appUserEventId")

                        val eventObject = JSONObject()
                        eventObject.put("id", appUserEventId)
                        eventObject.put("share_scope", appUserEvent.isShare)
                        eventList.put(eventObject)

                        // share_count is the sum of isShare over the sent events. For example,
                        // sent events with isShare values 1, 0 and 1 give three entries and a
                        // share_count of 2. If isShare is null while shareScope is not, this line
                        // throws NullPointerException.
                        share_count += appUserEvent.isShare!!
                    }
                }
            }

            jsonObject.put("event_array", eventList)
            jsonObject.put("share_count", share_count)

            return jsonObject

        }


    }
}
