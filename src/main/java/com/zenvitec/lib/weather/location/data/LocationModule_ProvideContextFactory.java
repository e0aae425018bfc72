/*
 * Adapts LocationModule.provideContext to the Factory interface. Calling get() on an instance and
 * calling the static provideContext both end in the same module call, so a caller can hold a
 * factory object or skip it.
 */
package com.zenvitec.lib.weather.location.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationModule_ProvideContextFactory implements Factory<Context> {
  private final LocationModule module;

  public LocationModule_ProvideContextFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static LocationModule_ProvideContextFactory create(LocationModule module) {
    return new LocationModule_ProvideContextFactory(module);
  }

  public static Context provideContext(LocationModule instance) {
    // A null from the module throws NullPointerException with this message instead of reaching a
    // consumer, because the provider method is not declared nullable.
    return Preconditions.checkNotNull(instance.provideContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
