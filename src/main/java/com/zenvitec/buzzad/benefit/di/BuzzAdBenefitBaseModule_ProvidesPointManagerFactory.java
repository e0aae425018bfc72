/*
 * Dagger Factory for PointManager: get() reads a Context and a BuzzAdBenefitCore from two
 * providers and passes both to the static providesPointManager, which calls the
 * BuzzAdBenefitBaseModule singleton.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.point.PointManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvidesPointManagerFactory implements Factory<PointManager> {
  private final Provider<Context> contextProvider;

  private final Provider<BuzzAdBenefitCore> coreProvider;

  public BuzzAdBenefitBaseModule_ProvidesPointManagerFactory(Provider<Context> contextProvider,
      Provider<BuzzAdBenefitCore> coreProvider) {
    this.contextProvider = contextProvider;
    this.coreProvider = coreProvider;
  }

  @Override
  public PointManager get() {
    // Both providers are queried again on each call, and no PointManager is cached here.
    return providesPointManager(contextProvider.get(), coreProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvidesPointManagerFactory create(
      Provider<Context> contextProvider, Provider<BuzzAdBenefitCore> coreProvider) {
    return new BuzzAdBenefitBaseModule_ProvidesPointManagerFactory(contextProvider, coreProvider);
  }

  /**
   * Callable directly when a Context and a core are already available.
   */
  public static PointManager providesPointManager(Context context, BuzzAdBenefitCore core) {
    // No checkNotNull wraps this call, so whatever the module returns, null included, goes
    // straight to the caller.
    return BuzzAdBenefitBaseModule.INSTANCE.providesPointManager(context, core);
  }
}
