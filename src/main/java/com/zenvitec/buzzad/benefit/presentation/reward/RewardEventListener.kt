package com.zenvitec.buzzad.benefit.presentation.reward

/**
 * Told the steps of a campaign's reward.
 */
interface RewardEventListener {
    fun onClicked()
    fun onRequested()
    fun onSuccess()
    fun onFailure(rewardResult: RewardResult)
}
