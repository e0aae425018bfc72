/*
 * Converts the combined user response into the domain User: its device-user part goes through
 * DeviceUserMapper, its reward-config part goes through RewardConfigMapper, and the two results
 * are paired.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.mapper

import com.zenvitec.buzzscreen.sdk.userreferral.data.model.UserEntity
import com.zenvitec.buzzscreen.sdk.userreferral.domain.model.User

import javax.inject.Inject

class UserMapper @Inject constructor(
    private val deviceUserMapper: DeviceUserMapper,
    private val rewardConfigMapper: RewardConfigMapper
) {

    fun transform(userEntity: UserEntity): User {
        return User(
            deviceUser = deviceUserMapper.transform(userEntity.deviceUser),
            rewardConfig = rewardConfigMapper.transform(userEntity.rewardConfig)
        )
    }
}
