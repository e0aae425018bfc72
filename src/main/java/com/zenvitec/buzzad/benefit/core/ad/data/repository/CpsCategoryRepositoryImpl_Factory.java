/*
 * Builds CpsCategoryRepositoryImpl objects for Dagger. get() asks the stored provider for a
 * CpsCategoryDataSource and hands it to newInstance, which calls the repository constructor
 * directly.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.repository;

import com.zenvitec.buzzad.benefit.core.ad.data.source.CpsCategoryDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CpsCategoryRepositoryImpl_Factory implements Factory<CpsCategoryRepositoryImpl> {
  private final Provider<CpsCategoryDataSource> dataSourceProvider;

  public CpsCategoryRepositoryImpl_Factory(Provider<CpsCategoryDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public CpsCategoryRepositoryImpl get() {
    // The provider is queried when get() runs, not when the factory is created, and a new
    // repository is constructed on each call.
    return newInstance(dataSourceProvider.get());
  }

  public static CpsCategoryRepositoryImpl_Factory create(
      Provider<CpsCategoryDataSource> dataSourceProvider) {
    return new CpsCategoryRepositoryImpl_Factory(dataSourceProvider);
  }

  public static CpsCategoryRepositoryImpl newInstance(CpsCategoryDataSource dataSource) {
    return new CpsCategoryRepositoryImpl(dataSource);
  }
}
