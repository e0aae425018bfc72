/*
 * Unwraps a Retrofit response into its body for DeviceV1DataSourceRetrofit's flatMap.
 */
package com.zenvitec.buzzscreen.sdk.device.data.datasource

import com.zenvitec.buzzscreen.sdk.device.data.model.InitDeviceResponse
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.Response

internal object ResponseMapper : Function<Response<InitDeviceResponse>, Single<InitDeviceResponse>> {
    override fun apply(responseRaw: Response<InitDeviceResponse>): Single<InitDeviceResponse> {
        val response = responseRaw.body()
        return if (responseRaw.isSuccessful && response != null) {
            Single.just(response)
        } else {
            // An HTTP error or a success with no body both land here; the throw makes the Single
            // fail with the status message.
            throw Exception(responseRaw.message())
        }
    }
}
