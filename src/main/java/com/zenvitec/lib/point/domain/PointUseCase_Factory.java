/*
 * Creates PointUseCase objects from a repository Provider. get() asks the provider for a
 * repository on every call and passes it to newInstance, so whether instances share a repository
 * depends on that provider.
 */
package com.zenvitec.lib.point.domain;

import com.zenvitec.lib.point.domain.repository.PointRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PointUseCase_Factory implements Factory<PointUseCase> {
  private final Provider<PointRepository> repositoryProvider;

  public PointUseCase_Factory(Provider<PointRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PointUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static PointUseCase_Factory create(Provider<PointRepository> repositoryProvider) {
    return new PointUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds a use case from a repository the caller already holds, with no provider involved.
   */
  public static PointUseCase newInstance(PointRepository repository) {
    return new PointUseCase(repository);
  }
}
