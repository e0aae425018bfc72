/*
 * Turns the Retrofit from its Provider into a BuzzScreenHttpClient by calling
 * NetworkModule.INSTANCE.provideBuzzScreenHttpClient, and refuses a null result.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.network.BuzzScreenHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideBuzzScreenHttpClientFactory implements Factory<BuzzScreenHttpClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideBuzzScreenHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideBuzzScreenHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideBuzzScreenHttpClientFactory(retrofitProvider);
  }

  public static BuzzScreenHttpClient provideBuzzScreenHttpClient(Retrofit retrofit) {
    // A null from the module makes checkNotNull throw a NullPointerException carrying this message
    // instead of returning.
    return Preconditions.checkNotNull(
        NetworkModule.INSTANCE.provideBuzzScreenHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BuzzScreenHttpClient get() {
    // Each call fetches Retrofit and asks the module again, so any single shared client must come
    // from scoping outside this factory.
    return provideBuzzScreenHttpClient(retrofitProvider.get());
  }
}
