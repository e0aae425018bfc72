package com.zenvitec.buzzscreen.sdk.reward.settings

import com.zenvitec.locker.CampaignSettings

/**
 * Reward limits of the V2 (allocation) pipeline, as the allocation's settings set them.
 */
class RewardSettingsV1(private val campaignSettings: CampaignSettings) : RewardSettings {
    override fun getHourlyLimit(): Int = campaignSettings.hourlyLimit
    override fun getBaseHourlyLimit(): Int = campaignSettings.baseHourlyLimit
    override fun getBaseInitPeriod(): Int = campaignSettings.baseInitPeriod
}
