/*
 * Supplies the LocationMapper from LocationModule, which DaggerLocationComponent uses to fill
 * LocationUseCase.locationMapper. An instance serves the mapper through get(), while the component
 * calls the static provideLocationMapper directly without creating a factory.
 */
package com.zenvitec.lib.weather.location.data;

import com.zenvitec.lib.weather.location.presentation.mapper.LocationMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationModule_ProvideLocationMapperFactory implements Factory<LocationMapper> {
  private final LocationModule module;

  public LocationModule_ProvideLocationMapperFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public LocationMapper get() {
    return provideLocationMapper(module);
  }

  public static LocationModule_ProvideLocationMapperFactory create(LocationModule module) {
    return new LocationModule_ProvideLocationMapperFactory(module);
  }

  public static LocationMapper provideLocationMapper(LocationModule instance) {
    // The module is called again on every request, so whether the same mapper comes back each time
    // depends on LocationModule. A null result throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideLocationMapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
