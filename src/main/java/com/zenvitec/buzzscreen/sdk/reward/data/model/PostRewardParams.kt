/*
 * Holds the reward request as sixteen String fields. Each field is tagged by @Key with its
 * parameter name, and the class as a whole is tied by @Params to the "/rewards" path.
 */
package com.zenvitec.buzzscreen.sdk.reward.data.model

import com.zenvitec.buzzcore.utils.params.annotation.Key
import com.zenvitec.buzzcore.utils.params.annotation.Params
import com.zenvitec.buzzcore.utils.params.annotation.Required

@Params(path = "/rewards")
data class PostRewardParams(
    @field:Key("app_id") @field:Required var appId: String,
    @field:Key("unit_id") var unitId: String,
    @field:Key("device_id") @field:Required var deviceId: String,
    @field:Key("ifa") @field:Required var ifa: String,
    @field:Key("unit_device_token") @field:Required var unitDeviceToken: String,
    @field:Key("client_unit_device_token") var clientUnitDeviceToken: String,
    @field:Key("type") @field:Required val type: String,
    @field:Key("campaign_id") @field:Required val campaignId: String,
    @field:Key("campaign_type") val campaignType: String,
    @field:Key("campaign_name") @field:Required val campaignName: String,
    @field:Key("campaign_owner_id") val campaignOwnerID: String,
    @field:Key("campaign_is_media") val campaignIsMedia: String,
    @field:Key("slot") val slot: String,
    @field:Key("reward") val reward: String,
    @field:Key("base_reward") val baseReward: String,
    @field:Key("check") val checksum: String,
)
