package com.zenvitec.buzzscreen.sdk.lockscreen.data.loader;

import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.loader.CampaignLoader;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for CampaignLoaderParallel: a new instance on each get.
 */
public final class CampaignLoaderParallel_Factory implements Factory<CampaignLoaderParallel<Campaign>> {
  private final Provider<CampaignLoader<Campaign>> loaderProvider;

  private final Provider<CampaignFilter> campaignFilterProvider;

  public CampaignLoaderParallel_Factory(Provider<CampaignLoader<Campaign>> loaderProvider, Provider<CampaignFilter> campaignFilterProvider) {
    this.loaderProvider = loaderProvider;
    this.campaignFilterProvider = campaignFilterProvider;
  }

  @Override
  public CampaignLoaderParallel<Campaign> get() {
    return newInstance(loaderProvider.get(), campaignFilterProvider.get());
  }

  public static CampaignLoaderParallel_Factory create(Provider<CampaignLoader<Campaign>> loaderProvider, Provider<CampaignFilter> campaignFilterProvider) {
    return new CampaignLoaderParallel_Factory(loaderProvider, campaignFilterProvider);
  }

  public static CampaignLoaderParallel<Campaign> newInstance(CampaignLoader<Campaign> loader, CampaignFilter campaignFilter) {
    return new CampaignLoaderParallel<>(loader, campaignFilter);
  }
}
