/*
 * Hands the Retrofit from its Provider to NetworkModule.INSTANCE.provideCampaignHttpClient and
 * gives the resulting CampaignHttpClient to Dagger.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCampaignHttpClientFactory implements Factory<CampaignHttpClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideCampaignHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideCampaignHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCampaignHttpClientFactory(retrofitProvider);
  }

  public static CampaignHttpClient provideCampaignHttpClient(Retrofit retrofit) {
    // checkNotNull turns a null module result into a NullPointerException with this message, so a
    // CampaignHttpClient is always non-null here.
    return Preconditions.checkNotNull(
        NetworkModule.INSTANCE.provideCampaignHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CampaignHttpClient get() {
    // The Retrofit provider is asked on every call, and every call reaches the module; nothing is
    // kept between calls.
    return provideCampaignHttpClient(retrofitProvider.get());
  }
}
