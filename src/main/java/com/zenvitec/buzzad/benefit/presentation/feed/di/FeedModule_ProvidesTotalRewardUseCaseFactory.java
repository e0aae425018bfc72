/*
 * Produces a TotalRewardUseCase for Dagger from a FeedConfig and a FeedItemLoaderManager. get()
 * resolves both providers and hands them, with the stored FeedModule, to the static
 * providesTotalRewardUseCase, which calls the module and rejects a null result.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedModule_ProvidesTotalRewardUseCaseFactory implements Factory<TotalRewardUseCase> {
  private final FeedModule module;

  private final Provider<FeedConfig> configProvider;

  private final Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider;

  public FeedModule_ProvidesTotalRewardUseCaseFactory(FeedModule module,
      Provider<FeedConfig> configProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.feedItemLoaderManagerProvider = feedItemLoaderManagerProvider;
  }

  @Override
  public TotalRewardUseCase get() {
    // Java evaluates arguments left to right, so the config provider runs before the loader
    // manager provider, and an exception in the first means the second is never called.
    return providesTotalRewardUseCase(module, configProvider.get(), feedItemLoaderManagerProvider.get());
  }

  public static FeedModule_ProvidesTotalRewardUseCaseFactory create(FeedModule module,
      Provider<FeedConfig> configProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider) {
    return new FeedModule_ProvidesTotalRewardUseCaseFactory(module, configProvider, feedItemLoaderManagerProvider);
  }

  public static TotalRewardUseCase providesTotalRewardUseCase(FeedModule instance,
      FeedConfig config, FeedItemLoaderManager feedItemLoaderManager) {
    // Static form lets a component pass already-resolved instances. A null from the module method
    // becomes a NullPointerException instead of an unset dependency.
    return Preconditions.checkNotNull(instance.providesTotalRewardUseCase(config, feedItemLoaderManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
