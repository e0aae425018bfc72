/*
 * Registers a device with the V1 service, turning InitDeviceParams into a Single that emits the
 * service's InitDeviceResponse.
 */
package com.zenvitec.buzzscreen.sdk.device.data.datasource

import com.zenvitec.buzzscreen.sdk.device.data.model.InitDeviceParams
import com.zenvitec.buzzscreen.sdk.device.data.model.InitDeviceResponse
import io.reactivex.Single

interface DeviceV1DataSource {
    fun initDevice(initDeviceParams: InitDeviceParams): Single<InitDeviceResponse>
}
