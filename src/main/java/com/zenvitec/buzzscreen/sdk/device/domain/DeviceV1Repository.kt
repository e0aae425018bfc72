/*
 * Domain contract that initializes the device and emits the resulting Device once.
 */
package com.zenvitec.buzzscreen.sdk.device.domain

import com.zenvitec.buzzscreen.sdk.device.domain.model.Device
import io.reactivex.Single

interface DeviceV1Repository {
    fun initDevice(): Single<Device>
}
