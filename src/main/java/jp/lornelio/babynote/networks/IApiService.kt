package jp.lornelio.babynote.networks

import jp.lornelio.babynote.fragments.settings.magonote.GuestCode
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

//
// URLスキームを定義するRetrofitのインターフェース
//
interface IApiService {
    // マゴノート用のゲストコードを取得する
    @GET("getGuestCodeForMagonote")
    fun getGuestCode(@Query("user") user: String, @Query("relatives") relatives: String, @Query("publicationType") publicationType: Int): Call<GuestCode>
}
