/*
 * Produces FetchCpsCategoryUseCase objects for Dagger. get() fetches a CpsCategoryRepository from
 * the provider, and newInstance wraps it in a new use case.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase;

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.CpsCategoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchCpsCategoryUseCase_Factory implements Factory<FetchCpsCategoryUseCase> {
  private final Provider<CpsCategoryRepository> repositoryProvider;

  public FetchCpsCategoryUseCase_Factory(Provider<CpsCategoryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchCpsCategoryUseCase get() {
    // Each call constructs a new use case and passes on whatever repository the provider returns.
    return newInstance(repositoryProvider.get());
  }

  public static FetchCpsCategoryUseCase_Factory create(
      Provider<CpsCategoryRepository> repositoryProvider) {
    return new FetchCpsCategoryUseCase_Factory(repositoryProvider);
  }

  /**
   * Static entry point that skips the provider, for callers that already hold a repository.
   */
  public static FetchCpsCategoryUseCase newInstance(CpsCategoryRepository repository) {
    return new FetchCpsCategoryUseCase(repository);
  }
}
