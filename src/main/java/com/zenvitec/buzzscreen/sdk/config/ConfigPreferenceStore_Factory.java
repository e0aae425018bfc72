/*
 * Dagger Factory that builds a ConfigPreferenceStore from a PreferenceStore provider. Each get
 * call asks the provider for a PreferenceStore and returns a new store object, so each result has
 * its own initiated flag, which starts false. create wraps a provider in a new factory, and
 * newInstance builds a store from a given PreferenceStore directly.
 */
package com.zenvitec.buzzscreen.sdk.config;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigPreferenceStore_Factory implements Factory<ConfigPreferenceStore> {
  private final Provider<PreferenceStore> preferenceStoreProvider;

  public ConfigPreferenceStore_Factory(Provider<PreferenceStore> preferenceStoreProvider) {
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public ConfigPreferenceStore get() {
    return newInstance(preferenceStoreProvider.get());
  }

  public static ConfigPreferenceStore_Factory create(
      Provider<PreferenceStore> preferenceStoreProvider) {
    return new ConfigPreferenceStore_Factory(preferenceStoreProvider);
  }

  public static ConfigPreferenceStore newInstance(PreferenceStore preferenceStore) {
    return new ConfigPreferenceStore(preferenceStore);
  }
}
