/*
 * Provides the module's SharedPreferences, the only dependency of LocationStorageImpl.
 * DaggerLocationComponent calls the static provideSharedPreference each time it builds a storage
 * object, so the module is asked again for every storage object.
 */
package com.zenvitec.lib.weather.location.data;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationModule_ProvideSharedPreferenceFactory implements Factory<SharedPreferences> {
  private final LocationModule module;

  public LocationModule_ProvideSharedPreferenceFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreference(module);
  }

  public static LocationModule_ProvideSharedPreferenceFactory create(LocationModule module) {
    return new LocationModule_ProvideSharedPreferenceFactory(module);
  }

  public static SharedPreferences provideSharedPreference(LocationModule instance) {
    // Null preferences stop here with NullPointerException, before any LocationStorageImpl is
    // constructed.
    return Preconditions.checkNotNull(instance.provideSharedPreference(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
