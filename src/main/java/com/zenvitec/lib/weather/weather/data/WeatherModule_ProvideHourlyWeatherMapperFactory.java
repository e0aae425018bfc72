/*
 * Supplies a HourlyForecastMapper by forwarding to WeatherModule.provideHourlyWeatherMapper(). As
 * with the daily factory, the method name says "Weather" while the returned type is a forecast
 * mapper.
 */
package com.zenvitec.lib.weather.weather.data;

import com.zenvitec.lib.weather.weather.data.mapper.HourlyForecastMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeatherModule_ProvideHourlyWeatherMapperFactory implements Factory<HourlyForecastMapper> {
  private final WeatherModule module;

  public WeatherModule_ProvideHourlyWeatherMapperFactory(WeatherModule module) {
    this.module = module;
  }

  @Override
  public HourlyForecastMapper get() {
    // Each call goes back to the module, and this class keeps no instance between calls.
    return provideHourlyWeatherMapper(module);
  }

  public static WeatherModule_ProvideHourlyWeatherMapperFactory create(WeatherModule module) {
    return new WeatherModule_ProvideHourlyWeatherMapperFactory(module);
  }

  public static HourlyForecastMapper provideHourlyWeatherMapper(WeatherModule instance) {
    // A null from the module throws a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(instance.provideHourlyWeatherMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
