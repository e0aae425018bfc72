package com.zenvitec.lib.unit.domain.model.settings

/**
 * Settings of a lock-screen unit; ratios are keyed "ad" and "content".
 */
data class LockScreenSettings(
    val baseReward: Int,
    val baseInitPeriod: Int,
    val baseHourLimit: Int,
    val firstScreenRatio: Map<String, Int>,
    val pagerRatio: Map<String, Int>,
    val pageLimit: Int,
    val hourLimit: Int
)
