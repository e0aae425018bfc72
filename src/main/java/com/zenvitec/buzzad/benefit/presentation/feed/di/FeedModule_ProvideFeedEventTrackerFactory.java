/*
 * Supplies a FeedEventTracker to Dagger by taking a name String from its provider on each get()
 * and passing it to FeedModule.provideFeedEventTracker. The static provideFeedEventTracker lets
 * callers skip the Provider wrapper, and it turns a null result into a NullPointerException.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedModule_ProvideFeedEventTrackerFactory implements Factory<FeedEventTracker> {
  private final FeedModule module;

  private final Provider<String> nameProvider;

  public FeedModule_ProvideFeedEventTrackerFactory(FeedModule module,
      Provider<String> nameProvider) {
    this.module = module;
    this.nameProvider = nameProvider;
  }

  @Override
  public FeedEventTracker get() {
    // A new name is requested on every call, so whether it repeats depends on how the supplied
    // provider is scoped.
    return provideFeedEventTracker(module, nameProvider.get());
  }

  public static FeedModule_ProvideFeedEventTrackerFactory create(FeedModule module,
      Provider<String> nameProvider) {
    return new FeedModule_ProvideFeedEventTrackerFactory(module, nameProvider);
  }

  public static FeedEventTracker provideFeedEventTracker(FeedModule instance, String name) {
    return Preconditions.checkNotNull(instance.provideFeedEventTracker(name),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
