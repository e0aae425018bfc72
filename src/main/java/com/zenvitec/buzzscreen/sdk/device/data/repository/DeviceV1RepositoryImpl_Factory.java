/*
 * Builds DeviceV1RepositoryImpl objects for Dagger. Each get() call takes a DeviceV1DataSource and
 * a DeviceMapper from the two stored Providers and passes them to the repository constructor
 * through the static newInstance.
 */
package com.zenvitec.buzzscreen.sdk.device.data.repository;

import com.zenvitec.buzzscreen.sdk.device.data.datasource.DeviceV1DataSource;
import com.zenvitec.buzzscreen.sdk.device.data.mapper.DeviceMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceV1RepositoryImpl_Factory implements Factory<DeviceV1RepositoryImpl> {
  private final Provider<DeviceV1DataSource> dataSourceProvider;

  private final Provider<DeviceMapper> mapperProvider;

  public DeviceV1RepositoryImpl_Factory(Provider<DeviceV1DataSource> dataSourceProvider,
      Provider<DeviceMapper> mapperProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.mapperProvider = mapperProvider;
  }

  public static DeviceV1RepositoryImpl_Factory create(
      Provider<DeviceV1DataSource> dataSourceProvider, Provider<DeviceMapper> mapperProvider) {
    return new DeviceV1RepositoryImpl_Factory(dataSourceProvider, mapperProvider);
  }

  /**
   * The arguments go straight to the constructor, so a caller that already holds both dependencies
   * can build a repository without any Provider.
   */
  public static DeviceV1RepositoryImpl newInstance(DeviceV1DataSource dataSource,
      DeviceMapper mapper) {
    return new DeviceV1RepositoryImpl(dataSource, mapper);
  }

  @Override
  public DeviceV1RepositoryImpl get() {
    // Both providers are asked again on every call and a new repository is built each time.
    // Whether the data source and mapper are shared depends on how those providers are scoped.
    return newInstance(dataSourceProvider.get(), mapperProvider.get());
  }
}
