/*
 * Supplies a ContentV1HttpClient by passing the Retrofit from its Provider to
 * NetworkModule.INSTANCE.provideContentV1HttpClient.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.content.ContentV1HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideContentV1HttpClientFactory implements Factory<ContentV1HttpClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideContentV1HttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideContentV1HttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideContentV1HttpClientFactory(retrofitProvider);
  }

  public static ContentV1HttpClient provideContentV1HttpClient(Retrofit retrofit) {
    // If the module produces null, checkNotNull throws a NullPointerException carrying this
    // message, so no null client leaves this method.
    return Preconditions.checkNotNull(
        NetworkModule.INSTANCE.provideContentV1HttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ContentV1HttpClient get() {
    // Resolves Retrofit fresh on every call and asks the module each time; no client is stored in
    // the factory.
    return provideContentV1HttpClient(retrofitProvider.get());
  }
}
