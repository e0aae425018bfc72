package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.userreferral.network.UserReferralHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory that creates the UserReferralHttpClient from Retrofit through NetworkModule.
 */
public final class NetworkModule_ProvideUserReferralHttpClientFactory implements Factory<UserReferralHttpClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideUserReferralHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideUserReferralHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideUserReferralHttpClientFactory(retrofitProvider);
  }

  public static UserReferralHttpClient provideUserReferralHttpClient(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        NetworkModule.INSTANCE.provideUserReferralHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserReferralHttpClient get() {
    return provideUserReferralHttpClient(retrofitProvider.get());
  }
}
