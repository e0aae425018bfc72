/*
 * Retrofit endpoint that posts a report as form-encoded fields.
 */
package com.zenvitec.buzzscreen.sdk.report.network

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ReportHttpClient {
    @FormUrlEncoded
    @POST("report_campaign/")
    fun reportCampaign(@FieldMap params: @JvmSuppressWildcards Map<String, String>): Single<Response<Void>>
}
