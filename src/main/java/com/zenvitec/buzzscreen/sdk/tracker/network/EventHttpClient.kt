/*
 * Retrofit interface that posts a map of form fields to the event/ path.
 */
package com.zenvitec.buzzscreen.sdk.tracker.network

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface EventHttpClient {
    /**
     * Each map entry becomes one form field, and the raw Response is returned so callers can check
     * the HTTP status.
     */
    @FormUrlEncoded
    @POST("event/")
    fun sendSimpleEvent(@FieldMap params: Map<String, String>) : Single<Response<Void>>
}
