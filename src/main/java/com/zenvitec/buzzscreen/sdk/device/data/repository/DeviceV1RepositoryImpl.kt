/*
 * Initializes the device through the V1 data source with default InitDeviceParams, then converts
 * the response's device into the domain Device with DeviceMapper and emits it as a Single.
 */
package com.zenvitec.buzzscreen.sdk.device.data.repository

import com.zenvitec.buzzscreen.sdk.device.data.datasource.DeviceV1DataSource
import com.zenvitec.buzzscreen.sdk.device.data.mapper.DeviceMapper
import com.zenvitec.buzzscreen.sdk.device.data.model.InitDeviceParams
import com.zenvitec.buzzscreen.sdk.device.domain.DeviceV1Repository
import com.zenvitec.buzzscreen.sdk.device.domain.model.Device
import io.reactivex.Single
import javax.inject.Inject

class DeviceV1RepositoryImpl @Inject constructor(
    private val deviceDataSource: DeviceV1DataSource,
    private val deviceMapper: DeviceMapper
) : DeviceV1Repository {
    override fun initDevice(): Single<Device> {
        // Each call builds fresh default params. If the mapper throws inside the flatMap lambda,
        // subscribers get it as an onError signal.
        return deviceDataSource.initDevice(InitDeviceParams()).flatMap {
            Single.just(deviceMapper.transform(it.device))
        }
    }
}
