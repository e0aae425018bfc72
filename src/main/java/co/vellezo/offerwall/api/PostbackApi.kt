package co.vellezo.offerwall.api

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.networks.ApiClient
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Reports that the participation with this click key is complete (the app was installed).
 */
object PostbackApi {
    interface Service {
        @FormUrlEncoded
        @POST("postback")
        fun postback(@Field("click_key") clickKey: String): Observable<ResponseBody>
    }

    fun postback(clickKey: String): Observable<ResponseBody> =
        ApiClient.create(Service::class.java, VellezoInternal.serverInfo.apiUrl).postback(clickKey)
            .subscribeOn(Schedulers.io())
}
