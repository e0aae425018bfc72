package com.zenvitec.buzzscreen.sdk.reward.settings

import com.zenvitec.buzzscreen.sdk.BuzzScreen

/**
 * The reward limits of whichever pipeline runs: V3 when BuzzScreen has it on, else V1.
 */
class RewardSettingsProxy(
    private val rewardSettingsV1: RewardSettings,
    private val rewardSettingsV3: RewardSettings
) : RewardSettings {
    private fun current() = if (BuzzScreen.getInstance().isV3Enabled) rewardSettingsV3 else rewardSettingsV1

    override fun getHourlyLimit(): Int = current().getHourlyLimit()
    override fun getBaseHourlyLimit(): Int = current().getBaseHourlyLimit()
    override fun getBaseInitPeriod(): Int = current().getBaseInitPeriod()
}
