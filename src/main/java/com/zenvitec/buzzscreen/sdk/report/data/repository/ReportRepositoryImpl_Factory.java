/*
 * Dagger factory for ReportRepositoryImpl that keeps providers for the data source and the mapper.
 * On each get() it pulls one value from each provider and passes both to the constructor through
 * newInstance. The constructor and create() only store the providers, so nothing is resolved until
 * get() is called.
 */
package com.zenvitec.buzzscreen.sdk.report.data.repository;

import com.zenvitec.buzzscreen.sdk.report.data.datasource.ReportDataSource;
import com.zenvitec.buzzscreen.sdk.report.data.mapper.ReportCampaignParamsMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportRepositoryImpl_Factory implements Factory<ReportRepositoryImpl> {
  private final Provider<ReportDataSource> dataSourceProvider;

  private final Provider<ReportCampaignParamsMapper> mapperProvider;

  public ReportRepositoryImpl_Factory(Provider<ReportDataSource> dataSourceProvider,
      Provider<ReportCampaignParamsMapper> mapperProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public ReportRepositoryImpl get() {
    // Both providers are asked again on every call, so whether instances are shared between
    // repositories depends on how those providers are bound.
    return newInstance(dataSourceProvider.get(), mapperProvider.get());
  }

  public static ReportRepositoryImpl_Factory create(
      Provider<ReportDataSource> dataSourceProvider,
      Provider<ReportCampaignParamsMapper> mapperProvider) {
    return new ReportRepositoryImpl_Factory(dataSourceProvider, mapperProvider);
  }

  public static ReportRepositoryImpl newInstance(ReportDataSource dataSource,
      ReportCampaignParamsMapper mapper) {
    return new ReportRepositoryImpl(dataSource, mapper);
  }
}
