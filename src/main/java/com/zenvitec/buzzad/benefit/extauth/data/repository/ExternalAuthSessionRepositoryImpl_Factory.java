/*
 * Supplies ExternalAuthSessionRepositoryImpl objects, each wrapping the
 * ExternalAuthSessionDatasource returned by the stored Provider during that get call.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository;

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthSessionDatasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthSessionRepositoryImpl_Factory implements Factory<ExternalAuthSessionRepositoryImpl> {
  private final Provider<ExternalAuthSessionDatasource> datasourceProvider;

  public ExternalAuthSessionRepositoryImpl_Factory(
      Provider<ExternalAuthSessionDatasource> datasourceProvider) {
    this.datasourceProvider = datasourceProvider;
  }

  @Override
  public ExternalAuthSessionRepositoryImpl get() {
    // A new repository is constructed on every get; any reuse of the datasource comes from the
    // Provider.
    return newInstance(datasourceProvider.get());
  }

  public static ExternalAuthSessionRepositoryImpl_Factory create(
      Provider<ExternalAuthSessionDatasource> datasourceProvider) {
    return new ExternalAuthSessionRepositoryImpl_Factory(datasourceProvider);
  }

  /**
   * Lets callers build the repository from a datasource they already have, without a Provider.
   */
  public static ExternalAuthSessionRepositoryImpl newInstance(
      ExternalAuthSessionDatasource datasource) {
    return new ExternalAuthSessionRepositoryImpl(datasource);
  }
}
