/*
 * Supplies a PrivacyHttpClient to Dagger by handing the Retrofit from its Provider to
 * NetworkModule.INSTANCE.providePrivacyHttpClient.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.privacy.data.network.PrivacyHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidePrivacyHttpClientFactory implements Factory<PrivacyHttpClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidePrivacyHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvidePrivacyHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidePrivacyHttpClientFactory(retrofitProvider);
  }

  public static PrivacyHttpClient providePrivacyHttpClient(Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so the client returned is always non-null.
    return Preconditions.checkNotNull(
        NetworkModule.INSTANCE.providePrivacyHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PrivacyHttpClient get() {
    // Each call resolves Retrofit again and invokes the module again; sharing one client depends
    // on scoping outside this factory.
    return providePrivacyHttpClient(retrofitProvider.get());
  }
}
