/*
 * Builds ExternalAuthProviderRepositoryImpl objects from two ExternalAuthProviderDatasource values
 * of the same type, each pulled from its own Provider when get runs. Both are passed to the
 * constructor strictly by position, so the first Provider's value always becomes the first
 * constructor argument.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository;

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthProviderDatasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthProviderRepositoryImpl_Factory implements Factory<ExternalAuthProviderRepositoryImpl> {
  /**
   * Both fields share one type, so nothing in the types stops the two Providers being swapped; the
   * order given to create must match the constructor's parameter order.
   */
  private final Provider<ExternalAuthProviderDatasource> firstDatasourceProvider;

  private final Provider<ExternalAuthProviderDatasource> secondDatasourceProvider;

  public ExternalAuthProviderRepositoryImpl_Factory(
      Provider<ExternalAuthProviderDatasource> firstDatasourceProvider,
      Provider<ExternalAuthProviderDatasource> secondDatasourceProvider) {
    this.firstDatasourceProvider = firstDatasourceProvider;
    this.secondDatasourceProvider = secondDatasourceProvider;
  }

  @Override
  public ExternalAuthProviderRepositoryImpl get() {
    // firstDatasourceProvider is queried before secondDatasourceProvider, because Java evaluates
    // arguments left to right.
    return newInstance(firstDatasourceProvider.get(), secondDatasourceProvider.get());
  }

  public static ExternalAuthProviderRepositoryImpl_Factory create(
      Provider<ExternalAuthProviderDatasource> firstDatasourceProvider,
      Provider<ExternalAuthProviderDatasource> secondDatasourceProvider) {
    return new ExternalAuthProviderRepositoryImpl_Factory(firstDatasourceProvider, secondDatasourceProvider);
  }

  public static ExternalAuthProviderRepositoryImpl newInstance(
      ExternalAuthProviderDatasource firstDatasource,
      ExternalAuthProviderDatasource secondDatasource) {
    return new ExternalAuthProviderRepositoryImpl(firstDatasource, secondDatasource);
  }
}
