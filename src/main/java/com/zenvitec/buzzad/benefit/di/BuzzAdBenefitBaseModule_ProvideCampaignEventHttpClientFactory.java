/*
 * Dagger Factory for CampaignEventServiceApi: get() fetches a Retrofit from its provider and
 * passes it through the static provideCampaignEventHttpClient to the BuzzAdBenefitBaseModule
 * singleton.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory implements Factory<CampaignEventServiceApi> {
  /**
   * Consulted on each get(); no built client is kept here, so repeated calls reach the module
   * again.
   */
  private final Provider<Retrofit> retrofitProvider;

  public BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CampaignEventServiceApi get() {
    return provideCampaignEventHttpClient(retrofitProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory(retrofitProvider);
  }

  public static CampaignEventServiceApi provideCampaignEventHttpClient(Retrofit retrofit) {
    // checkNotNull makes a null result fail at once with a NullPointerException rather than
    // reaching the injected field.
    return Preconditions.checkNotNull(BuzzAdBenefitBaseModule.INSTANCE.provideCampaignEventHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
