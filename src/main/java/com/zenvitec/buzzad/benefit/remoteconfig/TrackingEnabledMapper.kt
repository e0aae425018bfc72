/*
 * Turns a fetched Config into the tracking-enabled flag by reading the key defined in
 * AppTrackerRemoteConfig, and enables tracking when the key is absent.
 */
package com.zenvitec.buzzad.benefit.remoteconfig

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.domain.model.Config

import io.reactivex.functions.Function

internal class TrackingEnabledMapper: Function<Config, Boolean> {
    companion object {
        private const val LOG_TAG = "BuzzAdBenefitRemoteConfig"
    }

    override fun apply(config: Config): Boolean =
        config.getValue(AppTrackerRemoteConfig.KEY_APP_TRACKING_ENABLED)?.let {
            // Kotlin's toBoolean is true only for "true" in any letter case, so "1" or "yes" give
            // false.
            val isTrackingEnabled = it.toBoolean()
            BuzzLog.d(LOG_TAG, "AppTracking is ${if (isTrackingEnabled) "enabled" else "disabled"}")
            isTrackingEnabled
        } ?: true.also {
            BuzzLog.d(LOG_TAG, "AppTracking is enabled. There is no key in remote configs")
        }
}
