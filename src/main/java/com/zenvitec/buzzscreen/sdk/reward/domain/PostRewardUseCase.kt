/*
 * Posts a reward through the injected repository.
 */
package com.zenvitec.buzzscreen.sdk.reward.domain

import com.zenvitec.buzzscreen.sdk.reward.domain.model.PostRewardParams
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class PostRewardUseCase @Inject constructor(
    private val rewardRepository: RewardRepository
) {
    /**
     * observeOn moves only the completion and error signals onto an io thread; it doesn't choose
     * where the repository's work runs.
     */
    fun execute(postRewardParams: PostRewardParams): Completable =
        rewardRepository.postReward(postRewardParams)
            .observeOn(Schedulers.io())
}
