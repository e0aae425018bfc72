/*
 * Provides the main-thread Scheduler from LocationModule. During injection,
 * DaggerLocationComponent assigns the result of the static provideMainThread to LocationUseCase's
 * mainThread field.
 */
package com.zenvitec.lib.weather.location.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class LocationModule_ProvideMainThreadFactory implements Factory<Scheduler> {
  private final LocationModule module;

  public LocationModule_ProvideMainThreadFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideMainThread(module);
  }

  public static LocationModule_ProvideMainThreadFactory create(LocationModule module) {
    return new LocationModule_ProvideMainThreadFactory(module);
  }

  public static Scheduler provideMainThread(LocationModule instance) {
    // A null scheduler from the module throws NullPointerException before the mainThread field is
    // assigned.
    return Preconditions.checkNotNull(instance.provideMainThread(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
