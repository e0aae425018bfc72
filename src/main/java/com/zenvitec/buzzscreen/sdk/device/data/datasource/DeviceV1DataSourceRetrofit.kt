/*
 * Initialises a device over HTTP: the params object is converted by ParamsBuilder.build, sent
 * through DeviceV1HttpClient on the IO scheduler, and the raw Retrofit response is unwrapped by
 * ResponseMapper.
 */
package com.zenvitec.buzzscreen.sdk.device.data.datasource

import com.zenvitec.buzzcore.utils.params.ParamsBuilder
import com.zenvitec.buzzscreen.sdk.device.data.model.InitDeviceParams
import com.zenvitec.buzzscreen.sdk.device.data.model.InitDeviceResponse
import com.zenvitec.buzzscreen.sdk.device.network.DeviceV1HttpClient
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class DeviceV1DataSourceRetrofit @Inject constructor(
    private val deviceV1HttpClient: DeviceV1HttpClient,
    private val paramsBuilder: ParamsBuilder,
) : DeviceV1DataSource {
    override fun initDevice(initDeviceParams: InitDeviceParams): Single<InitDeviceResponse> {
        // Built as soon as initDevice is called, before anyone subscribes.
        val params = paramsBuilder.build(initDeviceParams)
        return deviceV1HttpClient.initDevice(params)
            .subscribeOn(Schedulers.io())
            .flatMap(ResponseMapper)
    }
}
