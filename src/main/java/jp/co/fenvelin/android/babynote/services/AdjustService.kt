/*
 * Turns a URL whose path has a "complete" segment into an Adjust event and tracks each event token
 * at most once. sendEvent takes a key from the URL, adjustEventToken maps it to a token, and
 * canSendEvent checks and records the token in SharedPreferences before Adjust.trackEvent is
 * called.
 */
package jp.co.fenvelin.android.babynote.services

import android.content.Context
import android.net.Uri
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

object AdjustService {

    private const val KEY_EVENT_TOKEN_LIST = "key_event_token_list"

    fun sendEvent(context: Context, urlString: String) {
        val uri = Uri.parse(urlString)
        val segments = uri.pathSegments
        // The last "complete" segment is used; the key is the segment before it, so
        // "/guide_campaign/complete" gives guide_campaign, and "/complete" alone falls back to the
        // host. A URL with no such segment sends nothing.
        val completePosition = segments.lastIndexOf("complete")
        if (completePosition >= 0) {
            val host = if (completePosition > 0) segments[completePosition - 1] else uri.host ?: ""
            val eventToken = adjustEventToken(host)
            if (canSendEvent(context, eventToken)) {
                Adjust.trackEvent(AdjustEvent(eventToken))
            }
        }
    }

    private fun adjustEventToken(eventKey: String): String =
            when (eventKey) {
                "yakult_visitwork_campaign" -> "iu1br4"
                "guide_campaign" -> "tpb5iy"
                "mama_campaign" -> "rjbfwv"
                "education_campaign" -> "33fjnd"
                "home_delivery_campaign" -> "9pj6wj"
                "housing_campaign" -> "9wn41g"
                "premama_campaign" -> "6i9cce"
                "radish_campaign" -> "3f28mq"
                "lottery_campaign" -> "c3vrx1"
                "life_campaign" -> "3j04au"
                "healthyway.jp" -> "25chvq"
                else -> "anap0y" // 不明ならデフォルトを送信
            }

    /**
     * The sent tokens are kept as a JSON string list; a missing value starts from "[]". A new
     * token is added and committed synchronously before returning true, so a second call with the
     * same token returns false. If parsing yields null, it also returns false.
     */
    private fun canSendEvent(context: Context, eventToken: String): Boolean {
        val pref = context.getSharedPreferences("pref_adjust_event_token", Context.MODE_PRIVATE)
        val listJsonString = pref.getString(KEY_EVENT_TOKEN_LIST, "[]") ?: "[]"
        val type = Types.newParameterizedType(MutableList::class.java, String::class.java)
        val adapter = Moshi.Builder().build().adapter<MutableList<String>>(type)
        adapter.fromJson(listJsonString)?.let {
            if (!it.contains(eventToken)) {
                it.add(eventToken)
                val newJson = adapter.toJson(it)
                pref.edit().putString(KEY_EVENT_TOKEN_LIST, newJson).commit()
                return true
            }
        }
        return false
    }
}
