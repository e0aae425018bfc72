/*
 * Turns a parsed reward configuration record into the domain RewardConfig by copying app id,
 * enabled flag, amount and ended flag unchanged.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.mapper

import com.zenvitec.buzzscreen.sdk.userreferral.data.model.RewardConfigEntity
import com.zenvitec.buzzscreen.sdk.userreferral.domain.model.RewardConfig

import javax.inject.Inject

class RewardConfigMapper @Inject constructor() {

    /**
     * Holds no state, and each call returns a new object.
     */
    fun transform(rewardConfigEntity: RewardConfigEntity): RewardConfig {
        return RewardConfig(
            appId = rewardConfigEntity.appId,
            enabled = rewardConfigEntity.enabled,
            amount = rewardConfigEntity.amount,
            ended = rewardConfigEntity.ended
        )
    }
}
