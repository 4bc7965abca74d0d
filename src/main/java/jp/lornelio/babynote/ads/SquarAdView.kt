/*
 * Displays a server-rendered HTML ad inside a transparent, square web view. get looks up the
 * selected baby's days since birth, the app's ad name, the stored UUID and the event number that
 * INFO holds for an icon resource id. It then awaits requestPopup, which downloads the page off
 * the main thread. Back on the main thread, a non-empty page is loaded, an empty one hides the
 * view and a failure leaves it unchanged. Links tapped in the page are never opened by the view;
 * their URLs go to listener instead.
 */
package jp.lornelio.babynote.ads

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppApplication
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.PRSystemConsts
import jp.co.fenvelin.android.babynote.core.PRSystemDatabase
import jp.co.fenvelin.android.babynote.views.PRWebView
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONException
import com.google.firebase.perf.network.FirebasePerfUrlConnection

class SquarAdView : PRWebView {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Receives each URL the page tries to open; while it is null, such taps are dropped.
     */
    var listener: ((String) -> Unit)? = null

    init {
        setBackgroundColor(Color.TRANSPARENT)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null) // 透過ハードウェアアクセラレータを無効化
        setListener(object : Listener {
            override fun shouldOverrideUrlLoadingLogic(webView: WebView?, url: String?): Boolean {
                url?.let {
                    listener?.invoke(url)
                }
                // Returning true stops the WebView from loading the URL itself, whether or not a
                // listener is set.
                return true
            }

            override fun onLoadChat() { }
            override fun onPageStartedLogic(webView: WebView?, url: String?, favicon: Bitmap?) { }
            override fun onPageFinishedLogic(webView: WebView?, url: String?) { }
            override fun onRedirect(url: String?, isMarket: Boolean) { }
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec for both dimensions makes the view square, so an exact width of
        // 300 px measures 300 by 300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    /**
     * Runs on the main thread, so the database reads here happen there too, and await suspends
     * rather than blocks while the download runs. The returned Job lets the caller cancel the
     * work.
     */
    fun get(activity: Activity, id: Int): Job = GlobalScope.launch(Dispatchers.Main) {
        val db = AppDatabase(activity)
        val baby = db.selectBabyTblById(Setting.selectedBabyId())
        val day = Calendars.getNumberOFDaysFromBirth(baby.birthday)
        val from = (activity.application as AppApplication).appNameForAd
        val cId = PRSystemDatabase.getInstance().selectSystem(PRSystemConsts.SYSTEM_KEY_UUID)

        // For example, the icon_taion id sends event=41. An id missing from INFO yields null,
        // which the template writes as the text null.
        val urlStr = "https://notes-site.example/app/EmbeddedAdvertisement/advertisement.php?event=${INFO[id]}&from=$from&days=$day&uid=$cId"
        val txt = requestPopup(urlStr).await()
        // An empty response hides the view. Null means the request failed, so the view stays as
        // it was.
        when (txt?.isNotEmpty()) {
            // The base URL gives the HTML an origin for resolving relative links and resources.
            true -> this@SquarAdView.loadDataWithBaseURL("https://media.notes-site.example", txt, "text/html", "UTF-8", null)
            false -> this@SquarAdView.visibility = View.GONE
            null -> {}
        }
    }

    companion object {
        /**
         * Maps each record icon's resource id to the event number sent in the ad request, 31
         * through 54 in declaration order.
         */
        val INFO = mapOf(
            R.mipmap.icon_jyunyu_left to 31,
            R.mipmap.icon_honyuubin to 32,
            R.mipmap.icon_jyunyu_right to 33,
            R.mipmap.icon_onenne to 34,
            R.mipmap.icon_oshikko to 35,
            R.mipmap.icon_unchi to 36,
            R.mipmap.icon_ryouhou to 37,
            R.mipmap.icon_sakunyuu to 38,
            R.mipmap.icon_rinyuusyoku to 39,
            R.mipmap.icon_mokuyoku to 40,
            R.mipmap.icon_taion to 41,
            R.mipmap.icon_odekake to 42,
            R.mipmap.icon_oyatsu to 43,
            R.mipmap.icon_nomimono to 44,
            R.mipmap.icon_naku to 45,
            R.mipmap.icon_byouin to 46,
            R.mipmap.icon_kusuri to 47,
            R.mipmap.icon_hanamizu to 48,
            R.mipmap.icon_hatsunetsu to 49,
            R.mipmap.icon_seki to 50,
            R.mipmap.icon_haku to 51,
            R.mipmap.icon_hosshin to 52,
            R.mipmap.icon_kega to 53,
            R.mipmap.icon_free to 54
        )
    }

    /**
     * Downloads urlString and resolves to the body, to an empty string on a non-200 reply or empty
     * body, or to null when a listed exception is thrown. Lines are joined without separators
     * because readLine drops line terminators, so a body with <div> and <a> on two lines becomes
     * <div><a>.
     */
    private fun requestPopup(urlString: String): Deferred<String?> {
        return GlobalScope.async(Dispatchers.Default) {
            try {
                val url = URL(urlString)
                val urlConnection =
                    FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                try {
                urlConnection.requestMethod = "GET"
                urlConnection.doInput = true

                //Connect
                urlConnection.connect()
                var string = ""
                if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                    val inputStream = urlConnection.inputStream
                    val reader = BufferedReader(InputStreamReader(inputStream))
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
                string
                } finally {
                    // Runs even when reading throws, so the connection is released before the
                    // catch blocks return null.
                    urlConnection.disconnect()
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
    }
}
