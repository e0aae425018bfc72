/*
 * Creates LocationStorageImpl objects from SharedPreferences. get() reads the preferences from the
 * held Provider, and newInstance passes them to the constructor, producing a new storage object on
 * each call.
 */
package com.zenvitec.lib.weather.location.data.datasource;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationStorageImpl_Factory implements Factory<LocationStorageImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  public LocationStorageImpl_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocationStorageImpl get() {
    // Resolving the provider here defers obtaining the preferences until a storage object is
    // actually requested.
    return newInstance(preferencesProvider.get());
  }

  public static LocationStorageImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new LocationStorageImpl_Factory(preferencesProvider);
  }

  public static LocationStorageImpl newInstance(SharedPreferences preferences) {
    return new LocationStorageImpl(preferences);
  }
}
