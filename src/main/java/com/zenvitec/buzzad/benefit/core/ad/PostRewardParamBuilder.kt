package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import javax.inject.Inject

/**
 * Parameters of a reward request, signed with the checksum of ChecksumBuilder.
 */
class PostRewardParamBuilder @Inject constructor() {
    fun build(appId: String, unitId: String, ad: Ad, userProfile: UserProfile?, slot: Int): Map<String, String> {
        val deviceId = (userProfile?.userDeviceId ?: 0).toString()
        val ifa = userProfile?.adId ?: ""
        val unitDeviceToken = userProfile?.userId ?: ""
        val campaignType = ad.revenueType ?: ""
        val checksum = ChecksumBuilder()
            .deviceId(deviceId)
            .ifa(ifa)
            .unitDeviceToken(unitDeviceToken)
            .appId(appId)
            .campaignId(ad.id.toString())
            .campaignType(campaignType)
            .campaignName(ad.name ?: "")
            .campaignOwnerId(ad.ownerId ?: "")
            .campaignIsMedia(if (ad.isMedia) "1" else "0")
            .slot(slot)
            .reward(ad.reward)
            .baseReward(ad.baseReward)
            .build()
        return linkedMapOf(
            "app_id" to appId,
            "unit_id" to unitId,
            "device_id" to deviceId,
            "ifa" to ifa,
            "unit_device_token" to unitDeviceToken,
            "campaign_id" to ad.id.toString(),
            "campaign_type" to campaignType,
            "campaign_name" to (ad.name ?: ""),
            "campaign_owner_id" to (ad.ownerId ?: ""),
            "campaign_is_media" to if (ad.isMedia) "1" else "0",
            "slot" to slot.toString(),
            "reward" to ad.reward.toString(),
            "base_reward" to ad.baseReward.toString(),
            "checksum" to (checksum ?: "")
        )
    }
}
