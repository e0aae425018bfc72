package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.lockscreen.network.UnlockHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory that creates the UnlockHttpClient from Retrofit through NetworkModule.
 */
public final class NetworkModule_ProvideUnlockHttpClientFactory implements Factory<UnlockHttpClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideUnlockHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideUnlockHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideUnlockHttpClientFactory(retrofitProvider);
  }

  public static UnlockHttpClient provideUnlockHttpClient(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        NetworkModule.INSTANCE.provideUnlockHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UnlockHttpClient get() {
    return provideUnlockHttpClient(retrofitProvider.get());
  }
}
