/*
 * Supplies a WeatherMapper by forwarding to WeatherModule.provideWeatherMapper(). Unlike the other
 * mapper factories here, the type it returns comes from the presentation.mapper package rather
 * than data.mapper.
 */
package com.zenvitec.lib.weather.weather.data;

import com.zenvitec.lib.weather.weather.presentation.mapper.WeatherMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeatherModule_ProvideWeatherMapperFactory implements Factory<WeatherMapper> {
  private final WeatherModule module;

  public WeatherModule_ProvideWeatherMapperFactory(WeatherModule module) {
    this.module = module;
  }

  @Override
  public WeatherMapper get() {
    // The static method is called on every request, and no result is stored in this object.
    return provideWeatherMapper(module);
  }

  public static WeatherModule_ProvideWeatherMapperFactory create(WeatherModule module) {
    return new WeatherModule_ProvideWeatherMapperFactory(module);
  }

  public static WeatherMapper provideWeatherMapper(WeatherModule instance) {
    // A null mapper from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNull(instance.provideWeatherMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
