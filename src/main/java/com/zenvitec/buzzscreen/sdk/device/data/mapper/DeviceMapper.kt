/*
 * Maps the data-layer device entity to the domain Device model.
 */
package com.zenvitec.buzzscreen.sdk.device.data.mapper

import com.zenvitec.buzzscreen.sdk.device.data.model.DeviceEntity
import com.zenvitec.buzzscreen.sdk.device.domain.model.Device

import javax.inject.Inject

class DeviceMapper @Inject constructor() {
    fun transform(deviceEntity: DeviceEntity): Device {
        // The entity holds only an id, so only that is passed.
        return Device(deviceEntity.id)
    }
}
