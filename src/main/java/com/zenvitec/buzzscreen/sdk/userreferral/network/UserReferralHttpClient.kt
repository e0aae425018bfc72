/*
 * Retrofit endpoints keyed by device ID in the path; results arrive as raw Response objects, so
 * HTTP error statuses must be checked as values.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.network

import com.zenvitec.buzzscreen.sdk.userreferral.data.model.UserEntity
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface UserReferralHttpClient {
    @GET("users/{deviceId}")
    fun getUser(
        @Path("deviceId") deviceId: Int
    ): Single<Response<UserEntity>>

    /**
     * Sends the code as a form-encoded field named code; Void means only the status matters.
     */
    @FormUrlEncoded
    @POST("users/{deviceId}/referral")
    fun postUserReferral(
        @Path("deviceId") deviceId: Int,
        @Field("code") referrerCode: String
    ): Single<Response<Void>>
}
