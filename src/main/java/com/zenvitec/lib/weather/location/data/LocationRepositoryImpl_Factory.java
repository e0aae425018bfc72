/*
 * Builds LocationRepositoryImpl from a LocationDataSource. get() pulls a data source from the held
 * Provider and passes it to newInstance, which calls the constructor. No instance is cached, so
 * each get() yields a new repository and asks the provider again.
 */
package com.zenvitec.lib.weather.location.data;

import com.zenvitec.lib.weather.location.data.datasource.LocationDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationRepositoryImpl_Factory implements Factory<LocationRepositoryImpl> {
  private final Provider<LocationDataSource> locationDataSourceProvider;

  public LocationRepositoryImpl_Factory(Provider<LocationDataSource> locationDataSourceProvider) {
    this.locationDataSourceProvider = locationDataSourceProvider;
  }

  @Override
  public LocationRepositoryImpl get() {
    // The provider is resolved at this call rather than at construction, so a data source is
    // obtained only when a repository is requested.
    return newInstance(locationDataSourceProvider.get());
  }

  public static LocationRepositoryImpl_Factory create(
      Provider<LocationDataSource> locationDataSourceProvider) {
    return new LocationRepositoryImpl_Factory(locationDataSourceProvider);
  }

  public static LocationRepositoryImpl newInstance(LocationDataSource locationDataSource) {
    return new LocationRepositoryImpl(locationDataSource);
  }
}
