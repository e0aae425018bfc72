/*
 * Dagger factory for ReportCampaignUseCase that stores a repository provider and, on each get(),
 * resolves it and builds a new use case around that repository.
 */
package com.zenvitec.buzzscreen.sdk.report.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportCampaignUseCase_Factory implements Factory<ReportCampaignUseCase> {
  private final Provider<ReportRepository> repositoryProvider;

  public ReportCampaignUseCase_Factory(Provider<ReportRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReportCampaignUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static ReportCampaignUseCase_Factory create(
      Provider<ReportRepository> repositoryProvider) {
    return new ReportCampaignUseCase_Factory(repositoryProvider);
  }

  /**
   * This static path lets other generated code build the use case from an already resolved
   * repository without a factory instance.
   */
  public static ReportCampaignUseCase newInstance(ReportRepository repository) {
    return new ReportCampaignUseCase(repository);
  }
}
