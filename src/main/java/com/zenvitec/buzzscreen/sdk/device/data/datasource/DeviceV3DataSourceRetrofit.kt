/*
 * Writes the device config through DeviceV3HttpClient.putConfig, running the request on the IO
 * scheduler.
 */
package com.zenvitec.buzzscreen.sdk.device.data.datasource

import com.zenvitec.buzzscreen.sdk.feed.network.DeviceV3HttpClient
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class DeviceV3DataSourceRetrofit @Inject constructor(
    private val deviceV3HttpClient: DeviceV3HttpClient
) : DeviceV3DataSource {
    override fun setDeviceConfig(deviceId: Int, videoAutoplay: Int): Completable {
        // Success or failure is exactly what the client's Completable reports.
        return deviceV3HttpClient.putConfig(deviceId, videoAutoplay)
            .subscribeOn(Schedulers.io())
    }
}
