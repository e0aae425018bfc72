/*
 * Produces a FeedItemLoaderManager for Dagger by resolving a UnitManager and passing it to
 * FeedModule.providesFeedItemLoaderManager. get() resolves the dependency, and the static method
 * does the module call and the null check.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedModule_ProvidesFeedItemLoaderManagerFactory implements Factory<FeedItemLoaderManager> {
  private final FeedModule module;

  private final Provider<UnitManager> unitManagerProvider;

  public FeedModule_ProvidesFeedItemLoaderManagerFactory(FeedModule module,
      Provider<UnitManager> unitManagerProvider) {
    this.module = module;
    this.unitManagerProvider = unitManagerProvider;
  }

  @Override
  public FeedItemLoaderManager get() {
    // The UnitManager provider is called on every get(), and nothing is cached in this factory.
    return providesFeedItemLoaderManager(module, unitManagerProvider.get());
  }

  public static FeedModule_ProvidesFeedItemLoaderManagerFactory create(FeedModule module,
      Provider<UnitManager> unitManagerProvider) {
    return new FeedModule_ProvidesFeedItemLoaderManagerFactory(module, unitManagerProvider);
  }

  public static FeedItemLoaderManager providesFeedItemLoaderManager(FeedModule instance,
      UnitManager unitManager) {
    // The module method must not return null; if it does, checkNotNull throws a
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(instance.providesFeedItemLoaderManager(unitManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
