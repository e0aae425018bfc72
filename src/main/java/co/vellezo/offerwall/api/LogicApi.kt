package co.vellezo.offerwall.api

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Participate
import co.vellezo.offerwall.networks.ApiClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * One ad, participation and impressions. POST requests carry the user's parameters themselves
 * (ApiClient adds them to GET requests only). Answers arrive on the main thread.
 */
object LogicApi {
    interface Service {
        @GET("ads/{id}")
        fun getDetailAd(@Path("id") adId: Int, @Query("from") from: String): Observable<Ad>

        @FormUrlEncoded
        @POST("ads/{id}/participate")
        fun participate(@Path("id") adId: Int, @FieldMap params: Map<String, String>): Observable<Participate>

        @POST("impressions")
        fun impression(@QueryMap params: Map<String, String>, @Body impressions: RequestBody): Observable<ResponseBody>
    }

    private val service: Service
        get() = ApiClient.create(Service::class.java, VellezoInternal.serverInfo.apiUrl)

    fun getDetailAd(adId: Int, from: String): Observable<Ad> =
        service.getDetailAd(adId, from).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun participate(adId: Int): Observable<Participate> =
        service.participate(adId, VellezoInternal.params.toHashSmall())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun impression(impressions: List<JSONObject>): Observable<ResponseBody> =
        service.impression(
            VellezoInternal.params.toHashSmall(),
            RequestBody.create(MediaType.parse("application/json"), JSONArray(impressions).toString())
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
