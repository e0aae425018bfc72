/*
 * Supplies ExternalAuthAccountRemoteDatasource objects, each built on the ExternalAuthServiceApi
 * pulled from the stored provider. get and newInstance construct a fresh datasource on every call.
 * The component wires this factory through create, passing the same service-api provider it also
 * hands to the provider datasource factory.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAccountRemoteDatasource_Factory implements Factory<ExternalAuthAccountRemoteDatasource> {
  private final Provider<ExternalAuthServiceApi> serviceApiProvider;

  public ExternalAuthAccountRemoteDatasource_Factory(
      Provider<ExternalAuthServiceApi> serviceApiProvider) {
    this.serviceApiProvider = serviceApiProvider;
  }

  @Override
  public ExternalAuthAccountRemoteDatasource get() {
    return newInstance(serviceApiProvider.get());
  }

  public static ExternalAuthAccountRemoteDatasource_Factory create(
      Provider<ExternalAuthServiceApi> serviceApiProvider) {
    return new ExternalAuthAccountRemoteDatasource_Factory(serviceApiProvider);
  }

  public static ExternalAuthAccountRemoteDatasource newInstance(
      ExternalAuthServiceApi serviceApi) {
    return new ExternalAuthAccountRemoteDatasource(serviceApi);
  }
}
