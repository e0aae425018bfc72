/*
 * Holds the inputs for posting one reward: app and device identity, campaign details and amounts.
 */
package com.zenvitec.buzzscreen.sdk.reward.domain.model

/**
 * Only the first six properties are var, so they can change after construction.
 */
data class PostRewardParams(
    var appId: String,
    var unitId: String,
    var deviceId: Int,
    var ifa: String,
    var unitDeviceToken: String,
    var clientUnitDeviceToken: String,
    val type: String,
    val campaignId: String,
    val campaignType: String,
    val campaignName: String,
    val campaignOwnerID: String,
    val campaignIsMedia: String,
    val slot: Int,
    val reward: Int,
    val baseReward: Int,
    val checksum: String
)
