/*
 * Dagger Factory for LoadAdIdUseCase that needs no inputs, so create() returns one shared factory
 * whose get() asks the BuzzAdBenefitBaseModule singleton for the use case.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.auth.LoadAdIdUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory implements Factory<LoadAdIdUseCase> {
  @Override
  public LoadAdIdUseCase get() {
    return provideLoadAdIdUseCase();
  }

  public static BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory create() {
    // Returns the same factory object on every call, built when the holder class is first touched.
    return SingletonHolder.INSTANCE;
  }

  public static LoadAdIdUseCase provideLoadAdIdUseCase() {
    // No use case is cached here; each call asks the module again and rejects null.
    return Preconditions.checkNotNull(BuzzAdBenefitBaseModule.INSTANCE.provideLoadAdIdUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class SingletonHolder {
    private static final BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory INSTANCE = new BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory();
  }
}
