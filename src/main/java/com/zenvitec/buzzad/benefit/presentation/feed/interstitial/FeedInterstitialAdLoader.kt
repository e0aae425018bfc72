/*
 * Loads a single ad for the feed interstitial in one of three ways, wrapping each callback-based
 * loader in an RxJava Single. loadSdkAd asks AdsLoader for one SDK-type ad through
 * loadAdWithTimeout. That helper turns the listener into a Single, fails on an empty result, times
 * out after five seconds, subscribes on the IO scheduler, and delivers on the main thread.
 * loadAdFromSdk renders an ad-network creative through SdkRendererFactory with the same timeout,
 * while loadNativeAd requests one native ad without a timeout. canLoadAdnAds reports whether
 * either of two ad-network SDKs is integrated.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

import android.content.Context
import com.zenvitec.adnadloader.SdkIntegrationChecker
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.adnadloader.SdkRendererFactory
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.AdType
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoaderParams
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object FeedInterstitialAdLoader {
    /**
     * Applied to both the AdsLoader and SDK renderer paths; a Single that has not emitted within
     * this time fails with a TimeoutException.
     */
    private const val LOAD_TIMEOUT_MILLIS = 5000L

    private fun loadAdWithTimeout(
        unitId: String,
        config: AdRequestConfig,
    ): Single<Ad> {
        return Single.create<Ad> { emitter ->
            AdsLoader(unitId).load(
                object : AdsLoader.OnAdsLoadedListener {
                    override fun onAdsLoaded(ads: MutableCollection<Ad>) {
                        // Skips emitting once the subscriber has gone, for example after the
                        // timeout fired or the caller disposed.
                        if (emitter.isDisposed) return
                        // An empty result is turned into an EMPTY_RESPONSE error, so subscribers
                        // always get either an ad or an error.
                        if (ads.isEmpty()) {
                            emitter.onError(AdError(ApiException.ErrorType.EMPTY_RESPONSE))
                            return
                        }
                        // Only the first ad of the collection is used, matching the request for a
                        // count of 1.
                        emitter.onSuccess(ads.elementAt(0))
                    }

                    override fun onError(error: AdError) {
                        if (emitter.isDisposed) return
                        emitter.onError(error)
                    }
                },
                config,
            )
        }.timeout(LOAD_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun canLoadAdnAds(): Boolean {
        val sdkIntegrationChecker = SdkIntegrationChecker()
        return sdkIntegrationChecker.hasAdFitIntegrated() || sdkIntegrationChecker.hasOutbrainIntegrated()
    }

    fun loadAdFromSdk(
        context: Context,
        creative: CreativeSdk,
    ): Single<SdkRenderer> {
        val sdkRenderer = SdkRendererFactory(context)
        val adnAdLoadData = creative.adnAdLoadData
        return sdkRenderer.create(adnAdLoadData)
            .timeout(LOAD_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun loadNativeAd(unitId: String): Single<NativeAd> {
        // No timeout or schedulers are applied here, so the caller controls both.
        return Single.create<NativeAd> { emitter ->
            val nativeAdLoader = NativeAdLoader(unitId)
            nativeAdLoader.loadAd(
                object : NativeAdLoader.OnAdLoadedListener {
                    override fun onAdLoaded(nativeAd: NativeAd) {
                        if (emitter.isDisposed) return
                        emitter.onSuccess(nativeAd)
                    }

                    override fun onLoadError(error: AdError) {
                        if (emitter.isDisposed) return
                        emitter.onError(error)
                    }
                },
                NativeAdLoaderParams.Builder()
                    .count(1)
                    .sdkTypeEnabled(true)
                    .refresh(true)
                    .build(),
            )
        }
    }

    fun loadSdkAd(unitId: String): Single<Ad> {
        val requestConfig = AdRequestConfig.Builder()
            .supportedTypes(listOf(AdType.SDK))
            .count(1)
            .build()

        return loadAdWithTimeout(unitId, requestConfig)
    }
}
