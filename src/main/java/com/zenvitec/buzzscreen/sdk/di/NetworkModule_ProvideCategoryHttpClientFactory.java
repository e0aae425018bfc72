/*
 * Makes a CategoryHttpClient available to Dagger by passing the Retrofit from its Provider to
 * NetworkModule.INSTANCE.provideCategoryHttpClient.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.feed.network.CategoryHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCategoryHttpClientFactory implements Factory<CategoryHttpClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideCategoryHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideCategoryHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCategoryHttpClientFactory(retrofitProvider);
  }

  public static CategoryHttpClient provideCategoryHttpClient(Retrofit retrofit) {
    // If the module yields null, checkNotNull throws a NullPointerException with the message
    // shown, so no null client is returned.
    return Preconditions.checkNotNull(
        NetworkModule.INSTANCE.provideCategoryHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CategoryHttpClient get() {
    // Retrofit is looked up when get() runs, not at construction, and the module is called anew
    // each time.
    return provideCategoryHttpClient(retrofitProvider.get());
  }
}
