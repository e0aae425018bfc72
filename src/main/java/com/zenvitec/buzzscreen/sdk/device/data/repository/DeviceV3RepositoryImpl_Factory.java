/*
 * Supplies DeviceV3RepositoryImpl objects to Dagger by fetching a DeviceV3DataSource from its
 * Provider and passing it to the repository constructor.
 */
package com.zenvitec.buzzscreen.sdk.device.data.repository;

import com.zenvitec.buzzscreen.sdk.device.data.datasource.DeviceV3DataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceV3RepositoryImpl_Factory implements Factory<DeviceV3RepositoryImpl> {
  private final Provider<DeviceV3DataSource> dataSourceProvider;

  public DeviceV3RepositoryImpl_Factory(Provider<DeviceV3DataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static DeviceV3RepositoryImpl_Factory create(
      Provider<DeviceV3DataSource> dataSourceProvider) {
    return new DeviceV3RepositoryImpl_Factory(dataSourceProvider);
  }

  /**
   * Takes the data source directly and skips the Provider, for callers that already hold one.
   */
  public static DeviceV3RepositoryImpl newInstance(DeviceV3DataSource dataSource) {
    return new DeviceV3RepositoryImpl(dataSource);
  }

  @Override
  public DeviceV3RepositoryImpl get() {
    // Nothing is cached here: each get() fetches the data source again and returns a new
    // repository, so any sharing has to come from the provider's scoping.
    return newInstance(dataSourceProvider.get());
  }
}
