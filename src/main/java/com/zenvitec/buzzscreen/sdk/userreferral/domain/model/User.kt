/*
 * Pairs a device's referral record with its app's reward settings.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.domain.model

data class User(
    val deviceUser: DeviceUser,
    val rewardConfig: RewardConfig
)
