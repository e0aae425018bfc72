/*
 * Supplies an AllocationV1HttpClient to Dagger by taking a Retrofit from the stored Provider and
 * passing it to NetworkModule.INSTANCE.provideAllocationV1HttpClient.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.allocation.network.AllocationV1HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAllocationV1HttpClientFactory implements Factory<AllocationV1HttpClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideAllocationV1HttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideAllocationV1HttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAllocationV1HttpClientFactory(retrofitProvider);
  }

  public static AllocationV1HttpClient provideAllocationV1HttpClient(Retrofit retrofit) {
    // If the module returns null, checkNotNull throws a NullPointerException with the given
    // message, so callers never receive a null client.
    return Preconditions.checkNotNull(
        NetworkModule.INSTANCE.provideAllocationV1HttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AllocationV1HttpClient get() {
    // Retrofit is resolved and the module method runs again on each call; this factory caches no
    // client.
    return provideAllocationV1HttpClient(retrofitProvider.get());
  }
}
