/*
 * Builds the three feed view models, wiring each with the injected dependencies it needs. create
 * checks the requested class against FeedViewModel, FeedAdViewModel and FeedCpsViewModel in that
 * order and constructs the first match. Injected services such as feedRemoteConfig and
 * totalRewardUseCase are passed to every model that takes them, while item loaders come from
 * feedItemLoaderManager and ad loaders are built anew on each call.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.adnadloader.SdkBannerProviderFactory
import com.zenvitec.adnadloader.SdkRendererFactory
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedBannerProviderLoader
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedSdkAdsLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialAdLoader
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedCpsViewModel
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import javax.inject.Inject

class FeedViewModelFactory @Inject constructor(
    private val appContext: Context,
    private val feedConfig: FeedConfig,
    private val authManager: AuthManager,
    private val privacyPolicyUseCase: PrivacyPolicyUseCase,
    private val pointManager: PointManager?,
    private val fetchCpsCategoryUseCase: FetchCpsCategoryUseCase,
    private val baseRewardUseCase: BaseRewardUseCase,
    private val feedItemLoaderManager: FeedItemLoaderManager,
    private val totalRewardUseCase: TotalRewardUseCase,
    private val feedRemoteConfig: FeedRemoteConfig
) : ViewModelProvider.Factory {

    /**
     * The casts hold because each branch only runs after isAssignableFrom has matched the class it
     * builds against T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is true for FeedViewModel and for any supertype of it, so a request for
        // ViewModel itself is answered here with a FeedViewModel.
        if (modelClass.isAssignableFrom(FeedViewModel::class.java)) {
            // FeedInterstitialAdLoader is passed by name without a constructor call, so no new
            // loader is created here.
            return FeedViewModel(
                feedConfig = feedConfig,
                feedListItemLoader = feedItemLoaderManager.getFeedListItemLoader(feedConfig),
                cpsListItemLoader = feedItemLoaderManager.getFeedCpsListItemLoader(feedConfig),
                feedRemoteConfig = feedRemoteConfig,
                baseRewardUseCase = baseRewardUseCase,
                userProfile = authManager.userProfile,
                pointManager = pointManager,
                totalRewardUseCase = totalRewardUseCase,
                feedInterstitialAdLoader = FeedInterstitialAdLoader
            ) as T
        } else if (modelClass.isAssignableFrom(FeedAdViewModel::class.java)) {
            // Each call builds new SDK ad and banner provider loaders from fresh factories, so
            // they are not shared between FeedAdViewModel instances.
            return FeedAdViewModel(
                context = appContext,
                feedConfig = feedConfig,
                privacyPolicyUseCase = privacyPolicyUseCase,
                sdkLoader = FeedSdkAdsLoader(SdkRendererFactory(appContext)),
                bannerProviderLoader = FeedBannerProviderLoader(SdkBannerProviderFactory()),
                feedListItemLoader = feedItemLoaderManager.getFeedListItemLoader(feedConfig),
                totalRewardUseCase = totalRewardUseCase,
                feedRemoteConfig = feedRemoteConfig
            ) as T
        } else if (modelClass.isAssignableFrom(FeedCpsViewModel::class.java)) {
            // Unlike the other two models, this one takes no remote config or point manager.
            return FeedCpsViewModel(
                context = appContext,
                feedConfig = feedConfig,
                fetchCpsCategoryUseCase = fetchCpsCategoryUseCase,
                privacyPolicyUseCase = privacyPolicyUseCase,
                cpsListItemLoader = feedItemLoaderManager.getFeedCpsListItemLoader(feedConfig),
                totalRewardUseCase = totalRewardUseCase
            ) as T
        } else {
            // Any class matching none of the three branches is rejected.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
