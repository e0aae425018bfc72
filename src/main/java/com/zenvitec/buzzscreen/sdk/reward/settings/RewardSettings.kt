package com.zenvitec.buzzscreen.sdk.reward.settings

/**
 * The hourly reward limits: how many rewards an hour, how many base (auto) rewards an hour, and
 * the period in seconds after which the base reward count starts over.
 */
interface RewardSettings {
    fun getHourlyLimit(): Int
    fun getBaseHourlyLimit(): Int
    fun getBaseInitPeriod(): Int
}
