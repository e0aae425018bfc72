/*
 * Creates ExternalAuthAdClickCountRepositoryImpl objects: get takes an
 * ExternalAuthAdClickCountDatasource from the Provider set at construction and forwards it to
 * newInstance, which calls the repository constructor.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository;

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAdClickCountDatasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAdClickCountRepositoryImpl_Factory implements Factory<ExternalAuthAdClickCountRepositoryImpl> {
  /**
   * The Provider is kept instead of a datasource, so no datasource is requested until the first
   * get.
   */
  private final Provider<ExternalAuthAdClickCountDatasource> datasourceProvider;

  public ExternalAuthAdClickCountRepositoryImpl_Factory(
      Provider<ExternalAuthAdClickCountDatasource> datasourceProvider) {
    this.datasourceProvider = datasourceProvider;
  }

  @Override
  public ExternalAuthAdClickCountRepositoryImpl get() {
    return newInstance(datasourceProvider.get());
  }

  public static ExternalAuthAdClickCountRepositoryImpl_Factory create(
      Provider<ExternalAuthAdClickCountDatasource> datasourceProvider) {
    // A new factory is returned per call; no instance is shared.
    return new ExternalAuthAdClickCountRepositoryImpl_Factory(datasourceProvider);
  }

  public static ExternalAuthAdClickCountRepositoryImpl newInstance(
      ExternalAuthAdClickCountDatasource datasource) {
    return new ExternalAuthAdClickCountRepositoryImpl(datasource);
  }
}
