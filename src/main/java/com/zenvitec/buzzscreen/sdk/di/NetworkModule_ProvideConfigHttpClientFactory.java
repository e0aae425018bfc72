/*
 * Supplies a ConfigHttpClient to Dagger by passing the Retrofit from its Provider to
 * NetworkModule.INSTANCE.provideConfigHttpClient.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.feed.network.ConfigHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideConfigHttpClientFactory implements Factory<ConfigHttpClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideConfigHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideConfigHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideConfigHttpClientFactory(retrofitProvider);
  }

  public static ConfigHttpClient provideConfigHttpClient(Retrofit retrofit) {
    // A null return from the module ends in a NullPointerException with this message rather than a
    // null client.
    return Preconditions.checkNotNull(
        NetworkModule.INSTANCE.provideConfigHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ConfigHttpClient get() {
    // Retrofit is fetched on each call and the module runs each time, so this factory caches
    // nothing.
    return provideConfigHttpClient(retrofitProvider.get());
  }
}
