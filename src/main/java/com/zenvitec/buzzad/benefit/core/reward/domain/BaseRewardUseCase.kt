package com.zenvitec.buzzad.benefit.core.reward.domain

import com.zenvitec.buzzad.benefit.core.models.BaseReward
import com.zenvitec.buzzad.benefit.core.reward.domain.repository.BaseRewardRepository
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The feed's base reward: how much is due to this user, and the request that gives it.
 */
class BaseRewardUseCase(
    private val appId: String,
    private val repository: BaseRewardRepository
) {
    fun fetchFeedBaseReward(userId: String?, adId: String?, userDeviceId: Int, unitId: String): Single<BaseReward> =
        repository.fetchBaseReward(params(userId, adId, userDeviceId, unitId))

    fun requestBaseReward(
        userId: String?,
        adId: String?,
        userDeviceId: Int,
        unitId: String,
        baseReward: BaseReward
    ): Completable = repository.requestBaseReward(
        params(userId, adId, userDeviceId, unitId) + mapOf(
            "base_reward_id" to baseReward.id.toString(),
            "amount" to baseReward.amount.toString()
        )
    )

    private fun params(userId: String?, adId: String?, userDeviceId: Int, unitId: String) = linkedMapOf(
        "app_id" to appId,
        "unit_id" to unitId,
        "unit_device_token" to (userId ?: ""),
        "ifa" to (adId ?: ""),
        "device_id" to userDeviceId.toString()
    )
}
