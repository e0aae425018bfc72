/*
 * Loads a banner ad for a unit, then a banner provider for that ad, and binds the provider to the
 * host view, reporting load, impression and click events to an optional listener. load builds the
 * CampaignInteractor first, then chains the ad fetch and the provider fetch, each run on the io
 * scheduler and observed on the main thread. The provider and the ad it was loaded for are cached
 * together, so a later load that returns an equal ad skips the provider fetch. pause, resume and
 * destroy forward to whichever provider is cached, and destroy also stops the impression tracker.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.banner

import android.view.View
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class FeedBannerAdPresenter(private val view: FeedBannerAdContract.View) : FeedBannerAdContract.Presenter {
    /**
     * Replaced on each onAdLoaded callback, and null until the first one.
     */
    private var impressionTracker: ImpressionTracker? = null
    
    private var bannerProvider: SdkBannerProvider? = null
    /**
     * The ad whose provider is cached; it is compared with equals in loadBannerProvider, so it is
     * written together with bannerProvider.
     */
    private var bannerProviderAd: Ad? = null
    private var interactor: CampaignInteractor? = null

    private fun loadBannerAd(unitId: String): Single<Ad> {
        return FeedBannerAdLoader.loadBannerAd(unitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    // Reuses the already loaded provider for the same ad, otherwise loads and keeps a new one
    private fun loadBannerProvider(ad: Ad): Single<SdkBannerProvider> {
        // Copying the field into a local lets the null check smart-cast it and keeps the value
        // fixed between the check and its use.
        val bannerProvider = bannerProvider
        return if (bannerProvider != null && bannerProviderAd == ad) {
            Single.just(bannerProvider)
        } else {
            FeedBannerAdLoader.loadBannerProvider(view.getContext(), ad)
                    .doOnSuccess {
                        this.bannerProvider = it
                        this.bannerProviderAd = ad
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    private fun initCampaignInteractor(unitId: String, sessionId: String?) {
        val unitConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(unitId, FeedConfig::class.java)
        interactor = CampaignInteractor(
            view.getContext(),
            sessionId,
            BuzzAdBenefitBase.getInstance().core.campaignEventDispatcher,
            unitConfig?.launcher ?: BuzzAdBenefitBase.getInstance().launcher
        )
    }

    override fun load(unitId: String, sessionId: String?, eventListener: FeedBannerAdEventListener?) {
        // This runs before the ad fetch because the impression and click callbacks read
        // interactor.
        initCampaignInteractor(unitId, sessionId)
        loadBannerAd(unitId)
                .subscribe({ ad ->
                    loadBannerProvider(ad).subscribe({
                        bindBannerAd(ad, it, eventListener)
                    }, {
                        BuzzLog.e(TAG, "", it)
                        eventListener?.onAdLoadFailed(it)
                    })
                }, {
                    BuzzLog.e(TAG, "", it)
                    eventListener?.onAdLoadFailed(it)
                })
    }

    override fun pause() {
        bannerProvider?.onPause()
    }

    override fun resume() {
        bannerProvider?.onResume()
    }

    override fun destroy() {
        bannerProvider?.onDestroy()
        impressionTracker?.destroy()
    }

    private fun bindBannerAd(ad: Ad, bannerProvider: SdkBannerProvider, eventListener: FeedBannerAdEventListener?) {
        bannerProvider.bind(view.getContext(), view.getBannerViewBinder(object : SdkBannerProvider.BannerAdEventListener {
            override fun onAdLoaded() {
                BuzzLog.d(TAG, "Banner Loaded")

                // The previous tracker is destroyed before it is replaced, so only the newest
                // tracker stays active.
                impressionTracker?.destroy()
                impressionTracker = ImpressionTracker(
                    view.view,
                    0.5f,
                    object : ImpressionTracker.OnImpressListener {
                        override fun onImpress(view: View) {
                            // The impressed flag lives on the Ad, so the impression URLs and
                            // onImpressed are sent only on the first callback for that Ad object.
                            if (!ad.isImpressed) {
                                ad.markAsImpressed()
                                interactor?.impress(ad.impressionUrls)
                                eventListener?.onImpressed()
                            }
                        }
                    }
                )
                eventListener?.onAdLoaded()
            }

            override fun onAdFailed(throwable: Throwable) {
                BuzzLog.e(TAG, "Banner Load Failed", throwable)
                eventListener?.onAdLoadFailed(throwable)
            }

            override fun onAdClicked() {
                // Click beacons go through the interactor built in load, and the listener is told
                // after the beacons are sent.
                interactor?.callClickBeacons(ad.clickBeacons)
                eventListener?.onClicked()
            }
        }))
    }

    companion object {
        private const val TAG = "FeedBannerAdPresenter"
    }
}
