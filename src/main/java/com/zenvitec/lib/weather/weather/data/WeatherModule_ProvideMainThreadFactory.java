/*
 * Supplies an RxJava Scheduler from WeatherModule.provideMainThread(). It has the same shape as
 * the IO scheduler factory, and only the module method it calls is different.
 */
package com.zenvitec.lib.weather.weather.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class WeatherModule_ProvideMainThreadFactory implements Factory<Scheduler> {
  private final WeatherModule module;

  public WeatherModule_ProvideMainThreadFactory(WeatherModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // Delegates to the static method, so direct callers and Dagger get the same null check.
    return provideMainThread(module);
  }

  public static WeatherModule_ProvideMainThreadFactory create(WeatherModule module) {
    return new WeatherModule_ProvideMainThreadFactory(module);
  }

  public static Scheduler provideMainThread(WeatherModule instance) {
    // Throws a NullPointerException if the module returns no scheduler.
    return Preconditions.checkNotNull(instance.provideMainThread(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
