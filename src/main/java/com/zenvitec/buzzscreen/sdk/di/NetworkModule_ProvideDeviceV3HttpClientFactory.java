/*
 * Supplies a DeviceV3HttpClient to Dagger by handing the Retrofit from its Provider to
 * NetworkModule.INSTANCE.provideDeviceV3HttpClient.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.feed.network.DeviceV3HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideDeviceV3HttpClientFactory implements Factory<DeviceV3HttpClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideDeviceV3HttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideDeviceV3HttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideDeviceV3HttpClientFactory(retrofitProvider);
  }

  public static DeviceV3HttpClient provideDeviceV3HttpClient(Retrofit retrofit) {
    // A null from the module makes checkNotNull throw a NullPointerException with the given
    // message instead of returning null.
    return Preconditions.checkNotNull(
        NetworkModule.INSTANCE.provideDeviceV3HttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DeviceV3HttpClient get() {
    // Each call fetches Retrofit and runs the module method again; reuse of a client depends on
    // scoping outside this factory.
    return provideDeviceV3HttpClient(retrofitProvider.get());
  }
}
