/*
 * Obtains a BaseRewardUseCase from the module, which receives the whole BuzzAdBenefitBaseComponent
 * rather than individual dependencies. get() reads the component from componentProvider each time,
 * and the result must be non-null.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvidesBaseRewardUseCaseFactory implements Factory<BaseRewardUseCase> {
  /**
   * The component is reached through a Provider, so it is resolved only when get() runs, not when
   * this factory is created.
   */
  private final Provider<BuzzAdBenefitBaseComponent> componentProvider;

  public BuzzAdBenefitModule_ProvidesBaseRewardUseCaseFactory(
      Provider<BuzzAdBenefitBaseComponent> componentProvider) {
    this.componentProvider = componentProvider;
  }

  @Override
  public BaseRewardUseCase get() {
    return providesBaseRewardUseCase(componentProvider.get());
  }

  public static BuzzAdBenefitModule_ProvidesBaseRewardUseCaseFactory create(
      Provider<BuzzAdBenefitBaseComponent> componentProvider) {
    return new BuzzAdBenefitModule_ProvidesBaseRewardUseCaseFactory(componentProvider);
  }

  public static BaseRewardUseCase providesBaseRewardUseCase(
      BuzzAdBenefitBaseComponent component) {
    return Preconditions.checkNotNull(
        BuzzAdBenefitModule.INSTANCE.providesBaseRewardUseCase(component), "Cannot return null from a non-@Nullable @Provides method");
  }
}
