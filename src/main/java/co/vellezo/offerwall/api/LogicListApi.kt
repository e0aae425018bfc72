package co.vellezo.offerwall.api

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.data.AdList
import co.vellezo.offerwall.networks.ApiClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The ad list; the whole response is handed on because its headers carry the expiry times.
 * Answers arrive on the main thread.
 */
object LogicListApi {
    interface Service {
        @GET("ads")
        fun getAdList(@Query("from") from: String): Observable<Response<AdList>>
    }

    fun getAdList(from: String): Observable<Response<AdList>> =
        ApiClient.create(Service::class.java, VellezoInternal.serverInfo.apiUrl).getAdList(from)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
