/*
 * Gets a guest code from the app's server through IApiService and builds an invite link on the
 * same host. The Retrofit client is built lazily, on the first getGuestCode call, with the host as
 * base URL and Gson as the response converter.
 */
package jp.lornelio.babynote.fragments.settings.magonote

import android.net.Uri
import java.io.IOException
import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.lornelio.babynote.networks.IApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * まごノートのゲストコードを app のサーバー (KNInitTask.getHost()) から受け取る。
 * 通信に失敗したときは null。
 */
class MagonoteGuestService {
    /**
     * The trailing "/" is added because Retrofit rejects a base URL that does not end in one.
     */
    private val api: IApiService by lazy {
        Retrofit.Builder()
            .baseUrl(KNInitTask.getHost() + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(IApiService::class.java)
    }

    // isParentsWrite: 祖父母も記録を書ける (publicationType 1) か、見るだけ (0) か
    suspend fun getGuestCode(user: String, relatives: String, isParentsWrite: Boolean): GuestCode? = withContext(Dispatchers.IO) {
        try {
            // execute() blocks, which is why the call runs on Dispatchers.IO. A non-2xx reply
            // gives null, and so does an IOException.
            val response = api.getGuestCode(user, relatives, if (isParentsWrite) 1 else 0).execute()
            if (response.isSuccessful) response.body() else null
        } catch (e: IOException) {
            null
        }
    }

    // 招待リンク: まごノートがゲストコードを受け取る URL
    suspend fun getShortDynamicLinks(user: String, guestCode: String): String? {
        // Appends the path magonote and the user and guestCode query parameters to the host.
        // Uri.Builder percent-encodes both values.
        return Uri.parse(KNInitTask.getHost()).buildUpon()
            .appendPath("magonote")
            .appendQueryParameter("user", user)
            .appendQueryParameter("guestCode", guestCode)
            .build().toString()
    }
}
