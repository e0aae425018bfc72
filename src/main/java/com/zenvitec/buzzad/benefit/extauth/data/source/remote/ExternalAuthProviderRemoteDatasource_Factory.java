/*
 * Supplies ExternalAuthProviderRemoteDatasource objects, each built on the ExternalAuthServiceApi
 * pulled from the stored provider when get runs. No instance is kept, so two get calls yield two
 * datasources. When the api provider also builds anew, they yield two separate service apis as
 * well.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthProviderRemoteDatasource_Factory implements Factory<ExternalAuthProviderRemoteDatasource> {
  private final Provider<ExternalAuthServiceApi> serviceApiProvider;

  public ExternalAuthProviderRemoteDatasource_Factory(
      Provider<ExternalAuthServiceApi> serviceApiProvider) {
    this.serviceApiProvider = serviceApiProvider;
  }

  @Override
  public ExternalAuthProviderRemoteDatasource get() {
    return newInstance(serviceApiProvider.get());
  }

  public static ExternalAuthProviderRemoteDatasource_Factory create(
      Provider<ExternalAuthServiceApi> serviceApiProvider) {
    return new ExternalAuthProviderRemoteDatasource_Factory(serviceApiProvider);
  }

  public static ExternalAuthProviderRemoteDatasource newInstance(
      ExternalAuthServiceApi serviceApi) {
    return new ExternalAuthProviderRemoteDatasource(serviceApi);
  }
}
