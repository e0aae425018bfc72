/*
 * Implements DeviceV3Repository by passing setDeviceConfig's arguments unchanged to
 * DeviceV3DataSource. It adds no mapping, threading or error handling, so the data source's
 * Completable reaches callers as it is.
 */
package com.zenvitec.buzzscreen.sdk.device.data.repository

import com.zenvitec.buzzscreen.sdk.device.data.datasource.DeviceV3DataSource
import com.zenvitec.buzzscreen.sdk.device.domain.DeviceV3Repository
import io.reactivex.Completable
import javax.inject.Inject

class DeviceV3RepositoryImpl @Inject constructor(
    private val deviceV3DataSource: DeviceV3DataSource
) : DeviceV3Repository {

    override fun setDeviceConfig(deviceId: Int, videoAutoplay: Int): Completable {
        return deviceV3DataSource.setDeviceConfig(deviceId, videoAutoplay)
    }
}
