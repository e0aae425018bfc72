/*
 * Builds the ContentConfigHttpClient for Dagger: the Retrofit from the stored Provider goes to
 * NetworkModule.INSTANCE.provideContentConfigHttpClient, and a null result is rejected.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.feed.network.ContentConfigHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideContentConfigHttpClientFactory implements Factory<ContentConfigHttpClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideContentConfigHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideContentConfigHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideContentConfigHttpClientFactory(retrofitProvider);
  }

  public static ContentConfigHttpClient provideContentConfigHttpClient(Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers can rely on a non-null client.
    return Preconditions.checkNotNull(
        NetworkModule.INSTANCE.provideContentConfigHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ContentConfigHttpClient get() {
    // The Retrofit provider is consulted at call time, on every call, and the module method is
    // invoked again each time.
    return provideContentConfigHttpClient(retrofitProvider.get());
  }
}
