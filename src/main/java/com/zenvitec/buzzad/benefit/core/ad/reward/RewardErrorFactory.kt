package com.zenvitec.buzzad.benefit.core.ad.reward

import javax.inject.Inject

/**
 * Turns the reward server's HTTP status into a RewardError.
 */
class RewardErrorFactory @Inject constructor() {
    fun create(statusCode: Int): RewardError = RewardError(
        when (statusCode) {
            409 -> RewardError.ErrorType.ALREADY_PARTICIPATED
            410 -> RewardError.ErrorType.MISSING_REWARD
            412 -> RewardError.ErrorType.TOO_SHORT_TO_PARTICIPATE
            in 400..499 -> RewardError.ErrorType.REQUEST_ERROR
            in 500..599 -> RewardError.ErrorType.UNKNOWN_SERVER_ERROR
            else -> RewardError.ErrorType.UNKNOWN_ERROR
        }
    )

    fun create(throwable: Throwable): RewardError = RewardError(throwable)
}
