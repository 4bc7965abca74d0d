/*
 * Reads values from Firebase Remote Config through one string getter and turns the JSON values
 * into typed objects. getString feeds both JSON paths. getInHouseAdModel parses with Gson, while
 * getInAppReviewInfo and getUpdateInfo go through the private fromJson with Moshi adapters for the
 * nested data classes. Each path returns null both for an empty value and for JSON that fails to
 * parse, and logs the parse error with the key. minimumVersionForUpdate re-reads and re-parses
 * update_info on every access.
 */
package jp.co.fenvelin.android.babynote.core

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import jp.co.fenvelin.android.babynote.utils.Logger
import jp.co.fenvelin.android.inhouse.ad.InHouseAdModel
import java.io.IOException

/**
 * Values of Firebase Remote Config.
 */
class RemoteConfigUtil {
    companion object {
        private const val KEY_IN_APP_REVIEW = "in_app_review"
        private const val KEY_UPDATE_INFO = "update_info"

        data class InAppReviewConfig(
            val is_show: Boolean,
            val record_days_condition: Int,
            val record_count_condition: Int,
            val interval: Int
        )

        data class Probabilities(
            val sunday: String,
            val monday: String,
            val tuesday: String,
            val wednesday: String,
            val thursday: String,
            val friday: String,
            val saturday: String
        )

        data class UpdateInfo(val message: String, val version: String)

        // 文字列の値。値が無い時は ""
        fun getString(key: String): String = FirebaseRemoteConfig.getInstance().getString(key)

        // 自社広告のデータ (JSON)。値が無い・読めない時は null
        fun getInHouseAdModel(key: String): InHouseAdModel? {
            val json = getString(key)
            if (json.isEmpty()) return null
            return try {
                // Only JsonParseException is caught; Gson's JsonSyntaxException extends it, so
                // malformed JSON also yields null after logging.
                Gson().fromJson(json, InHouseAdModel::class.java)
            } catch (e: JsonParseException) {
                Logger.e(e, "remote config $key")
                null
            }
        }

        // アプリ内レビューの条件。値が無い・読めない時は null
        fun getInAppReviewInfo(): InAppReviewConfig? =
            fromJson(KEY_IN_APP_REVIEW, RemoteConfigUtil_Companion_InAppReviewConfigJsonAdapter(Moshi.Builder().build()))

        // 強制アップデートの案内 (文言と最低バージョン)
        fun getUpdateInfo(): UpdateInfo? =
            fromJson(KEY_UPDATE_INFO, RemoteConfigUtil_Companion_UpdateInfoJsonAdapter(Moshi.Builder().build()))

        val minimumVersionForUpdate: String?
            get() = getUpdateInfo()?.version

        /**
         * An empty value returns null before parsing. IOException covers malformed JSON, since
         * Moshi's JsonEncodingException extends it. JsonDataException covers a wrong type or a
         * missing required field. Both are logged with the key and give null.
         */
        private fun <T> fromJson(key: String, adapter: JsonAdapter<T>): T? {
            val json = getString(key)
            if (json.isEmpty()) return null
            return try {
                adapter.fromJson(json)
            } catch (e: IOException) {
                Logger.e(e, "remote config $key")
                null
            } catch (e: JsonDataException) {
                Logger.e(e, "remote config $key")
                null
            }
        }
    }
}
