/*
 * Converts the domain-layer reward request into the data-layer PostRewardParams, copying each
 * field one to one and turning four of them into text.
 */
package com.zenvitec.buzzscreen.sdk.reward.data.mapper

import com.zenvitec.buzzscreen.sdk.reward.data.model.PostRewardParams

import javax.inject.Inject

class PostRewardParamsMapper @Inject constructor() {
    /**
     * The domain type has the same simple name as the imported data model, so it is written here
     * with its full package.
     */
    fun transform(postRewardParams: com.zenvitec.buzzscreen.sdk.reward.domain.model.PostRewardParams): PostRewardParams {
        // deviceId, slot, reward and baseReward go through string templates, so each becomes its
        // toString text; a null value would become the text "null".
        return PostRewardParams(
            appId = postRewardParams.appId,
            unitId = postRewardParams.unitId,
            deviceId = "${postRewardParams.deviceId}",
            ifa = postRewardParams.ifa,
            unitDeviceToken = postRewardParams.unitDeviceToken,
            clientUnitDeviceToken = postRewardParams.clientUnitDeviceToken,
            type = postRewardParams.type,
            campaignId = postRewardParams.campaignId,
            campaignType = postRewardParams.campaignType,
            campaignName = postRewardParams.campaignName,
            campaignOwnerID = postRewardParams.campaignOwnerID,
            campaignIsMedia = postRewardParams.campaignIsMedia,
            slot = "${postRewardParams.slot}",
            reward = "${postRewardParams.reward}",
            baseReward = "${postRewardParams.baseReward}",
            checksum = postRewardParams.checksum,
        )
    }
}
