/*
 * Supplies the WeatherServiceApi by forwarding to WeatherModule.provideWeatherServiceApi(). The
 * data source factory consumes this API, so a null here stops that chain before any request is
 * built.
 */
package com.zenvitec.lib.weather.weather.data;

import com.zenvitec.weather.api.WeatherServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeatherModule_ProvideWeatherServiceApiFactory implements Factory<WeatherServiceApi> {
  private final WeatherModule module;

  public WeatherModule_ProvideWeatherServiceApiFactory(WeatherModule module) {
    this.module = module;
  }

  @Override
  public WeatherServiceApi get() {
    // The module is queried anew on each get(), and this class does no caching.
    return provideWeatherServiceApi(module);
  }

  public static WeatherModule_ProvideWeatherServiceApiFactory create(WeatherModule module) {
    return new WeatherModule_ProvideWeatherServiceApiFactory(module);
  }

  public static WeatherServiceApi provideWeatherServiceApi(WeatherModule instance) {
    // Dagger's checkNotNull throws a NullPointerException carrying this message when the API is
    // null.
    return Preconditions.checkNotNull(instance.provideWeatherServiceApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
