package com.zenvitec.buzzscreen.sdk.reward.settings

import com.zenvitec.buzzscreen.sdk.BuzzScreen
import com.zenvitec.buzzscreen.sdk.unit.LockScreenSettings
import com.zenvitec.lib.unit.domain.GetLockScreenUnitUseCase

/**
 * Reward limits of the V3 pipeline, from the lock-screen unit's settings (defaults until the unit
 * is fetched).
 */
class RewardSettingsV3(private val getLockScreenUnitUseCase: GetLockScreenUnitUseCase) : RewardSettings {
    private fun settings() = getLockScreenUnitUseCase.execute(BuzzScreen.getInstance().unitId)?.settings

    override fun getHourlyLimit(): Int = settings()?.hourLimit ?: LockScreenSettings.DEFAULT_HOUR_LIMIT
    override fun getBaseHourlyLimit(): Int = settings()?.baseHourLimit ?: LockScreenSettings.DEFAULT_BASE_HOUR_LIMIT
    override fun getBaseInitPeriod(): Int = settings()?.baseInitPeriod ?: LockScreenSettings.DEFAULT_BASE_INIT_PERIOD
}
