/*
 * Creates LocationDataSourceImpl from five dependencies held as Providers: storage, the weather
 * API, a language string, a country string and a Scheduler. get() resolves every provider at call
 * time and hands the values to newInstance, which passes them to the constructor in the same
 * order. Nothing is cached, so each get() produces a new data source and new provider lookups.
 */
package com.zenvitec.lib.weather.location.data.datasource;

import com.zenvitec.weather.api.WeatherServiceApi;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class LocationDataSourceImpl_Factory implements Factory<LocationDataSourceImpl> {
  private final Provider<LocationStorage> locationStorageProvider;

  private final Provider<WeatherServiceApi> weatherServiceApiProvider;

  /**
   * lang and country share the type String and are told apart only by position. Swapping these two
   * providers would still compile and would silently swap the values.
   */
  private final Provider<String> langProvider;

  private final Provider<String> countryProvider;

  private final Provider<Scheduler> schedulerProvider;

  public LocationDataSourceImpl_Factory(Provider<LocationStorage> locationStorageProvider,
      Provider<WeatherServiceApi> weatherServiceApiProvider, Provider<String> langProvider,
      Provider<String> countryProvider, Provider<Scheduler> schedulerProvider) {
    this.locationStorageProvider = locationStorageProvider;
    this.weatherServiceApiProvider = weatherServiceApiProvider;
    this.langProvider = langProvider;
    this.countryProvider = countryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public LocationDataSourceImpl get() {
    // Argument order must match the constructor: storage, API, lang, country, then scheduler last.
    return newInstance(locationStorageProvider.get(), weatherServiceApiProvider.get(), langProvider.get(), countryProvider.get(), schedulerProvider.get());
  }

  public static LocationDataSourceImpl_Factory create(
      Provider<LocationStorage> locationStorageProvider,
      Provider<WeatherServiceApi> weatherServiceApiProvider, Provider<String> langProvider,
      Provider<String> countryProvider, Provider<Scheduler> schedulerProvider) {
    return new LocationDataSourceImpl_Factory(locationStorageProvider, weatherServiceApiProvider, langProvider, countryProvider, schedulerProvider);
  }

  public static LocationDataSourceImpl newInstance(LocationStorage locationStorage,
      WeatherServiceApi weatherServiceApi, String lang, String country, Scheduler scheduler) {
    return new LocationDataSourceImpl(locationStorage, weatherServiceApi, lang, country, scheduler);
  }
}
