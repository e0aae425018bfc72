/*
 * Domain contract for sending a device's video autoplay value, completing without a result.
 */
package com.zenvitec.buzzscreen.sdk.device.domain

import io.reactivex.Completable

interface DeviceV3Repository {

    fun setDeviceConfig(deviceId: Int, videoAutoplay: Int): Completable
}
