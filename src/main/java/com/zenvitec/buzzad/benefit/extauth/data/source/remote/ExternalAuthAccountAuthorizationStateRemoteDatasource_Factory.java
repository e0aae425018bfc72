/*
 * Builds ExternalAuthAccountAuthorizationStateRemoteDatasource objects around an
 * ExternalAuthServiceApi. get pulls a service api from the stored provider on every call and hands
 * it to newInstance, so no datasource is cached or reused. create wraps a provider for graph
 * wiring, while newInstance lets a caller that already holds an api skip the provider.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAccountAuthorizationStateRemoteDatasource_Factory implements Factory<ExternalAuthAccountAuthorizationStateRemoteDatasource> {
  private final Provider<ExternalAuthServiceApi> serviceApiProvider;

  public ExternalAuthAccountAuthorizationStateRemoteDatasource_Factory(
      Provider<ExternalAuthServiceApi> serviceApiProvider) {
    this.serviceApiProvider = serviceApiProvider;
  }

  @Override
  public ExternalAuthAccountAuthorizationStateRemoteDatasource get() {
    return newInstance(serviceApiProvider.get());
  }

  public static ExternalAuthAccountAuthorizationStateRemoteDatasource_Factory create(
      Provider<ExternalAuthServiceApi> serviceApiProvider) {
    return new ExternalAuthAccountAuthorizationStateRemoteDatasource_Factory(serviceApiProvider);
  }

  public static ExternalAuthAccountAuthorizationStateRemoteDatasource newInstance(
      ExternalAuthServiceApi serviceApi) {
    return new ExternalAuthAccountAuthorizationStateRemoteDatasource(serviceApi);
  }
}
