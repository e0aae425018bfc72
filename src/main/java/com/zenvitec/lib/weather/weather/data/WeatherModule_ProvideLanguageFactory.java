/*
 * Supplies a plain String from WeatherModule.provideLanguage(), which reaches consumers unchanged.
 * The String is checked only for null, so an empty or malformed value passes through as is.
 */
package com.zenvitec.lib.weather.weather.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeatherModule_ProvideLanguageFactory implements Factory<String> {
  private final WeatherModule module;

  public WeatherModule_ProvideLanguageFactory(WeatherModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideLanguage(module);
  }

  public static WeatherModule_ProvideLanguageFactory create(WeatherModule module) {
    return new WeatherModule_ProvideLanguageFactory(module);
  }

  public static String provideLanguage(WeatherModule instance) {
    // Only a null return is rejected. Its message names the non-@Nullable @Provides rule.
    return Preconditions.checkNotNull(instance.provideLanguage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
