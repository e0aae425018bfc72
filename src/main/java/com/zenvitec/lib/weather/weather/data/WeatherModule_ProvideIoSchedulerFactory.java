/*
 * Supplies an RxJava Scheduler from WeatherModule.provideIoScheduler(). The factory holds only the
 * module and re-asks it on every get(), and it turns a null scheduler into an immediate
 * NullPointerException.
 */
package com.zenvitec.lib.weather.weather.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class WeatherModule_ProvideIoSchedulerFactory implements Factory<Scheduler> {
  private final WeatherModule module;

  public WeatherModule_ProvideIoSchedulerFactory(WeatherModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideIoScheduler(module);
  }

  public static WeatherModule_ProvideIoSchedulerFactory create(WeatherModule module) {
    return new WeatherModule_ProvideIoSchedulerFactory(module);
  }

  public static Scheduler provideIoScheduler(WeatherModule instance) {
    // The returned Scheduler has the same type as the main-thread factory's result. Only the
    // module method called here makes it different.
    return Preconditions.checkNotNull(instance.provideIoScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
