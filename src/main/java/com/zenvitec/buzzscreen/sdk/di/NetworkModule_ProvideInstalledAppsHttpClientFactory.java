/*
 * Produces the InstalledAppHttpClient for Dagger by passing the Retrofit from the stored Provider
 * to NetworkModule.INSTANCE.provideInstalledAppsHttpClient, and rejects a null result.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.lockscreen.network.InstalledAppHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideInstalledAppsHttpClientFactory implements Factory<InstalledAppHttpClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideInstalledAppsHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideInstalledAppsHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideInstalledAppsHttpClientFactory(retrofitProvider);
  }

  public static InstalledAppHttpClient provideInstalledAppsHttpClient(Retrofit retrofit) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // a null client never reaches callers.
    return Preconditions.checkNotNull(
        NetworkModule.INSTANCE.provideInstalledAppsHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public InstalledAppHttpClient get() {
    // The Retrofit provider is asked at call time and the module method runs again on every call;
    // this factory keeps no client.
    return provideInstalledAppsHttpClient(retrofitProvider.get());
  }
}
