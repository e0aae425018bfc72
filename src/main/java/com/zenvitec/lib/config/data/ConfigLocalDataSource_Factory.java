/*
 * Creates ConfigLocalDataSource objects from SharedPreferences. get reads preferences from the
 * provider and builds a new data source on each call. newInstance can be called directly when the
 * preferences are already at hand.
 */
package com.zenvitec.lib.config.data;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigLocalDataSource_Factory implements Factory<ConfigLocalDataSource> {
  private final Provider<SharedPreferences> preferencesProvider;

  public ConfigLocalDataSource_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ConfigLocalDataSource get() {
    return newInstance(preferencesProvider.get());
  }

  public static ConfigLocalDataSource_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new ConfigLocalDataSource_Factory(preferencesProvider);
  }

  public static ConfigLocalDataSource newInstance(SharedPreferences preferences) {
    return new ConfigLocalDataSource(preferences);
  }
}
