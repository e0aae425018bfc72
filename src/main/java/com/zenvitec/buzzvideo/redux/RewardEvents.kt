/*
 * Actions carrying the reward countdown value, plus requesting or marking a reward request.
 */
package com.zenvitec.buzzvideo.redux

sealed class RewardEvents : BuzzVideoAction {
    data class RewardProgressLeftTimeChanged(val leftTime: Long) : RewardEvents()
    object RequestRewardPostback : RewardEvents()
    object RequestedRewardOnProgress : RewardEvents()
}
