package com.zenvitec.buzzad.benefit

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.models.BaseReward
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import io.reactivex.Maybe

/**
 * Gives the current user a unit's base reward when one is due.
 */
class BaseRewardManager(
    private val baseRewardUseCase: BaseRewardUseCase,
    private val core: BuzzAdBenefitCore
) {
    /**
     * Emits the reward received, or completes empty when none is due or there is no user.
     */
    fun requestBaseReward(unitId: String): Maybe<BaseReward> {
        val profile = core.userProfile ?: return Maybe.empty()
        if (profile.userId.isNullOrEmpty()) return Maybe.empty()
        return baseRewardUseCase.fetchFeedBaseReward(profile.userId, profile.adId, profile.userDeviceId, unitId)
            .filter { it.amount > 0 }
            .flatMap { reward ->
                baseRewardUseCase.requestBaseReward(profile.userId, profile.adId, profile.userDeviceId, unitId, reward)
                    .andThen(Maybe.just(reward))
            }
    }
}
