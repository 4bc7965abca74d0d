package jp.co.fenvelin.android.babynote.core

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonParseException
import jp.co.fenvelin.android.babynote.utils.Logger
import jp.co.fenvelin.android.inhouse.ad.InHouseAdModel

/**
 * Values of Firebase Remote Config.
 */
class RemoteConfigUtil {
    companion object {
        // 文字列の値。値が無い時は ""
        fun getString(key: String): String = FirebaseRemoteConfig.getInstance().getString(key)

        // 自社広告のデータ (JSON)。値が無い・読めない時は null
        fun getInHouseAdModel(key: String): InHouseAdModel? {
            val json = FirebaseRemoteConfig.getInstance().getString(key)
            if (json.isEmpty()) return null
            return try {
                Gson().fromJson(json, InHouseAdModel::class.java)
            } catch (e: JsonParseException) {
                Logger.e(e, "remote config $key")
                null
            }
        }
    }
}
