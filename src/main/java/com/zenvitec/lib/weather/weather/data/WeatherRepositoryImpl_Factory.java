/*
 * Builds a WeatherRepositoryImpl from a WeatherDataSource provider. The provider is stored at
 * construction, but it is resolved only inside get(), which passes the data source to
 * newInstance(), which calls the repository constructor.
 */
package com.zenvitec.lib.weather.weather.data;

import com.zenvitec.lib.weather.weather.data.datasource.WeatherDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WeatherRepositoryImpl_Factory implements Factory<WeatherRepositoryImpl> {
  private final Provider<WeatherDataSource> weatherDataSourceProvider;

  public WeatherRepositoryImpl_Factory(Provider<WeatherDataSource> weatherDataSourceProvider) {
    this.weatherDataSourceProvider = weatherDataSourceProvider;
  }

  @Override
  public WeatherRepositoryImpl get() {
    // Each call builds a new repository and fetches the data source again at that moment, so any
    // sharing depends on the bound provider.
    return newInstance(weatherDataSourceProvider.get());
  }

  public static WeatherRepositoryImpl_Factory create(
      Provider<WeatherDataSource> weatherDataSourceProvider) {
    return new WeatherRepositoryImpl_Factory(weatherDataSourceProvider);
  }

  public static WeatherRepositoryImpl newInstance(WeatherDataSource weatherDataSource) {
    // Lets callers with a data source already in hand build a repository without any provider.
    return new WeatherRepositoryImpl(weatherDataSource);
  }
}
