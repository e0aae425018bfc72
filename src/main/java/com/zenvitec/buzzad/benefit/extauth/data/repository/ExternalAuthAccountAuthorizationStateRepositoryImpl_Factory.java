/*
 * Builds ExternalAuthAccountAuthorizationStateRepositoryImpl objects around an
 * ExternalAuthAccountAuthorizationStateDatasource. The factory stores only a Provider. Each time
 * get runs, it fetches the datasource from that Provider and hands it to newInstance, which calls
 * the constructor.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository;

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountAuthorizationStateDatasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAccountAuthorizationStateRepositoryImpl_Factory implements Factory<ExternalAuthAccountAuthorizationStateRepositoryImpl> {
  private final Provider<ExternalAuthAccountAuthorizationStateDatasource> datasourceProvider;

  public ExternalAuthAccountAuthorizationStateRepositoryImpl_Factory(
      Provider<ExternalAuthAccountAuthorizationStateDatasource> datasourceProvider) {
    this.datasourceProvider = datasourceProvider;
  }

  @Override
  public ExternalAuthAccountAuthorizationStateRepositoryImpl get() {
    // The datasource is looked up here rather than in the constructor, so building the factory
    // does not build the datasource.
    return newInstance(datasourceProvider.get());
  }

  public static ExternalAuthAccountAuthorizationStateRepositoryImpl_Factory create(
      Provider<ExternalAuthAccountAuthorizationStateDatasource> datasourceProvider) {
    return new ExternalAuthAccountAuthorizationStateRepositoryImpl_Factory(datasourceProvider);
  }

  /**
   * Static entry for callers that already hold a datasource and want to skip the Provider.
   */
  public static ExternalAuthAccountAuthorizationStateRepositoryImpl newInstance(
      ExternalAuthAccountAuthorizationStateDatasource datasource) {
    return new ExternalAuthAccountAuthorizationStateRepositoryImpl(datasource);
  }
}
