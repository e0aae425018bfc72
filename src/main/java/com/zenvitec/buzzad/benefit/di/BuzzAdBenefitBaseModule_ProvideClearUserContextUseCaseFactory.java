/*
 * Dagger Factory for ClearUserContextUsecase: get() obtains a UserContextModule from its provider
 * and hands it to the static provideClearUserContextUseCase, which asks the
 * BuzzAdBenefitBaseModule singleton to build the use case.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory implements Factory<ClearUserContextUsecase> {
  /**
   * Supplies the UserContextModule afresh on each get(); nothing is stored between calls.
   */
  private final Provider<UserContextModule> moduleProvider;

  public BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory(
      Provider<UserContextModule> moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  @Override
  public ClearUserContextUsecase get() {
    return provideClearUserContextUseCase(moduleProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory create(
      Provider<UserContextModule> moduleProvider) {
    return new BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory(moduleProvider);
  }

  /**
   * Usable directly by code that already holds a UserContextModule, without going through a
   * provider.
   */
  public static ClearUserContextUsecase provideClearUserContextUseCase(UserContextModule module) {
    // A null use case from the module is rejected with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(BuzzAdBenefitBaseModule.INSTANCE.provideClearUserContextUseCase(module), "Cannot return null from a non-@Nullable @Provides method");
  }
}
