/*
 * Data-layer contract for sending one reward post as a Completable.
 */
package com.zenvitec.buzzscreen.sdk.reward.data.datasource

import com.zenvitec.buzzscreen.sdk.reward.data.model.PostRewardParams
import io.reactivex.Completable

interface RewardDataSource {
    fun postReward(postRewardParams: PostRewardParams): Completable
}
