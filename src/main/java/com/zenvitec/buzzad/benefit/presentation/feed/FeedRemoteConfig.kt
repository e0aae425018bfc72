/*
 * Fetches the feed's remote configuration and keeps its parsed UI section in memory for banner
 * lookups. Construction builds the RemoteConfig from app, unit and auth data and starts one update
 * at once. Each update runs on the io scheduler, then on the main thread parses the
 * "buzzad_feed_ui_config" string into a map of JSON elements. getFeedBannerConfig runs another
 * update before reading the "adn_banner" entry from that map, so every banner request waits for a
 * refresh. The map is shared by all updates and only ever gains or overwrites keys.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.presentation.feed.config.FeedBannerConfig
import com.zenvitec.dagger.base.qualifier.AppId
import com.zenvitec.dagger.base.qualifier.UnitId
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.RemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class FeedRemoteConfig @Inject constructor(
    context: Context,
    @AppId private val appId: String,
    @UnitId private val unitId: String,
    private val authManager: AuthManager
) {
    /**
     * Built from the constructor properties, which are assigned before this initializer runs;
     * unitId must parse as a Long or construction throws NumberFormatException.
     */
    private val remoteConfig = RemoteConfig(context, buildConfigParams())
    private val gson = Gson()
    private val configMap = HashMap<String, JsonElement>()

    companion object {
        private const val KEY_BUZZAD_FEED_UI_CONFIG = "buzzad_feed_ui_config"
        private const val KEY_ADN_BANNER = "adn_banner"
        private const val TAG = "FeedRemoteConfig"
    }

    /**
     * Must stay below the field initializers, since it uses remoteConfig and configMap; a failed
     * update is only logged.
     */
    init {
        updateRemoteConfig().subscribe({}, { BuzzLog.e(TAG, "Failed to update remote config", it) })
    }

    private fun buildConfigParams(): ConfigParams =
        ConfigParams.Builder(appId, BuzzAdBenefitCore.getBaseUrl())
            .unitId(unitId.toLong())
            .ifa(authManager.userProfile.adId)
            .sdkName("BuzzAdBenefit")
            .sdkVersion("2.31.0")
            .sdkVersionCode(34007)
            .authToken(authManager.authToken)
            .build()

    private fun loadConfigMap() {
        val configResult = remoteConfig.getString(KEY_BUZZAD_FEED_UI_CONFIG, "")
        // A blank or missing value leaves configMap as it was, so entries from an earlier update
        // stay in use.
        if (configResult.isNotBlank()) {
            try {
                val type = object : TypeToken<Map<String, JsonElement>>() {}.type
                // putAll merges rather than replaces, so a key dropped from a later config keeps
                // its old value.
                configMap.putAll(gson.fromJson(configResult, type))
            } catch (e: Exception) {
                BuzzLog.e(TAG, "Failed to parse remote config data", e)
            }
        }
    }

    private fun updateRemoteConfig(): Completable {
        return Completable.create { emitter ->
            remoteConfig.update()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        // Runs even when the caller has already disposed, so the map is refreshed
                        // either way.
                        loadConfigMap()
                        if (!emitter.isDisposed) {
                            emitter.onComplete()
                        }
                    },
                    { throwable ->
                        if (!emitter.isDisposed) {
                            emitter.onError(throwable)
                        }
                    }
                )
        }
    }

    fun getFeedBannerConfig(): Single<FeedBannerConfig> {
        return Single.create<FeedBannerConfig> { emitter ->
            updateRemoteConfig()
                .subscribe(
                    {
                        if (emitter.isDisposed) return@subscribe

                        try {
                            val bannerElement = configMap[KEY_ADN_BANNER]
                            // A missing "adn_banner" key gives a null element, which Gson maps to
                            // null, so a default FeedBannerConfig is returned instead.
                            val bannerConfig = gson.fromJson(bannerElement, FeedBannerConfig::class.java) ?: FeedBannerConfig()
                            emitter.onSuccess(bannerConfig)
                        } catch (e: Exception) {
                            emitter.onError(e)
                        }
                    },
                    { throwable ->
                        if (!emitter.isDisposed) {
                            emitter.onError(throwable)
                        }
                    }
                )
        }
    }
}
