/*
 * Exposes the module's IO Scheduler through the Factory interface. DaggerLocationComponent calls
 * the static provideIoScheduler each time it builds a LocationDataSourceImpl and passes the result
 * as that object's scheduler argument.
 */
package com.zenvitec.lib.weather.location.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class LocationModule_ProvideIoSchedulerFactory implements Factory<Scheduler> {
  private final LocationModule module;

  public LocationModule_ProvideIoSchedulerFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideIoScheduler(module);
  }

  public static LocationModule_ProvideIoSchedulerFactory create(LocationModule module) {
    return new LocationModule_ProvideIoSchedulerFactory(module);
  }

  public static Scheduler provideIoScheduler(LocationModule instance) {
    // Rejects a null scheduler with NullPointerException, so the data source is never given one.
    return Preconditions.checkNotNull(instance.provideIoScheduler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
