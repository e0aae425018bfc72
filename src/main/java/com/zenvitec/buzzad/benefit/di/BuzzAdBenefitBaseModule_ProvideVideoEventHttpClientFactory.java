/*
 * Dagger Factory for VideoEventServiceApi: get() takes a Retrofit from its provider and hands it
 * through the static provideVideoEventHttpClient to the BuzzAdBenefitBaseModule singleton.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory implements Factory<VideoEventServiceApi> {
  /**
   * Consulted on every get(); no built client is stored, so reuse depends on how this factory is
   * wrapped.
   */
  private final Provider<Retrofit> retrofitProvider;

  public BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VideoEventServiceApi get() {
    return provideVideoEventHttpClient(retrofitProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory(retrofitProvider);
  }

  public static VideoEventServiceApi provideVideoEventHttpClient(Retrofit retrofit) {
    // A null from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(BuzzAdBenefitBaseModule.INSTANCE.provideVideoEventHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
