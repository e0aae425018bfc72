/*
 * Adapts LocationModule.provideCountry to the Factory interface, so the country string can be
 * supplied lazily through get() or directly through the static method.
 */
package com.zenvitec.lib.weather.location.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationModule_ProvideCountryFactory implements Factory<String> {
  private final LocationModule module;

  public LocationModule_ProvideCountryFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideCountry(module);
  }

  public static LocationModule_ProvideCountryFactory create(LocationModule module) {
    return new LocationModule_ProvideCountryFactory(module);
  }

  public static String provideCountry(LocationModule instance) {
    // Each call asks the module again, with no caching here, and a null result fails at this point
    // with NullPointerException.
    return Preconditions.checkNotNull(instance.provideCountry(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
