package com.zenvitec.buzzscreen.sdk.lockscreen.data.loader;

import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.loader.CampaignLoader;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for CampaignLoaderWaterfall: a new instance on each get.
 */
public final class CampaignLoaderWaterfall_Factory implements Factory<CampaignLoaderWaterfall<Campaign>> {
  private final Provider<CampaignLoader<Campaign>> loaderProvider;

  private final Provider<CampaignFilter> campaignFilterProvider;

  public CampaignLoaderWaterfall_Factory(Provider<CampaignLoader<Campaign>> loaderProvider, Provider<CampaignFilter> campaignFilterProvider) {
    this.loaderProvider = loaderProvider;
    this.campaignFilterProvider = campaignFilterProvider;
  }

  @Override
  public CampaignLoaderWaterfall<Campaign> get() {
    return newInstance(loaderProvider.get(), campaignFilterProvider.get());
  }

  public static CampaignLoaderWaterfall_Factory create(Provider<CampaignLoader<Campaign>> loaderProvider, Provider<CampaignFilter> campaignFilterProvider) {
    return new CampaignLoaderWaterfall_Factory(loaderProvider, campaignFilterProvider);
  }

  public static CampaignLoaderWaterfall<Campaign> newInstance(CampaignLoader<Campaign> loader, CampaignFilter campaignFilter) {
    return new CampaignLoaderWaterfall<>(loader, campaignFilter);
  }
}
