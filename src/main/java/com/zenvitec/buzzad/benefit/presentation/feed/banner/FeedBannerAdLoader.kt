/*
 * Loads a single SDK banner ad for a unit id, then a provider able to show it, each as an RxJava
 * Single. loadBannerAd asks AdsLoader for one SDK_BANNER ad and fails when the result is empty.
 * Its ad is then passed to loadBannerProvider, which builds the provider from the ad's banner
 * creative on the main thread. Every callback checks isDisposed first, so results that arrive
 * after unsubscription are dropped.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.banner

import android.content.Context
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.adnadloader.SdkBannerProviderFactory
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.AdType
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.CreativeBannerSdk
import com.zenvitec.buzzad.benefit.core.network.ApiException
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

internal object FeedBannerAdLoader {
    /**
     * unitId에 해당하는 단일 배너 애드를 반환해줍니다
     */
    fun loadBannerAd(unitId: String): Single<Ad> {
        // Each subscription starts its own AdsLoader request, and nothing runs until a subscriber
        // arrives.
        return Single.create { emitter ->
            AdsLoader(unitId).load(
                object : AdsLoader.OnAdsLoadedListener {
                    override fun onAdsLoaded(ads: Collection<Ad>) {
                        if (emitter.isDisposed) return
                        if (ads.isEmpty()) {
                            emitter.onError(AdError(ApiException.ErrorType.EMPTY_RESPONSE))
                            return
                        }
                        // Takes the first ad in the collection's iteration order. The request
                        // config asks for only one.
                        val ad: Ad = ArrayList(ads)[0]
                        emitter.onSuccess(ad)
                    }

                    override fun onError(exception: AdError) {
                        if (emitter.isDisposed) return
                        emitter.onError(exception)
                    }
                },
                createBannerRequestConfig()
            )
        }
    }

    private fun createBannerRequestConfig(): AdRequestConfig {
        return AdRequestConfig.Builder()
            .count(1)
            .supportedTypes(listOf(AdType.SDK_BANNER))
            .build()
    }

    /**
     * 단일 배너 애드를 매개변수로 받아 해당배너를 로드하기 위한 [SdkBannerProvider]를 반환합니다.
     *
     * @param ad 단일 배너 애드
     */
    fun loadBannerProvider(context: Context, ad: Ad): Single<SdkBannerProvider> {
        return Single.create(ProviderSubscriber(ad, context))
    }

    internal class ProviderSubscriber(private val ad: Ad, private val context: Context) : SingleOnSubscribe<SdkBannerProvider> {
        override fun subscribe(emitter: SingleEmitter<SdkBannerProvider>) {
            // Requires the ad's creative to be CreativeBannerSdk. Any other creative makes the
            // cast throw, and Single.create turns that into an error for the subscriber.
            val sdk: CreativeBannerSdk = ad.getCreative() as CreativeBannerSdk
            SdkBannerProviderFactory().create(
                context,
                AdnAdLoadData.Builder(sdk.adnNetwork, sdk.placementId).build()
            )
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProviderSuccessConsumer(emitter, sdk), ProviderErrorConsumer(emitter))
        }

        internal class ProviderSuccessConsumer(
            private val emitter: SingleEmitter<SdkBannerProvider>,
            private val sdk: CreativeBannerSdk
        ) : Consumer<SdkBannerProvider> {
            override fun accept(provider: SdkBannerProvider?) {
                if (emitter.isDisposed) return
                // A null provider is reported as an IllegalStateException naming the ad network,
                // not as a success.
                if (provider == null) {
                    emitter.onError(IllegalStateException("Missing SDK: " + sdk.adnNetwork))
                } else {
                    emitter.onSuccess(provider)
                }
            }
        }

        /**
         * Forwards the factory's failure unchanged unless the downstream has already been
         * disposed.
         */
        internal class ProviderErrorConsumer(private val emitter: SingleEmitter<SdkBannerProvider>) : Consumer<Throwable> {
            override fun accept(e: Throwable) {
                if (emitter.isDisposed) return
                emitter.onError(e)
            }
        }
    }
}
