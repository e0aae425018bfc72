/*
 * Builds a FeedViewModelFactory purely by constructor injection. get() resolves all ten providers
 * once per call, in declaration order, and forwards the values to newInstance, which calls the
 * ten-argument constructor. Unlike the FeedHandler path, nothing is written into fields after
 * construction. create() is a static wrapper around the constructor, and because only provider
 * references are held, each get() builds a new FeedViewModelFactory.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.point.PointManager;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedViewModelFactory_Factory implements Factory<FeedViewModelFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<FeedConfig> feedConfigProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider;

  private final Provider<PointManager> pointManagerProvider;

  private final Provider<FetchCpsCategoryUseCase> fetchCpsCategoryUseCaseProvider;

  private final Provider<BaseRewardUseCase> baseRewardUseCaseProvider;

  /**
   * Within DaggerFeedComponent, this dependency comes from one memoized provider. As a result, a
   * view-model factory and a FeedHandler taken from the same component receive the same loader
   * manager.
   */
  private final Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider;

  private final Provider<TotalRewardUseCase> totalRewardUseCaseProvider;

  private final Provider<FeedRemoteConfig> feedRemoteConfigProvider;

  public FeedViewModelFactory_Factory(Provider<Context> contextProvider,
      Provider<FeedConfig> feedConfigProvider, Provider<AuthManager> authManagerProvider,
      Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider,
      Provider<PointManager> pointManagerProvider,
      Provider<FetchCpsCategoryUseCase> fetchCpsCategoryUseCaseProvider,
      Provider<BaseRewardUseCase> baseRewardUseCaseProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<TotalRewardUseCase> totalRewardUseCaseProvider,
      Provider<FeedRemoteConfig> feedRemoteConfigProvider) {
    this.contextProvider = contextProvider;
    this.feedConfigProvider = feedConfigProvider;
    this.authManagerProvider = authManagerProvider;
    this.privacyPolicyUseCaseProvider = privacyPolicyUseCaseProvider;
    this.pointManagerProvider = pointManagerProvider;
    this.fetchCpsCategoryUseCaseProvider = fetchCpsCategoryUseCaseProvider;
    this.baseRewardUseCaseProvider = baseRewardUseCaseProvider;
    this.feedItemLoaderManagerProvider = feedItemLoaderManagerProvider;
    this.totalRewardUseCaseProvider = totalRewardUseCaseProvider;
    this.feedRemoteConfigProvider = feedRemoteConfigProvider;
  }

  @Override
  public FeedViewModelFactory get() {
    // Arguments are evaluated left to right. If any provider throws, the providers after it are
    // not queried and no FeedViewModelFactory is constructed.
    return newInstance(contextProvider.get(), feedConfigProvider.get(), authManagerProvider.get(), privacyPolicyUseCaseProvider.get(), pointManagerProvider.get(), fetchCpsCategoryUseCaseProvider.get(), baseRewardUseCaseProvider.get(), feedItemLoaderManagerProvider.get(), totalRewardUseCaseProvider.get(), feedRemoteConfigProvider.get());
  }

  public static FeedViewModelFactory_Factory create(Provider<Context> contextProvider,
      Provider<FeedConfig> feedConfigProvider, Provider<AuthManager> authManagerProvider,
      Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider,
      Provider<PointManager> pointManagerProvider,
      Provider<FetchCpsCategoryUseCase> fetchCpsCategoryUseCaseProvider,
      Provider<BaseRewardUseCase> baseRewardUseCaseProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<TotalRewardUseCase> totalRewardUseCaseProvider,
      Provider<FeedRemoteConfig> feedRemoteConfigProvider) {
    return new FeedViewModelFactory_Factory(contextProvider, feedConfigProvider, authManagerProvider, privacyPolicyUseCaseProvider, pointManagerProvider, fetchCpsCategoryUseCaseProvider, baseRewardUseCaseProvider, feedItemLoaderManagerProvider, totalRewardUseCaseProvider, feedRemoteConfigProvider);
  }

  /**
   * Static entry point for callers that already hold the ten values.
   * DaggerFeedComponent.feedViewModelFactory() does not go through here; it calls the constructor
   * itself with the same values in the same order.
   */
  public static FeedViewModelFactory newInstance(Context context, FeedConfig feedConfig,
      AuthManager authManager, PrivacyPolicyUseCase privacyPolicyUseCase,
      PointManager pointManager, FetchCpsCategoryUseCase fetchCpsCategoryUseCase,
      BaseRewardUseCase baseRewardUseCase, FeedItemLoaderManager feedItemLoaderManager,
      TotalRewardUseCase totalRewardUseCase, FeedRemoteConfig feedRemoteConfig) {
    return new FeedViewModelFactory(context, feedConfig, authManager, privacyPolicyUseCase, pointManager, fetchCpsCategoryUseCase, baseRewardUseCase, feedItemLoaderManager, totalRewardUseCase, feedRemoteConfig);
  }
}
