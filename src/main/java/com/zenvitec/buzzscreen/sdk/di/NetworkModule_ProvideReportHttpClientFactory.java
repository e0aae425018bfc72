package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.report.network.ReportHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory that creates the ReportHttpClient from Retrofit through NetworkModule.
 */
public final class NetworkModule_ProvideReportHttpClientFactory implements Factory<ReportHttpClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideReportHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideReportHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideReportHttpClientFactory(retrofitProvider);
  }

  public static ReportHttpClient provideReportHttpClient(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        NetworkModule.INSTANCE.provideReportHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ReportHttpClient get() {
    return provideReportHttpClient(retrofitProvider.get());
  }
}
