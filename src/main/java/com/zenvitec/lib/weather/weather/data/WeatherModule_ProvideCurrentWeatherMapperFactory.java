/*
 * Hands Dagger a CurrentWeatherMapper taken from the stored WeatherModule. get() delegates to the
 * static provideCurrentWeatherMapper(), which can also be called directly with any module
 * instance.
 */
package com.zenvitec.lib.weather.weather.data;

import com.zenvitec.lib.weather.weather.data.mapper.CurrentWeatherMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeatherModule_ProvideCurrentWeatherMapperFactory implements Factory<CurrentWeatherMapper> {
  private final WeatherModule module;

  public WeatherModule_ProvideCurrentWeatherMapperFactory(WeatherModule module) {
    this.module = module;
  }

  @Override
  public CurrentWeatherMapper get() {
    // Nothing is cached here. Each get() asks the module again, so whether callers share one
    // mapper depends only on what WeatherModule returns.
    return provideCurrentWeatherMapper(module);
  }

  public static WeatherModule_ProvideCurrentWeatherMapperFactory create(WeatherModule module) {
    return new WeatherModule_ProvideCurrentWeatherMapperFactory(module);
  }

  public static CurrentWeatherMapper provideCurrentWeatherMapper(WeatherModule instance) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNull(instance.provideCurrentWeatherMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
