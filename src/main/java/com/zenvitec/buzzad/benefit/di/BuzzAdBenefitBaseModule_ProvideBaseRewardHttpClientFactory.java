/*
 * Dagger Factory for BaseRewardServiceApi: get() takes a Retrofit from the injected provider and
 * passes it to the static provideBaseRewardHttpClient, which delegates to the
 * BuzzAdBenefitBaseModule singleton and rejects a null result.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory implements Factory<BaseRewardServiceApi> {
  /**
   * Asked for a Retrofit on every get(); this factory stores no built API, so whether an instance
   * is reused depends on how the factory is wrapped.
   */
  private final Provider<Retrofit> retrofitProvider;

  public BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BaseRewardServiceApi get() {
    return provideBaseRewardHttpClient(retrofitProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory(retrofitProvider);
  }

  public static BaseRewardServiceApi provideBaseRewardHttpClient(Retrofit retrofit) {
    // A null from the module becomes a NullPointerException with this message, so null is never
    // injected.
    return Preconditions.checkNotNull(BuzzAdBenefitBaseModule.INSTANCE.provideBaseRewardHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
