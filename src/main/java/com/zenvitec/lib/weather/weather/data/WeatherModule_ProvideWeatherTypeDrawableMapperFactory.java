/*
 * Supplies a WeatherTypeDrawableMapper by forwarding to
 * WeatherModule.provideWeatherTypeDrawableMapper(). The factory keeps only the module reference,
 * and it fails fast with a NullPointerException if the module yields null.
 */
package com.zenvitec.lib.weather.weather.data;

import com.zenvitec.lib.weather.weather.data.mapper.WeatherTypeDrawableMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeatherModule_ProvideWeatherTypeDrawableMapperFactory implements Factory<WeatherTypeDrawableMapper> {
  private final WeatherModule module;

  public WeatherModule_ProvideWeatherTypeDrawableMapperFactory(WeatherModule module) {
    this.module = module;
  }

  @Override
  public WeatherTypeDrawableMapper get() {
    // Each get() produces whatever the module returns at that moment. There is no memoisation
    // here, so sharing depends on the module.
    return provideWeatherTypeDrawableMapper(module);
  }

  public static WeatherModule_ProvideWeatherTypeDrawableMapperFactory create(WeatherModule module) {
    return new WeatherModule_ProvideWeatherTypeDrawableMapperFactory(module);
  }

  public static WeatherTypeDrawableMapper provideWeatherTypeDrawableMapper(WeatherModule instance) {
    // Static entry point that lets code outside the Dagger graph reach the same null-checked
    // result.
    return Preconditions.checkNotNull(instance.provideWeatherTypeDrawableMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
