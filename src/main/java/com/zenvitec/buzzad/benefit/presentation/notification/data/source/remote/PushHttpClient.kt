/*
 * Retrofit endpoint that GETs push/configs with the given map as query parameters and returns a
 * PushRemoteConfig call.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.data.source.remote

import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfig

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface PushHttpClient {
    @GET("push/configs")
    fun fetchConfig(
        @QueryMap params: Map<String, String>
    ): Call<PushRemoteConfig>
}
