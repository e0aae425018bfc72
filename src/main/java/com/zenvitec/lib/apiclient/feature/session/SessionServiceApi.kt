package com.zenvitec.lib.apiclient.feature.session

import io.reactivex.Single
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SessionServiceApi {
    @FormUrlEncoded
    @POST("v1/sessions")
    fun requestSession(@FieldMap params: Map<String, String>): Single<SessionEntity>
}
