/*
 * Supplies an EventHttpClient by passing the Retrofit from its Provider to
 * NetworkModule.INSTANCE.provideEventHttpClient.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.tracker.network.EventHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideEventHttpClientFactory implements Factory<EventHttpClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideEventHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideEventHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideEventHttpClientFactory(retrofitProvider);
  }

  public static EventHttpClient provideEventHttpClient(Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers always get a client.
    return Preconditions.checkNotNull(
        NetworkModule.INSTANCE.provideEventHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EventHttpClient get() {
    // Retrofit is resolved on every call and the module is invoked each time; nothing is cached
    // here.
    return provideEventHttpClient(retrofitProvider.get());
  }
}
