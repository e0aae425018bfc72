/*
 * Reward slice of state: leftTimeForReward defaults to -1, the text size to 10 sp and the request
 * flag to false.
 */
package com.zenvitec.buzzvideo.redux

data class RewardState(
    var leftTimeForReward: Long = -1,
    var rewardProgressInnerTextSizeSp: Float = 10f,
    var requestedRewardOnProgress: Boolean = false,
)
