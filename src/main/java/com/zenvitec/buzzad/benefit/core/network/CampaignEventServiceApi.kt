package com.zenvitec.buzzad.benefit.core.network

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Campaign events: beacons and impression URLs the ads carry, and reward requests.
 */
interface CampaignEventServiceApi {
    @Headers("isAuthTokenRequired: false")
    @GET
    fun requestEventUrl(@Url url: String): Single<Response<Void>>

    @FormUrlEncoded
    @POST("v1/rewards")
    fun postReward(@FieldMap params: Map<String, String>): Single<Response<Void>>

    @FormUrlEncoded
    @POST("v1/reward-events")
    fun postRewardEvent(@FieldMap params: Map<String, String>): Single<Response<Void>>

    @GET("v1/rewards/conversion")
    fun checkConversion(@QueryMap params: Map<String, String>): Single<Response<Void>>
}
