/*
 * Retrofit interface that posts the given map as form-encoded fields to the relative init/ path.
 * Because the result is wrapped in Response, HTTP error statuses arrive as successful emissions.
 */
package com.zenvitec.buzzscreen.sdk.device.network

import com.zenvitec.buzzscreen.sdk.device.data.model.InitDeviceResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DeviceV1HttpClient {
    @FormUrlEncoded
    @POST("init/")
    fun initDevice(@FieldMap parameters: Map<String, String>): Single<Response<InitDeviceResponse>>
}
