/*
 * Provides a FetchCpsCategoryUseCase by passing the BuzzAdBenefitBaseComponent from
 * componentProvider to the module's providesFetchCpsCategoryUseCase on each get(). A null use case
 * is rejected with a NullPointerException.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvidesFetchCpsCategoryUseCaseFactory implements Factory<FetchCpsCategoryUseCase> {
  private final Provider<BuzzAdBenefitBaseComponent> componentProvider;

  public BuzzAdBenefitModule_ProvidesFetchCpsCategoryUseCaseFactory(
      Provider<BuzzAdBenefitBaseComponent> componentProvider) {
    this.componentProvider = componentProvider;
  }

  @Override
  public FetchCpsCategoryUseCase get() {
    // No instance is kept between calls. Each get() asks the module again, so any reuse depends on
    // the module or on a scoping wrapper around this factory.
    return providesFetchCpsCategoryUseCase(componentProvider.get());
  }

  public static BuzzAdBenefitModule_ProvidesFetchCpsCategoryUseCaseFactory create(
      Provider<BuzzAdBenefitBaseComponent> componentProvider) {
    return new BuzzAdBenefitModule_ProvidesFetchCpsCategoryUseCaseFactory(componentProvider);
  }

  public static FetchCpsCategoryUseCase providesFetchCpsCategoryUseCase(
      BuzzAdBenefitBaseComponent component) {
    return Preconditions.checkNotNull(
        BuzzAdBenefitModule.INSTANCE.providesFetchCpsCategoryUseCase(component), "Cannot return null from a non-@Nullable @Provides method");
  }
}
