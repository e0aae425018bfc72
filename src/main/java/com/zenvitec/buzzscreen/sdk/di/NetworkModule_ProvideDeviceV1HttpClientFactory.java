/*
 * Gives Dagger a DeviceV1HttpClient, made by passing the Retrofit from the stored Provider to
 * NetworkModule.INSTANCE.provideDeviceV1HttpClient.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.device.network.DeviceV1HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideDeviceV1HttpClientFactory implements Factory<DeviceV1HttpClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideDeviceV1HttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideDeviceV1HttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideDeviceV1HttpClientFactory(retrofitProvider);
  }

  public static DeviceV1HttpClient provideDeviceV1HttpClient(Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message whenever the module returns
    // null, so the result is always non-null.
    return Preconditions.checkNotNull(
        NetworkModule.INSTANCE.provideDeviceV1HttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DeviceV1HttpClient get() {
    // Retrofit is obtained only when get() runs, and every call goes back to the module for a
    // client.
    return provideDeviceV1HttpClient(retrofitProvider.get());
  }
}
