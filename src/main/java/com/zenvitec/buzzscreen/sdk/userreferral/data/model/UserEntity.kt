/*
 * Top-level Gson response model that nests the device user under "user" and the reward settings
 * under "referral_config".
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.model

import com.google.gson.annotations.SerializedName

data class UserEntity(
    @SerializedName("user")
    val deviceUser: DeviceUserEntity,

    @SerializedName("referral_config")
    val rewardConfig: RewardConfigEntity
)
