/*
 * Holds the lock screen's reward, limit and ad-to-content ratio values, with a default for each
 * one that is not supplied.
 */
package com.zenvitec.buzzscreen.sdk.unit

/**
 * Every parameter has a default, so LockScreenSettings() builds an all-default instance; as a data
 * class, its equality and copy cover all nine values.
 */
data class LockScreenSettings (
        val baseReward: Int = DEFAULT_BASE_REWARD,
        val baseInitPeriod: Int = DEFAULT_BASE_INIT_PERIOD,
        val baseHourLimit: Int = DEFAULT_BASE_HOUR_LIMIT,
        val firstScreenAdRatio: Int = DEFAULT_FIRST_SCREEN_AD_RATIO,
        val firstScreenContentRatio: Int = DEFAULT_FIRST_SCREEN_CONTENT_RATIO,
        val pagerAdRatio: Int = DEFAULT_PAGER_AD_RATIO,
        val pagerContentRatio: Int = DEFAULT_PAGER_CONTENT_RATIO,
        val pageLimit: Int = DEFAULT_PAGE_LIMIT,
        val hourLimit: Int = DEFAULT_HOUR_LIMIT) {
    /**
     * LockScreenSettingsMapper also reads the four ratio defaults when a key is missing from a
     * ratio map.
     */
    companion object {
        const val DEFAULT_BASE_REWARD = 0
        const val DEFAULT_BASE_INIT_PERIOD = 3600
        const val DEFAULT_BASE_HOUR_LIMIT = 0
        const val DEFAULT_FIRST_SCREEN_AD_RATIO = 9
        const val DEFAULT_FIRST_SCREEN_CONTENT_RATIO = 1
        const val DEFAULT_PAGER_AD_RATIO = 1
        const val DEFAULT_PAGER_CONTENT_RATIO = 2
        const val DEFAULT_PAGE_LIMIT = 20
        const val DEFAULT_HOUR_LIMIT = 0
    }
}
