/*
 * Dagger factory that builds ReportDataSourceRetrofit from a ReportHttpClient and a ParamsBuilder,
 * each held behind its own Provider. get() asks both providers for values on each call and
 * forwards them to newInstance, so every get() constructs a new data source.
 */
package com.zenvitec.buzzscreen.sdk.report.data.datasource;

import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.report.network.ReportHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportDataSourceRetrofit_Factory implements Factory<ReportDataSourceRetrofit> {
  private final Provider<ReportHttpClient> clientProvider;

  private final Provider<ParamsBuilder> builderProvider;

  public ReportDataSourceRetrofit_Factory(Provider<ReportHttpClient> clientProvider,
      Provider<ParamsBuilder> builderProvider) {
    this.clientProvider = clientProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public ReportDataSourceRetrofit get() {
    // Client first, builder second, matching the constructor's parameter order.
    return newInstance(clientProvider.get(), builderProvider.get());
  }

  public static ReportDataSourceRetrofit_Factory create(
      Provider<ReportHttpClient> clientProvider, Provider<ParamsBuilder> builderProvider) {
    return new ReportDataSourceRetrofit_Factory(clientProvider, builderProvider);
  }

  public static ReportDataSourceRetrofit newInstance(ReportHttpClient client,
      ParamsBuilder builder) {
    return new ReportDataSourceRetrofit(client, builder);
  }
}
