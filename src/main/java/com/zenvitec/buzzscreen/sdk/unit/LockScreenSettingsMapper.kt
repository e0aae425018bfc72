/*
 * Converts the library's settings model into this SDK's flat LockScreenSettings, splitting each
 * ratio map into separate ad and content fields.
 */
package com.zenvitec.buzzscreen.sdk.unit

class LockScreenSettingsMapper {
    fun transform(lockScreenSettings: com.zenvitec.lib.unit.domain.model.settings.LockScreenSettings): LockScreenSettings {
        // Arguments are positional, so their order must match the constructor; a missing "ad" or
        // "content" key falls back to its default, e.g. a pagerRatio without "content" gives
        // pagerContentRatio 2.
        return LockScreenSettings(
                lockScreenSettings.baseReward,
                lockScreenSettings.baseInitPeriod,
                lockScreenSettings.baseHourLimit,
                lockScreenSettings.firstScreenRatio["ad"] ?: LockScreenSettings.DEFAULT_FIRST_SCREEN_AD_RATIO,
                lockScreenSettings.firstScreenRatio["content"] ?: LockScreenSettings.DEFAULT_FIRST_SCREEN_CONTENT_RATIO,
                lockScreenSettings.pagerRatio["ad"] ?: LockScreenSettings.DEFAULT_PAGER_AD_RATIO,
                lockScreenSettings.pagerRatio["content"] ?: LockScreenSettings.DEFAULT_PAGER_CONTENT_RATIO,
                lockScreenSettings.pageLimit,
                lockScreenSettings.hourLimit
        )
    }

    companion object
}
