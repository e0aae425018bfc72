/*
 * Supplies the WeatherServiceApi from LocationModule through the Factory interface. The component
 * passes the result of the static provideWeatherServiceApi as the second constructor argument of
 * each LocationDataSourceImpl it creates.
 */
package com.zenvitec.lib.weather.location.data;

import com.zenvitec.weather.api.WeatherServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationModule_ProvideWeatherServiceApiFactory implements Factory<WeatherServiceApi> {
  private final LocationModule module;

  public LocationModule_ProvideWeatherServiceApiFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public WeatherServiceApi get() {
    return provideWeatherServiceApi(module);
  }

  public static LocationModule_ProvideWeatherServiceApiFactory create(LocationModule module) {
    return new LocationModule_ProvideWeatherServiceApiFactory(module);
  }

  public static WeatherServiceApi provideWeatherServiceApi(LocationModule instance) {
    // The module is queried on every call, with no caching in this class, and a null API object
    // throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideWeatherServiceApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
