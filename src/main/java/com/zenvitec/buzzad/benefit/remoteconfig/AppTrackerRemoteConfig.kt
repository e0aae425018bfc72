/*
 * Keeps a process-wide singleton that reports whether app tracking is enabled, backed by a
 * RemoteConfig created once by init. fetchAppTrackingEnabled answers false until init has run.
 * After that it fetches configs and maps them through TrackingEnabledMapper at most once per
 * eight-hour window, caching the last value and its time in memory. A failed fetch falls back to
 * the cached value, which starts as false.
 */
package com.zenvitec.buzzad.benefit.remoteconfig

import android.content.Context

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.RemoteConfig

import io.reactivex.Single

import java.util.Date

class AppTrackerRemoteConfig {
    private lateinit var remoteConfig: RemoteConfig

    /**
     * Null until the first successful fetch, so isFetchRequired returns true and the first call
     * after init always fetches.
     */
    private var lastUpdated: Date? = null
    private var lastAppTrackerEnabled: Boolean = false

    private fun isFetchRequired(): Boolean = lastUpdated?.let {
        Date().time > it.time + UPDATE_INTERVAL
    } ?: true

    fun fetchAppTrackingEnabled(): Single<Boolean> {
        BuzzLog.d(LOG_TAG, "remoteConfig.isInitialized: ${this::remoteConfig.isInitialized}")
        return if (this::remoteConfig.isInitialized) {
            if(isFetchRequired()) {
                remoteConfig.fetchConfigs()
                    .map(TrackingEnabledMapper())
                    .doOnSuccess { lastUpdated = Date() }
                    .doOnSuccess { lastAppTrackerEnabled = it }
                    .onErrorReturn {
                        BuzzLog.d(LOG_TAG, "AppTracking Config Fetching is failure. Use lastUpdatedConfig[$lastAppTrackerEnabled]", it)
                        lastAppTrackerEnabled
                    }
            } else {
                BuzzLog.d(LOG_TAG, "AppTracking is ${if (lastAppTrackerEnabled) "enabled" else "disabled"}. found from cache")
                Single.just(lastAppTrackerEnabled)
            }
        } else {
            BuzzLog.d(LOG_TAG, "AppTracking is disabled. remote config is not initialized")
            Single.just(false)
        }
    }

    fun init(
        context: Context,
        appId: String,
        adId: String,
        token: String
    ) {
        // Repeated calls keep the first RemoteConfig, and later appId, adId or token values are
        // ignored.
        if (!this::remoteConfig.isInitialized) {
            remoteConfig = RemoteConfig(context, buildConfigParams(appId, adId, token))
        }
    }

    private fun buildConfigParams(
        appId: String,
        adId: String,
        token: String
    ): ConfigParams {
        val baseUrl = BuzzAdBenefitCore.getBaseUrl()

        return ConfigParams.Builder(appId, baseUrl)
            .ifa(adId)
            .sdkName("BuzzAdBenefit")
            .sdkVersion("2.31.0")
            .sdkVersionCode(34007)
            .authToken(token)
            .build()
    }

    companion object {
        private const val LOG_TAG = "BuzzAdBenefitRemoteConfig"
        const val KEY_APP_TRACKING_ENABLED = "buzz_app_tracking_enabled"

        /**
         * 8 h × 60 min × 60 s × 1000 ms = 28,800,000 ms.
         */
        const val UPDATE_INTERVAL: Long = 8L * 60 * 60 * 1000

        @JvmStatic
        fun getInstance() = synchronized(this) {
            instance ?: AppTrackerRemoteConfig().also { instance = it }
        }

        @Volatile
        private var instance: AppTrackerRemoteConfig? = null
    }
}
