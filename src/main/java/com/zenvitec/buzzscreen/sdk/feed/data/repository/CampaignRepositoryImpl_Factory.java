/*
 * A Dagger-style factory that holds one provider per repository dependency and builds a new
 * CampaignRepositoryImpl from their current values each time get is called. create only wires the
 * providers, and nothing is resolved until get. newInstance goes through the repository's public
 * constructor, so each instance gets its own default pool, queue and main-thread handler.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.content.data.source.ContentsDataSource;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.AdDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.ReportCampaignParamsMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.AdsDataSource;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.CategoryDataSource;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSource;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.loader.CampaignLoader;
import com.zenvitec.buzzscreen.sdk.report.data.datasource.ReportDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link CampaignRepositoryImpl}.
 */
public final class CampaignRepositoryImpl_Factory implements Factory<CampaignRepositoryImpl> {
  /**
   * Stored unresolved. Each provider is asked for a value on every get, so the provider's own
   * scoping decides whether instances are shared.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AdsDataSource> adsDataSourceProvider;

  private final Provider<ContentsDataSource> contentsDataSourceProvider;

  private final Provider<CategoryDataSource> categoryDataSourceProvider;

  private final Provider<ChannelDataSource> channelDataSourceProvider;

  private final Provider<AdDataMapper> adDataMapperProvider;

  private final Provider<CampaignLoader<Campaign>> campaignLoaderProvider;

  private final Provider<ReportDataSource> reportDataSourceProvider;

  private final Provider<ReportCampaignParamsMapper> reportCampaignParamsMapperProvider;

  /**
   * The argument order matches the repository constructor, with category before channel, and
   * create and newInstance keep the same order.
   */
  public CampaignRepositoryImpl_Factory(
      Provider<Context> contextProvider,
      Provider<AdsDataSource> adsDataSourceProvider,
      Provider<ContentsDataSource> contentsDataSourceProvider,
      Provider<CategoryDataSource> categoryDataSourceProvider,
      Provider<ChannelDataSource> channelDataSourceProvider,
      Provider<AdDataMapper> adDataMapperProvider,
      Provider<CampaignLoader<Campaign>> campaignLoaderProvider,
      Provider<ReportDataSource> reportDataSourceProvider,
      Provider<ReportCampaignParamsMapper> reportCampaignParamsMapperProvider) {
    // Keeps the providers as given; none is checked for null here.
    this.contextProvider = contextProvider;
    this.adsDataSourceProvider = adsDataSourceProvider;
    this.contentsDataSourceProvider = contentsDataSourceProvider;
    this.categoryDataSourceProvider = categoryDataSourceProvider;
    this.channelDataSourceProvider = channelDataSourceProvider;
    this.adDataMapperProvider = adDataMapperProvider;
    this.campaignLoaderProvider = campaignLoaderProvider;
    this.reportDataSourceProvider = reportDataSourceProvider;
    this.reportCampaignParamsMapperProvider = reportCampaignParamsMapperProvider;
  }

  @Override
  public CampaignRepositoryImpl get() {
    // Each call resolves all nine providers in order and builds a fresh repository, so two calls
    // never share an executor or campaign queue.
    return newInstance(
        contextProvider.get(),
        adsDataSourceProvider.get(),
        contentsDataSourceProvider.get(),
        categoryDataSourceProvider.get(),
        channelDataSourceProvider.get(),
        adDataMapperProvider.get(),
        campaignLoaderProvider.get(),
        reportDataSourceProvider.get(),
        reportCampaignParamsMapperProvider.get());
  }

  /**
   * Only stores the providers; no dependency is requested until get.
   */
  public static CampaignRepositoryImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<AdsDataSource> adsDataSourceProvider,
      Provider<ContentsDataSource> contentsDataSourceProvider,
      Provider<CategoryDataSource> categoryDataSourceProvider,
      Provider<ChannelDataSource> channelDataSourceProvider,
      Provider<AdDataMapper> adDataMapperProvider,
      Provider<CampaignLoader<Campaign>> campaignLoaderProvider,
      Provider<ReportDataSource> reportDataSourceProvider,
      Provider<ReportCampaignParamsMapper> reportCampaignParamsMapperProvider) {
    return new CampaignRepositoryImpl_Factory(
        contextProvider,
        adsDataSourceProvider,
        contentsDataSourceProvider,
        categoryDataSourceProvider,
        channelDataSourceProvider,
        adDataMapperProvider,
        campaignLoaderProvider,
        reportDataSourceProvider,
        reportCampaignParamsMapperProvider);
  }

  /**
   * Uses the public constructor, so the default executor, queue and handler cannot be replaced
   * through this factory.
   */
  public static CampaignRepositoryImpl newInstance(
      Context context,
      AdsDataSource adsDataSource,
      ContentsDataSource contentsDataSource,
      CategoryDataSource categoryDataSource,
      ChannelDataSource channelDataSource,
      AdDataMapper adDataMapper,
      CampaignLoader<Campaign> campaignLoader,
      ReportDataSource reportDataSource,
      ReportCampaignParamsMapper reportCampaignParamsMapper) {
    return new CampaignRepositoryImpl(
        context,
        adsDataSource,
        contentsDataSource,
        categoryDataSource,
        channelDataSource,
        adDataMapper,
        campaignLoader,
        reportDataSource,
        reportCampaignParamsMapper);
  }
}
