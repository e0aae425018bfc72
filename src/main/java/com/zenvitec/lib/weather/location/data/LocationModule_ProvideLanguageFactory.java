/*
 * Wraps LocationModule.provideLanguage so the language string reaches LocationDataSourceImpl as
 * its lang argument. This works whether the string comes through this factory's get() or through
 * the component's direct static call.
 */
package com.zenvitec.lib.weather.location.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationModule_ProvideLanguageFactory implements Factory<String> {
  private final LocationModule module;

  public LocationModule_ProvideLanguageFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideLanguage(module);
  }

  public static LocationModule_ProvideLanguageFactory create(LocationModule module) {
    return new LocationModule_ProvideLanguageFactory(module);
  }

  public static String provideLanguage(LocationModule instance) {
    // A null language fails fast here with NullPointerException.
    return Preconditions.checkNotNull(instance.provideLanguage(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
