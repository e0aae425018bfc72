/*
 * Dagger Factory for SetPointInfoUsecase: get() fetches a UserContextModule from its provider and
 * passes it through the static provideSetPointInfoUseCase to the BuzzAdBenefitBaseModule
 * singleton.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory implements Factory<SetPointInfoUsecase> {
  /**
   * Queried every time get() runs; the factory stores no built use case.
   */
  private final Provider<UserContextModule> moduleProvider;

  public BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory(
      Provider<UserContextModule> moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  @Override
  public SetPointInfoUsecase get() {
    return provideSetPointInfoUseCase(moduleProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory create(
      Provider<UserContextModule> moduleProvider) {
    return new BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory(moduleProvider);
  }

  /**
   * Can be called directly when a UserContextModule is already available.
   */
  public static SetPointInfoUsecase provideSetPointInfoUseCase(UserContextModule module) {
    // checkNotNull turns a null from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(BuzzAdBenefitBaseModule.INSTANCE.provideSetPointInfoUseCase(module), "Cannot return null from a non-@Nullable @Provides method");
  }
}
