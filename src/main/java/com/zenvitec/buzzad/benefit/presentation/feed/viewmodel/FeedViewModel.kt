/*
 * Holds the feed screen's UI state as LiveData and fills it from reactive sources. Construction
 * starts three things: a banner-config load, an event-bus listener for opt-in success and a
 * total-reward stream; the last two are kept in a CompositeDisposable that onCleared clears.
 * requestBaseRewardIfAvailable fetches a base reward and, if it is positive, requests it and
 * publishes the amount to one of two LiveData fields, chosen by whether the point manager reports
 * activation. loadInterstitialAd loads a native ad and chains into an SDK load for SDK creatives,
 * with isProcessing true until that chain ends in success or failure. Menu clicks and fragment
 * destruction are relayed as events.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.BaseReward
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.SingleLiveEvent
import com.zenvitec.buzzad.benefit.presentation.feed.config.FeedBannerConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.CpsListItemLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedListItemLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopSuccessEvent
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialAdLoader
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class FeedViewModel(
    private val feedConfig: FeedConfig,
    private val feedListItemLoader: FeedListItemLoader,
    private val cpsListItemLoader: CpsListItemLoader,
    private val feedRemoteConfig: FeedRemoteConfig,
    private val baseRewardUseCase: BaseRewardUseCase,
    private val userProfile: UserProfile?,
    private val pointManager: PointManager?,
    private val totalRewardUseCase: TotalRewardUseCase,
    private val feedInterstitialAdLoader: FeedInterstitialAdLoader,
): ViewModel() {
    companion object {
        private const val TAG = "FeedViewModel"
    }

    /**
     * Written only by observeTotalReward; outside code sees it through the read-only totalReward.
     */
    private val _totalReward: MutableLiveData<Int> = MutableLiveData()
    val totalReward: LiveData<Int>
        get() = _totalReward
    /**
     * Set only by loadBannerConfig, and only with a non-null config.
     */
    var bannerConfig: MutableLiveData<FeedBannerConfig> = MutableLiveData()
    val receivedBaseReward: MutableLiveData<Int> = MutableLiveData()
    /**
     * Gets the amount instead of receivedBaseReward when the point manager reports activation, so
     * one granted reward sets exactly one of the two.
     */
    val bridgePointReceivedBaseReward: MutableLiveData<Int> = MutableLiveData()
    val optInAndShowPopSuccess: MutableLiveData<Boolean> = MutableLiveData()
    val isFeedFragmentDestroyed: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Set true when loadInterstitialAd starts and set false on every success or failure path,
     * whether the ad is native or SDK.
     */
    val isProcessing: MutableLiveData<Boolean> = MutableLiveData()
    val isInterstitialSdkAdLoaded: MutableLiveData<Boolean> = MutableLiveData()
    val isInterstitialNativeAdLoaded: MutableLiveData<Boolean> = MutableLiveData()
    val isInterstitialAdLoadFailure: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Pairs the SDK renderer with the Ad whose creative produced it.
     */
    val interstitialSdkAd: MutableLiveData<Pair<SdkRenderer, Ad>> = MutableLiveData()
    val interstitialNativeAd: MutableLiveData<NativeAd> = MutableLiveData()

    val clickedMenu: SingleLiveEvent<MenuType> = SingleLiveEvent()

    /**
     * Holds the total-reward and opt-in event subscriptions so onCleared can dispose of them.
     */
    private val disposables = CompositeDisposable()

    /**
     * Runs once per ViewModel instance, so each source is subscribed a single time.
     */
    init {
        loadBannerConfig()
        observeOptInAndShowPopSuccess()
        observeTotalReward()
    }

    /**
     * Does nothing when userProfile is null. The activation check runs only after the reward
     * request completes, and the result is moved to the main thread because LiveData.value must be
     * set there. If the request fails, neither LiveData changes and the error is logged.
     */
    private fun handleBaseReward(baseReward: BaseReward) {
        if (userProfile != null) {
            baseRewardUseCase.requestBaseReward(
                userProfile.userId,
                userProfile.adId,
                userProfile.userDeviceId,
                feedConfig.unitId,
                baseReward
            )
                .andThen(isBridgePointActivated())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { bridgePointActivated: Boolean ->
                    if (bridgePointActivated) {
                        bridgePointReceivedBaseReward.value = baseReward.amount
                    } else {
                        receivedBaseReward.value = baseReward.amount
                    }
                }, Consumer { e: Throwable -> BuzzLog.e(TAG, "Failed to handle base reward: $baseReward", e) })
        }
    }

    /**
     * Without a point manager the reward counts as not activated, so it is sent to
     * receivedBaseReward.
     */
    private fun isBridgePointActivated(): Single<Boolean> {
        return pointManager?.isActivated() ?: Single.just(false)
    }

    private fun loadBannerConfig() {
        feedRemoteConfig.getFeedBannerConfig()
            // Errors are replaced by an empty result; only a non-null config is published
            .onErrorResumeNext(Function { null })
            .doOnSuccess(Consumer { bannerConfig: FeedBannerConfig? -> if (bannerConfig != null) this@FeedViewModel.bannerConfig.value = bannerConfig })
            .subscribe(Consumer { }, Consumer { e -> BuzzLog.e(TAG, "Failed to load Banner Config", e) })
    }

    private fun observeTotalReward() {
        // Each emitted total replaces the LiveData value. An error is only logged at debug level
        // and ends the stream under Rx rules.
        val disposable = totalRewardUseCase.totalReward
            .subscribe(
                { _totalReward.value = it },
                { BuzzLog.d(TAG, it.toString()) }
            )
        disposables.add(disposable)
    }

    private fun observeOptInAndShowPopSuccess() {
        // Every OptInAndShowPopSuccessEvent sets the flag to true; nothing here resets it to
        // false.
        val disposable = RxBus.register(OptInAndShowPopSuccessEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { optInAndShowPopSuccess.value = true },
                { BuzzLog.d(TAG, it) }
            )
        disposable.addTo(disposables)
    }

    fun hasCpsAds(): Boolean {
        return cpsListItemLoader.hasCpsAds()
    }

    fun hasFeedItems(): Boolean {
        return feedListItemLoader.hasFeedItems()
    }

    /**
     * For a native ad whose creative is a CreativeSdk, isProcessing stays true and control passes
     * to loadSdkAd. For any other creative, the native ad is published and processing ends. If
     * either load fails, the failure flag is set.
     */
    fun loadInterstitialAd(context: Context, unitId: String) {
        isProcessing.value = true
        feedInterstitialAdLoader.loadNativeAd(unitId)
            .subscribe(
                { nativeAd ->
                    if (nativeAd.ad.creative is CreativeSdk) {
                        loadSdkAd(context, nativeAd.ad)
                    } else {
                        interstitialNativeAd.value = nativeAd
                        isInterstitialNativeAdLoaded.value = true
                        isProcessing.value = false
                    }
                },
                {
                    isInterstitialAdLoadFailure.value = true
                    isProcessing.value = false
                }
            )
    }

    private fun loadSdkAd(context: Context, ad: Ad) {
        isProcessing.value = true
        // The cast holds because the only caller invokes this from the CreativeSdk branch.
        feedInterstitialAdLoader.loadAdFromSdk(context, ad.creative as CreativeSdk)
            .subscribe(
                { renderer ->
                    interstitialSdkAd.value = Pair(renderer, ad)
                    isInterstitialSdkAdLoaded.value = true
                    isProcessing.value = false
                },
                {
                    isInterstitialAdLoadFailure.value = true
                    isProcessing.value = false
                }
            )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the subscriptions collected in disposables when the ViewModel is destroyed.
        disposables.clear()
    }

    fun onFeedFragmentDestroyed() {
        isFeedFragmentDestroyed.value = true
    }

    fun onMenuClicked(menuType: MenuType) {
        clickedMenu.value = menuType
    }

    fun requestBaseRewardIfAvailable() {
        // Needs a profile with a non-empty userId and adId; userDeviceId is passed on without a
        // check. If any condition fails, no request is made.
        if (userProfile != null && !userProfile.userId.isNullOrEmpty() && !userProfile.adId.isNullOrEmpty()) {
            baseRewardUseCase.fetchFeedBaseReward(
                userProfile.userId,
                userProfile.adId,
                userProfile.userDeviceId,
                feedConfig.unitId
            ).subscribe(
                {
                    // A fetched amount of 0 or less is ignored and changes no LiveData. For
                    // example, an amount of 50 goes to handleBaseReward, which later publishes 50.
                    if (it.amount > 0) {
                        handleBaseReward(it)
                    }
                },
                { BuzzLog.e(TAG, "Failed to get base reward", it) }
            )
        }
    }
}
