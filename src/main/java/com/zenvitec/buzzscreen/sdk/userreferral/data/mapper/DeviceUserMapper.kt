/*
 * Copies each field of a JSON-parsed device user record into the domain DeviceUser one to one,
 * with no conversion or checks.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.mapper

import com.zenvitec.buzzscreen.sdk.userreferral.data.model.DeviceUserEntity
import com.zenvitec.buzzscreen.sdk.userreferral.domain.model.DeviceUser

import javax.inject.Inject

class DeviceUserMapper @Inject constructor() {

    /**
     * Holds no state, so one injected instance can serve every caller.
     */
    fun transform(devidUserEntity: DeviceUserEntity): DeviceUser {
        return DeviceUser(
            id = devidUserEntity.id,
            deviceId = devidUserEntity.deviceId,
            code = devidUserEntity.code,
            referrerId = devidUserEntity.referrerId,
            isVerified = devidUserEntity.isVerified
        )
    }
}
