/*
 * Dagger Factory for BuzzAdSessionRepository: each get() asks the core provider for a
 * BuzzAdBenefitCore and hands it to the static method, which calls the BuzzAdBenefitBaseModule
 * singleton.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory implements Factory<BuzzAdSessionRepository> {
  /**
   * Read again on every get() call; the factory itself caches neither the core nor the repository.
   */
  private final Provider<BuzzAdBenefitCore> coreProvider;

  public BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory(
      Provider<BuzzAdBenefitCore> coreProvider) {
    this.coreProvider = coreProvider;
  }

  @Override
  public BuzzAdSessionRepository get() {
    return provideBuzzAdSessionRepository(coreProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory create(
      Provider<BuzzAdBenefitCore> coreProvider) {
    return new BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory(coreProvider);
  }

  /**
   * Callable directly without a factory instance when a core is already at hand.
   */
  public static BuzzAdSessionRepository provideBuzzAdSessionRepository(
      BuzzAdBenefitCore core) {
    // Throws NullPointerException with the given message when the module returns null.
    return Preconditions.checkNotNull(BuzzAdBenefitBaseModule.INSTANCE.provideBuzzAdSessionRepository(core), "Cannot return null from a non-@Nullable @Provides method");
  }
}
