/*
 * Supplies an Android Context to Dagger by forwarding to WeatherModule.provideContext(). Both
 * get() and the static provideContext() take the same path, so a null result fails here instead of
 * reaching whatever needs the Context.
 */
package com.zenvitec.lib.weather.weather.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeatherModule_ProvideContextFactory implements Factory<Context> {
  private final WeatherModule module;

  public WeatherModule_ProvideContextFactory(WeatherModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static WeatherModule_ProvideContextFactory create(WeatherModule module) {
    return new WeatherModule_ProvideContextFactory(module);
  }

  public static Context provideContext(WeatherModule instance) {
    // Dagger's checkNotNull throws a NullPointerException with this message when the module
    // returns null.
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
