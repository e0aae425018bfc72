/*
 * Builds ExternalAuthAccountIdRepositoryImpl objects from an ExternalAuthAccountIdDatasource
 * obtained through a Provider: create wraps the Provider, and get pulls the datasource and passes
 * it to newInstance.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository;

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountIdDatasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAccountIdRepositoryImpl_Factory implements Factory<ExternalAuthAccountIdRepositoryImpl> {
  /**
   * Kept unresolved so the datasource is only requested when get is called, once per call.
   */
  private final Provider<ExternalAuthAccountIdDatasource> datasourceProvider;

  public ExternalAuthAccountIdRepositoryImpl_Factory(
      Provider<ExternalAuthAccountIdDatasource> datasourceProvider) {
    this.datasourceProvider = datasourceProvider;
  }

  @Override
  public ExternalAuthAccountIdRepositoryImpl get() {
    return newInstance(datasourceProvider.get());
  }

  public static ExternalAuthAccountIdRepositoryImpl_Factory create(
      Provider<ExternalAuthAccountIdDatasource> datasourceProvider) {
    // Each create call returns a separate factory; nothing is cached across calls.
    return new ExternalAuthAccountIdRepositoryImpl_Factory(datasourceProvider);
  }

  public static ExternalAuthAccountIdRepositoryImpl newInstance(
      ExternalAuthAccountIdDatasource datasource) {
    return new ExternalAuthAccountIdRepositoryImpl(datasource);
  }
}
