/*
 * Domain contract that the data layer implements, keeping callers free of mapping and data-source
 * details.
 */
package com.zenvitec.buzzscreen.sdk.reward.domain

import com.zenvitec.buzzscreen.sdk.reward.domain.model.PostRewardParams
import io.reactivex.Completable

/**
 * Repository for reward operations
 */
interface RewardRepository {
    fun postReward(postRewardParams: PostRewardParams): Completable
}
