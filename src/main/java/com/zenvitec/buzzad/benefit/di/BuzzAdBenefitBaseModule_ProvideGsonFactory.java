/*
 * Dagger Factory for Gson with no dependencies, so create() hands out one shared factory object
 * whose get() asks the BuzzAdBenefitBaseModule singleton for a Gson.
 */
package com.zenvitec.buzzad.benefit.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuzzAdBenefitBaseModule_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static BuzzAdBenefitBaseModule_ProvideGsonFactory create() {
    // The holder class is initialized only on its first access, which creates the shared factory
    // exactly once.
    return SingletonHolder.INSTANCE;
  }

  public static Gson provideGson() {
    // Each call reaches the module again and rejects null with a NullPointerException.
    return Preconditions.checkNotNull(BuzzAdBenefitBaseModule.INSTANCE.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class SingletonHolder {
    private static final BuzzAdBenefitBaseModule_ProvideGsonFactory INSTANCE = new BuzzAdBenefitBaseModule_ProvideGsonFactory();
  }
}
