/*
 * Sends a pageview hit to the host's /collect endpoint when a screen is entered or left, using the
 * device advertising ID as the client ID. enter and leave each launch a coroutine on one shared IO
 * scope. Each coroutine awaits getAdId and then awaits call, passing the page path "recording" or
 * "finish". Both helpers run as async blocks on the default dispatcher. Exceptions that escape
 * either helper are caught in enter or leave and logged through PRAnalytics.
 */
package jp.co.fenvelin.android.babynote.apis

import android.app.Activity
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONException
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL

/**
 * リアルタイムトラッキング
 */
class RealTimeTrackingApi {
    companion object {
        /**
         * With a SupervisorJob, a failure in one launched child does not cancel the scope or the
         * other children.
         */
        private val job = SupervisorJob()
        private val scope = CoroutineScope(Dispatchers.IO + job)

        fun enter(activity: Activity?): Job {
            return scope.launch {
                // With a null activity the returned Job completes at once and sends nothing.
                if (activity == null) {
                    return@launch
                }

                try {
                    // 広告ID取得
                    val adId = getAdId(activity).await()

                    // Google Analytics送信
                    call(adId, "recording").await()
                } catch (e: Exception) {
                    // A failed ID lookup and an exception escaping call both end here with the
                    // same log line.
                    PRAnalytics.getInstance().log("広告IDの取得に失敗_enter")
                }
            }
        }

        fun leave(activity: Activity?): Job {
            return scope.launch {
                if (activity == null) {
                    return@launch
                }

                try {
                    // 広告ID取得
                    val adId = getAdId(activity).await()

                    // Google Analytics送信
                    call(adId, "finish").await()
                } catch (e: Exception) {
                    PRAnalytics.getInstance().log("広告IDの取得に失敗_leave")
                }
            }
        }

        private fun getAdId(activity: Activity): Deferred<String> {
            return GlobalScope.async(Dispatchers.Default) {
                // Takes the application context, so the lookup does not hold the Activity itself.
                val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.applicationContext)
                return@async advertisingIdInfo.id
            }
        }

        private fun call(advertisingId: String, pagePath: String): Deferred<Unit> {
            return GlobalScope.async(Dispatchers.Default) {
                try {
                    // Uses Measurement Protocol v1 pageview fields: dp carries the page path and
                    // cid carries the advertising ID.
                    val params = "v=1&t=pageview&tid=UA-XXXXXXXX-XX&dp=${pagePath}&cid=${advertisingId}"
                    val url = URL(KNInitTask.getHost() + "/collect")
                    // Wrapping the connection lets Firebase Performance record the request. The
                    // cast requires an http or https host.
                    val con = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                    try {
                        con.requestMethod = "POST"
                        con.doOutput = true
                        con.doInput = true
                        con.connect()

                        val pw = PrintWriter(con.outputStream)
                        // use closes the writer, which flushes the body before responseCode is
                        // read.
                        pw.use { it.print(params) }

                        // On non-200 codes the body is read from errorStream instead, when there is
                        // one. Either way it is read to the end and discarded.
                        val responseReader =
                            if (con.responseCode == HttpURLConnection.HTTP_OK) {
                                BufferedReader(InputStreamReader(con.inputStream))
                            } else {
                                // With neither a 200 code nor an error stream, the block returns
                                // early. The finally block still disconnects.
                                BufferedReader(InputStreamReader(con.errorStream ?: return@async))
                            }

                        val response = StringBuilder()
                        var res: String? = ""
                        responseReader.use {
                            // let assigns the line to res and tests it for null in one expression,
                            // so the loop stops at end of stream.
                            while (responseReader.readLine().let { res = it; it != null }) {
                                response.append(res)
                            }
                        }
                    } finally {
                        // Runs on every path, including the early return and any caught exception.
                        con.disconnect()
                    }
                } catch (e: ProtocolException) {
                    e.printStackTrace()
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
