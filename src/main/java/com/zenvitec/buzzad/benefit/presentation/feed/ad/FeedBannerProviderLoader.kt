package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.content.Context
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.adnadloader.SdkBannerProviderFactory
import com.zenvitec.buzzad.benefit.core.models.CreativeBannerSdk
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Loads the [SdkBannerProvider] for each native ad once. Non-thread-safe.
 */
class FeedBannerProviderLoader(private val providerFactory: SdkBannerProviderFactory) {
    /**
     * A key with a null value means loading was attempted and gave no banner, which is different
     * from no key (never attempted).
     */
    private val bannerProviderMap = HashMap<NativeAd, SdkBannerProvider?>()

    fun clear() {
        // Providers are destroyed before the map is emptied, so later loads create new providers.
        bannerProviderMap.values.forEach { it?.onDestroy() }
        bannerProviderMap.clear()
    }

    /**
     * Loads the banner provider. If loading has already been attempted for the native ad, returns the
     * previously loaded provider, or fails with "No fill" if none was loaded. Otherwise loads a new provider
     * and fails if an error occurs while loading it.
     */
    fun loadBannerProvider(context: Context, nativeAd: NativeAd): Single<SdkBannerProvider> {
        return Single.create { emitter ->
            val ad = nativeAd.ad
            // Throws ClassCastException inside create, reported as an error, when the creative is
            // not a banner SDK creative.
            val creativeSdk = ad.creative as CreativeBannerSdk
            // Already attempted: replay the cached result instead of loading again, even if the
            // earlier attempt failed.
            if (bannerProviderMap.containsKey(nativeAd)) {
                // If banner loading already has been attempted, wraps up the result and returns.
                // This avoids redundantly loading banner provider twice for the same native ad.
                val provider = bannerProviderMap[nativeAd]
                if (!emitter.isDisposed) {
                    if (provider == null) {
                        // A cached null from a load error or refresh failure is reported as no
                        // fill.
                        emitter.onError(IllegalStateException("No fill"))
                    } else {
                        emitter.onSuccess(provider)
                    }
                }
                return@create
            }

            // Fetch banner provider.
            providerFactory.create(context, creativeSdk.adnAdLoadData)
                .timeout(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ provider ->
                    // Map loaded banner provider.
                    bannerProviderMap[nativeAd] = provider

                    // The result is cached before the disposal check, so a disposed subscriber
                    // still saves the load for later.
                    if (!emitter.isDisposed) {
                        // Wrap up result.
                        if (provider != null) {
                            // If the factory emits null, the emitter is never completed, though
                            // the null is still cached as an attempt.
                            emitter.onSuccess(provider)
                        }
                    }
                }, { throwable ->
                    // Map null banner provider to disable subsequent loads.
                    bannerProviderMap[nativeAd] = null

                    // Errors include the 5000 ms timeout; all of them cache null so the same ad is
                    // never loaded again.
                    if (!emitter.isDisposed) {
                        // Wrap up result.
                        emitter.onError(throwable)
                    }
                })
        }
    }

    /**
     * Marks the ad as no fill without destroying its old provider; clear does not destroy it
     * either once it is replaced by null.
     */
    fun onBannerRefreshFailed(nativeAd: NativeAd) {
        // When banner refresh fails, map a null provider so later loads report no fill.
        bannerProviderMap[nativeAd] = null
    }

    /**
     * Returns `true` if banner is loaded, `false` otherwise.
     */
    fun isFilled(): Boolean = bannerProviderMap.values.filterNotNull().any()

    /**
     * Returns `true` if banner load has been attempted, `false` otherwise.
     */
    fun hasAttemptedBannerLoad(nativeAd: NativeAd): Boolean = bannerProviderMap.containsKey(nativeAd)

    /**
     * Returns loaded [SdkBannerProvider].
     */
    fun getBannerProvider(nativeAd: NativeAd): SdkBannerProvider? = bannerProviderMap[nativeAd]

    companion object
}
