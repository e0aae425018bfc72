/*
 * Supplies a DailyForecastMapper by forwarding to WeatherModule.provideDailyWeatherMapper(). The
 * method name says "Weather" while the type is a forecast mapper, so searches must use both names.
 */
package com.zenvitec.lib.weather.weather.data;

import com.zenvitec.lib.weather.weather.data.mapper.DailyForecastMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeatherModule_ProvideDailyWeatherMapperFactory implements Factory<DailyForecastMapper> {
  private final WeatherModule module;

  public WeatherModule_ProvideDailyWeatherMapperFactory(WeatherModule module) {
    this.module = module;
  }

  @Override
  public DailyForecastMapper get() {
    return provideDailyWeatherMapper(module);
  }

  public static WeatherModule_ProvideDailyWeatherMapperFactory create(WeatherModule module) {
    return new WeatherModule_ProvideDailyWeatherMapperFactory(module);
  }

  public static DailyForecastMapper provideDailyWeatherMapper(WeatherModule instance) {
    // Rejects a null mapper with a NullPointerException at the point of request, not later on
    // first use.
    return Preconditions.checkNotNull(instance.provideDailyWeatherMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
