/*
 * Assembles the request for posting a reward. It gathers user and device identifiers, the
 * advertising id and campaign fields, and derives a slot time from the offset. It computes a
 * checksum over those values and packs everything, with the app id, into PostRewardParams. Each
 * call to build reads current values from the injected objects.
 */
package com.zenvitec.buzzscreen.sdk.reward

import com.zenvitec.buzzcore.utils.BuzzUtils
import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager
import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.buzzscreen.sdk.UserProfile
import com.zenvitec.buzzscreen.sdk.reward.domain.model.PostRewardParams
import com.zenvitec.dagger.base.qualifier.AppId
import javax.inject.Inject

class PostRewardParamsBuilder @Inject constructor(private val userProfile: UserProfile,
        private val advertisingIdManager: AdvertisingIdManager,
        @AppId private val appId: String) {

    fun build(unitId: String, campaign: Campaign, type: String, slotOffset: Int): PostRewardParams {
        val userDeviceId = userProfile.userDeviceId
        val ifa = advertisingIdManager.adid
        val userId = userProfile.userId

        val campaignId = campaign.id.toString()
        val campaignType = campaign.type
        val campaignName = campaign.name

        val ownerId = campaign.ownerIdByString
        val isMedia = campaign.isMediaByString
        // slotOffset goes straight to BuzzUtils.getSlotTime, and REWARD_DEFAULT_SLOT_OFFSET offers
        // callers 0.
        val slotTime = BuzzUtils.getSlotTime(slotOffset)

        val landingPoints = campaign.landingPointsWithoutActionPoints
        val baseReward = campaign.calculatedBaseReward

        // The checksum takes these twelve values in this order; appId and type are not among them.
        val checksum = BuzzUtils.checkGenerate(userDeviceId.toString(),
                ifa,
                userId,
                unitId,
                campaignId,
                campaignType,
                campaignName,
                ownerId,
                isMedia,
                slotTime,
                landingPoints,
                baseReward)

        // userId fills two adjacent positions, and the argument order must match the
        // PostRewardParams constructor.
        return PostRewardParams(appId, unitId, userDeviceId, ifa, userId, userId, type, campaignId, campaignType,
                campaignName, ownerId, isMedia, slotTime, landingPoints, baseReward, checksum)
    }

    companion object {
        const val REWARD_DEFAULT_SLOT_OFFSET = 0
    }

    enum class RewardType(val type: String) {
        Impression("imp")
    }
}
