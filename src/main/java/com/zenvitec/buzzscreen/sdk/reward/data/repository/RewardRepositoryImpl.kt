/*
 * Posts a reward by mapping domain parameters and passing the result to the data source, whose
 * Completable is returned unchanged.
 */
package com.zenvitec.buzzscreen.sdk.reward.data.repository

import com.zenvitec.buzzscreen.sdk.reward.data.datasource.RewardDataSource
import com.zenvitec.buzzscreen.sdk.reward.data.mapper.PostRewardParamsMapper
import com.zenvitec.buzzscreen.sdk.reward.domain.RewardRepository
import com.zenvitec.buzzscreen.sdk.reward.domain.model.PostRewardParams
import io.reactivex.Completable
import javax.inject.Inject

class RewardRepositoryImpl @Inject constructor(
    private val rewardDataSource: RewardDataSource,
    private val postRewardParamsMapper: PostRewardParamsMapper
) : RewardRepository {

    /**
     * Mapping runs as soon as this is called, before any subscription; the returned Completable
     * decides when the post happens.
     */
    override fun postReward(postRewardParams: PostRewardParams): Completable =
        rewardDataSource.postReward(postRewardParamsMapper.transform(postRewardParams))
}
