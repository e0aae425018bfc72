/*
 * Shows an interstitial ad for one unit and decides when its dialog may close. init stores the
 * unit id and builds a campaign interactor; load then either renders an ad it already holds or
 * asks FeedInterstitialAdLoader for one. The loader is chosen by canLoadAdnAds. A result with an
 * SDK creative is kept in ad and drawn through an SdkRenderer. A native ad without one is shown
 * directly. adRequested blocks overlapping requests, a failed SDK render falls back to a native
 * request, and any other failure shows the error state.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

import android.view.View

import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.lib.BuzzLog

class FeedInterstitialPresenter(private val view: FeedInterstitialContract.View) : FeedInterstitialContract.Presenter {

    companion object {
        private const val TAG = "FeedInterstitialPresenter"
    }

    private var nativeAd: NativeAd? = null
    private var ad: Ad? = null

    private var unitId: String? = null

    private var sdkRenderer: SdkRenderer? = null

    private var impressionTracker: ImpressionTracker? = null
    private var campaignInteractor: CampaignInteractor? = null

    /**
     * Set by showError and cleared when any ad is shown; while true, canCloseDialog lets the
     * dialog close.
     */
    private var errorShown: Boolean = false

    /**
     * True only while a loader request is pending, and cleared in both the success and error
     * callbacks, so repeated load calls start at most one request.
     */
    private var adRequested = false

    private fun loadAd(unitId: String) {
        if (FeedInterstitialAdLoader.canLoadAdnAds()) {
            requestSdkAd(unitId)
        } else {
            requestNativeAd(unitId)
        }
    }

    private fun requestSdkAd(unitId: String) {
        // No new request starts while one is pending or once an ad is held, because load renders a
        // held ad instead.
        if (adRequested || ad != null) {
            return;
        }

        adRequested = true
        FeedInterstitialAdLoader.loadSdkAd(unitId)
                .subscribe({ loadedAd ->
                    adRequested = false

                    // Setting ad before calling load makes load take its render branch rather than
                    // requesting again.
                    if (loadedAd.creative is CreativeSdk) {
                        this.ad = loadedAd
                        load()
                    } else {
                        BuzzLog.e("FeedInterstitialPresenter", "Invalid Error Type loaded. Showing error.")
                        showError()
                    }
                }, { throwable ->
                    BuzzLog.e("FeedInterstitialPresenter", "", throwable)

                    adRequested = false
                    showError()
                })
    }

    private fun requestNativeAd(unitId: String) {
        if (adRequested || nativeAd != null) {
            return;
        }

        adRequested = true

        FeedInterstitialAdLoader.loadNativeAd(unitId)
                .subscribe({ loadedAd ->
                    adRequested = false

                    // A native load can still carry an SDK creative; that ad is sent through load
                    // to the SDK renderer instead of being shown as a native ad.
                    if (loadedAd.ad.creative is CreativeSdk) {
                        this.ad = loadedAd.ad
                        load() // Previously loaded ad is saved
                    } else {
                        this.nativeAd = loadedAd
                        showNativeAd(loadedAd)
                    }

                }, { throwable ->
                    BuzzLog.e("FeedInterstitialPresenter", "", throwable)

                    adRequested = false
                    showError()
                })
    }

    /**
     * Closing is allowed after an error, or once either the SDK ad's impression tracker or the
     * native ad reports an impression.
     */
    override fun canCloseDialog(): Boolean {
        if (errorShown) {
            return true
        }

        if (impressionTracker != null && impressionTracker!!.isImpressed) {
            return true
        }

        return nativeAd != null && nativeAd!!.isImpressed
    }

    override fun init(unitId: String, launcher: Launcher) {
        this.unitId = unitId

        initCampaignInteractor(launcher)
    }

    override fun isInitialized(): Boolean {
        // A unit id is stored only by init, so this is true once init has run.
        return unitId != null
    }

    override fun load() {
        // The property is copied to a local so the null check below smart-casts the mutable
        // property.
        val adCopy = ad

        if (adCopy != null) {
            // A renderer from an earlier render is reused, so only the first display of an ad goes
            // through the asynchronous SDK load.
            if (sdkRenderer != null) {
                showSdkAd(sdkRenderer!!, adCopy)
            } else {
                renderSdkAd(adCopy)
            }

        } else {
            // Before init, unitId is null and nothing is loaded.
            unitId?.also {
                loadAd(it)
            }
        }
    }

    override fun onClicked(ad: Ad) {
        // Click beacons are sent from here only for SDK creatives.
        if (ad.creative is CreativeSdk) {
            campaignInteractor?.callClickBeacons(ad.clickBeacons)
        }
    }

    override fun onDestroy() {
        impressionTracker?.destroy()
        sdkRenderer?.destroy()
    }

    private fun initCampaignInteractor(launcher: Launcher) {
        campaignInteractor = CampaignInteractor(
                view.getInterstitialContext(),
                BuzzAdBenefitBase.getInstance().core.campaignEventDispatcher,
                launcher)
    }

    private fun initImpressionTracker() {
        impressionTracker = ImpressionTracker(view.getInterstitialView(), object : ImpressionTracker.OnImpressListener {
            override fun onImpress(view: View) {
                campaignInteractor?.also {
                    // The impression URLs are read from the current ad when the impression fires,
                    // with an empty list if no ad is held.
                    it.impress(ad?.impressionUrls ?: listOf())
                }
            }
        })
    }

    private fun renderSdkAd(ad: Ad) {
        if (ad.creative !is CreativeSdk) {
            return
        } else {
            view.showLoading()

            FeedInterstitialAdLoader.loadAdFromSdk(view.getInterstitialContext(), ad.creative as CreativeSdk)
                    .subscribe({ renderer ->
                        this.sdkRenderer = renderer
                        showSdkAd(renderer, ad)
                        view.hideLoading()
                    }, { throwable ->
                        BuzzLog.e(TAG, "Failed to load ADN ads.", throwable)

                        // When SDK rendering fails, a native ad is requested for the same unit
                        // rather than showing an error at once.
                        if (unitId != null) {
                            requestNativeAd(unitId!!)
                        } else {
                            showError()
                        }
                    })
        }
    }

    private fun showError() {
        errorShown = true

        view.showError()
    }

    private fun showSdkAd(sdkRenderer: SdkRenderer, ad: Ad) {
        // Showing an ad clears any earlier error, so closing again depends on an impression.
        errorShown = false
        view.showAd(sdkRenderer, ad)

        /**
         * ImpressionTracker needs the interstitial view, so its initialization is held until the ad is shown.
         */
        initImpressionTracker()
    }

    private fun showNativeAd(nativeAd: NativeAd) {
        errorShown = false
        view.showAd(nativeAd)
    }
}
