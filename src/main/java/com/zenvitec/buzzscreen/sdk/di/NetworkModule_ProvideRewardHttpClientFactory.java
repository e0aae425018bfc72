package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.reward.network.RewardHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory that creates the RewardHttpClient from Retrofit through NetworkModule.
 */
public final class NetworkModule_ProvideRewardHttpClientFactory implements Factory<RewardHttpClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideRewardHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideRewardHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideRewardHttpClientFactory(retrofitProvider);
  }

  public static RewardHttpClient provideRewardHttpClient(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        NetworkModule.INSTANCE.provideRewardHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RewardHttpClient get() {
    return provideRewardHttpClient(retrofitProvider.get());
  }
}
