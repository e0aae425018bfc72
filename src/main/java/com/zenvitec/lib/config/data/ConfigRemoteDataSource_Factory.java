/*
 * Creates ConfigRemoteDataSource objects from four dependencies: the config service API, an RxJava
 * Scheduler, a ConfigRequest and a ConfigMapper. The factory keeps providers rather than values.
 * Each get therefore queries all four providers again and returns a new data source.
 */
package com.zenvitec.lib.config.data;

import com.zenvitec.config.api.ConfigServiceApi;
import com.zenvitec.lib.config.domain.model.ConfigRequest;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ConfigRemoteDataSource_Factory implements Factory<ConfigRemoteDataSource> {
  private final Provider<ConfigServiceApi> configServiceApiProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<ConfigRequest> configRequestProvider;

  private final Provider<ConfigMapper> mapperProvider;

  public ConfigRemoteDataSource_Factory(Provider<ConfigServiceApi> configServiceApiProvider,
      Provider<Scheduler> schedulerProvider, Provider<ConfigRequest> configRequestProvider,
      Provider<ConfigMapper> mapperProvider) {
    this.configServiceApiProvider = configServiceApiProvider;
    this.schedulerProvider = schedulerProvider;
    this.configRequestProvider = configRequestProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public ConfigRemoteDataSource get() {
    // Java evaluates arguments left to right, so the providers are queried in the order api,
    // scheduler, request, mapper. A provider that throws stops the ones after it.
    return newInstance(configServiceApiProvider.get(), schedulerProvider.get(), configRequestProvider.get(), mapperProvider.get());
  }

  public static ConfigRemoteDataSource_Factory create(
      Provider<ConfigServiceApi> configServiceApiProvider, Provider<Scheduler> schedulerProvider,
      Provider<ConfigRequest> configRequestProvider, Provider<ConfigMapper> mapperProvider) {
    return new ConfigRemoteDataSource_Factory(configServiceApiProvider, schedulerProvider, configRequestProvider, mapperProvider);
  }

  /**
   * Argument order matches the ConfigRemoteDataSource constructor, the same order
   * DaggerConfigComponent uses when it builds the data source itself.
   */
  public static ConfigRemoteDataSource newInstance(ConfigServiceApi configServiceApi,
      Scheduler scheduler, ConfigRequest configRequest, ConfigMapper mapper) {
    return new ConfigRemoteDataSource(configServiceApi, scheduler, configRequest, mapper);
  }
}
