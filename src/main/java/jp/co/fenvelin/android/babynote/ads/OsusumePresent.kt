/*
 * Fetches a JSON document from the host given by KNInitTask on the IO dispatcher and turns it into
 * an OsusumePresentInfo holding a last-update string and an ad array. Handled network and parse
 * failures are printed, and the call then yields null instead of throwing.
 */
package jp.co.fenvelin.android.babynote.ads

import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.co.fenvelin.android.babynote.fragments.osusumes.OsusumePresentInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL

object OsusumePresent {

    suspend fun getAsync(): OsusumePresentInfo? {
        return withContext(Dispatchers.IO) {
            var listener: OsusumePresentInfo? = null
            try {
                val url = URL(KNInitTask.getHost() + "/uploads/app_ads/junyu/junyu_ad_700.json")
                val connection = url.openConnection() as HttpURLConnection
                var result = ""
                try {
                    connection.requestMethod = "GET"
                    connection.connect()
                    // Any status other than 200 leaves result empty, so JSONObject("") below
                    // throws JSONException and the function returns null.
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        val streamReader = InputStreamReader(connection.inputStream)
                        val bufferedReader = BufferedReader(streamReader)
                        val stringBuilder = StringBuilder()
                        try {
                            while (true) {
                                // Lines are appended without separators, so line breaks in the
                                // body are dropped.
                                val line = bufferedReader.readLine() ?: break
                                stringBuilder.append(line)
                            }
                        } finally {
                            bufferedReader.close()
                        }

                        if (stringBuilder.toString().isNotEmpty()) {
                            result = stringBuilder.toString()
                        }
                    }
                } finally {
                    // Disconnect runs even when reading throws, and before any parsing.
                    connection.disconnect()
                }

                val resultJson = JSONObject(result)
                // The "text" value is itself a JSON-encoded string, so it is parsed a second time;
                // "ad" inside it is likewise a string holding a JSON array.
                val textArr = JSONObject(resultJson.getString("text"))
                val lastUpdate = textArr.getString("lastupdate")
                val ad = JSONArray(textArr.getString("ad"))
                val info = OsusumePresentInfo(lastUpdate, ad)
                listener = info
            } catch (e: ProtocolException) {
                e.printStackTrace()
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Stays null unless every parse step above succeeded.
            listener
        }
    }
}
