/*
 * Declares Retrofit calls that fetch direct and VAST video ads and post events to caller-supplied
 * URLs through @Url, each sending the isAuthTokenRequired: false header.
 */
package com.zenvitec.buzzad.benefit.core.network

import com.zenvitec.buzzad.benefit.core.models.DirectVideoAd
import com.zenvitec.buzzad.benefit.core.models.VastVideoAd
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface VideoEventServiceApi {

    @Headers("isAuthTokenRequired: false")
    @GET
    fun fetchDirectVideo(@Url url: String): Single<Response<DirectVideoAd>>

    @Headers("isAuthTokenRequired: false")
    @GET
    fun fetchVastVideo(@Url url: String): Single<Response<VastVideoAd>>

    /**
     * The map is serialized as a JSON body by the Retrofit converter, and the Void response keeps
     * only the status and headers.
     */
    @Headers(
        "isAuthTokenRequired: false",
        "Content-Type: application/json"
    )
    @POST
    fun postToUrlWithRequestBody(
        @Url url: String,
        @Body bodySet: Map<String, String>
    ): Single<Response<Void>>

    /**
     * Sends the same kind of map as form-encoded fields instead of a JSON body.
     */
    @FormUrlEncoded
    @Headers("isAuthTokenRequired: false")
    @POST
    fun postToUrlWithFields(
        @Url url: String,
        @FieldMap bodySet: Map<String, String>
    ): Single<Response<Void>>
}
