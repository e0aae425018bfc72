/*
 * Produces ExternalAuthAccountRepositoryImpl objects, each built around the
 * ExternalAuthAccountDatasource that the stored Provider returns at the moment get is called.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository;

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountDatasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAccountRepositoryImpl_Factory implements Factory<ExternalAuthAccountRepositoryImpl> {
  private final Provider<ExternalAuthAccountDatasource> datasourceProvider;

  public ExternalAuthAccountRepositoryImpl_Factory(
      Provider<ExternalAuthAccountDatasource> datasourceProvider) {
    this.datasourceProvider = datasourceProvider;
  }

  @Override
  public ExternalAuthAccountRepositoryImpl get() {
    // Every get asks the Provider again, so whether repositories share a datasource is decided by
    // the Provider's binding, not here.
    return newInstance(datasourceProvider.get());
  }

  public static ExternalAuthAccountRepositoryImpl_Factory create(
      Provider<ExternalAuthAccountDatasource> datasourceProvider) {
    return new ExternalAuthAccountRepositoryImpl_Factory(datasourceProvider);
  }

  /**
   * Constructs the repository directly from a datasource, bypassing any Provider.
   */
  public static ExternalAuthAccountRepositoryImpl newInstance(
      ExternalAuthAccountDatasource datasource) {
    return new ExternalAuthAccountRepositoryImpl(datasource);
  }
}
