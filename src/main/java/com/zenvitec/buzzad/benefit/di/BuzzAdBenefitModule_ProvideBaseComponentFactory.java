/*
 * Dagger Factory for BuzzAdBenefitBaseComponent: get() pulls a Context, a String, a
 * BuzzAdBenefitConfig and a Retrofit from four providers and passes them to the static
 * provideBaseComponent. Unlike the base-module factories, it delegates to the BuzzAdBenefitModule
 * singleton, not to BuzzAdBenefitBaseModule, and a null result is rejected before it reaches the
 * caller.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BuzzAdBenefitModule_ProvideBaseComponentFactory implements Factory<BuzzAdBenefitBaseComponent> {
  private final Provider<Context> contextProvider;

  /**
   * Its value reaches the module as applicationId, the second argument of provideBaseComponent.
   */
  private final Provider<String> stringProvider;

  private final Provider<BuzzAdBenefitConfig> configProvider;

  private final Provider<Retrofit> retrofitProvider;

  public BuzzAdBenefitModule_ProvideBaseComponentFactory(Provider<Context> contextProvider,
      Provider<String> stringProvider, Provider<BuzzAdBenefitConfig> configProvider,
      Provider<Retrofit> retrofitProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
    this.configProvider = configProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BuzzAdBenefitBaseComponent get() {
    // All four providers are read on each call, in constructor order, and the resulting component
    // is not cached here.
    return provideBaseComponent(contextProvider.get(), stringProvider.get(), configProvider.get(), retrofitProvider.get());
  }

  /**
   * The argument order must match the constructor, since three of the four providers differ only
   * by their type parameter.
   */
  public static BuzzAdBenefitModule_ProvideBaseComponentFactory create(
      Provider<Context> contextProvider, Provider<String> stringProvider,
      Provider<BuzzAdBenefitConfig> configProvider, Provider<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitModule_ProvideBaseComponentFactory(contextProvider, stringProvider, configProvider, retrofitProvider);
  }

  /**
   * Usable without a factory instance when all four values are already at hand.
   */
  public static BuzzAdBenefitBaseComponent provideBaseComponent(Context context, String applicationId,
      BuzzAdBenefitConfig config, Retrofit retrofit) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(BuzzAdBenefitModule.INSTANCE.provideBaseComponent(context, applicationId, config, retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
