package com.zenvitec.lib.apiclient.feature.unit

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface UnitServiceApi {
    @GET("v3/units/{unitId}")
    fun getUnit(@Path("unitId") unitId: String): Single<UnitEntity>
}
