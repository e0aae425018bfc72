/*
 * Dagger Factory for GetUserContextUsecase: get() asks its provider for a UserContextModule and
 * passes it through the static provideGetUserContextUseCase to the BuzzAdBenefitBaseModule
 * singleton.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory implements Factory<GetUserContextUsecase> {
  /**
   * Queried on each get(); this factory keeps no use case between calls.
   */
  private final Provider<UserContextModule> moduleProvider;

  public BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory(
      Provider<UserContextModule> moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  @Override
  public GetUserContextUsecase get() {
    return provideGetUserContextUseCase(moduleProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory create(
      Provider<UserContextModule> moduleProvider) {
    return new BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory(moduleProvider);
  }

  /**
   * Lets callers that already hold a UserContextModule build the use case without a factory
   * instance.
   */
  public static GetUserContextUsecase provideGetUserContextUseCase(UserContextModule module) {
    // Any null from the module ends in a NullPointerException with this message instead of a null
    // injection.
    return Preconditions.checkNotNull(BuzzAdBenefitBaseModule.INSTANCE.provideGetUserContextUseCase(module), "Cannot return null from a non-@Nullable @Provides method");
  }
}
