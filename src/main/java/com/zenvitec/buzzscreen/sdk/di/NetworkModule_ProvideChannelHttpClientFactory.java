/*
 * Supplies a ChannelHttpClient by giving the Retrofit from its Provider to
 * NetworkModule.INSTANCE.provideChannelHttpClient.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.feed.network.ChannelHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideChannelHttpClientFactory implements Factory<ChannelHttpClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideChannelHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideChannelHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideChannelHttpClientFactory(retrofitProvider);
  }

  public static ChannelHttpClient provideChannelHttpClient(Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so a null client never escapes.
    return Preconditions.checkNotNull(
        NetworkModule.INSTANCE.provideChannelHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ChannelHttpClient get() {
    // Every call resolves Retrofit and invokes the module again; this factory holds no client of
    // its own.
    return provideChannelHttpClient(retrofitProvider.get());
  }
}
