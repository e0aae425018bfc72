/*
 * Dagger factory that builds OverlayPermissionPreferenceHelper from a PreferenceStore provider and
 * a ConfigPreferenceStore provider.
 */
package com.zenvitec.buzzscreen.sdk.permission;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.config.ConfigPreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverlayPermissionPreferenceHelper_Factory
    implements Factory<OverlayPermissionPreferenceHelper> {
  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<ConfigPreferenceStore> configPreferenceStoreProvider;

  public OverlayPermissionPreferenceHelper_Factory(
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<ConfigPreferenceStore> configPreferenceStoreProvider) {
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.configPreferenceStoreProvider = configPreferenceStoreProvider;
  }

  @Override
  public OverlayPermissionPreferenceHelper get() {
    // Both providers are queried on every get, so each call yields a new helper over whatever
    // stores the providers return at that moment.
    return newInstance(preferenceStoreProvider.get(), configPreferenceStoreProvider.get());
  }

  public static OverlayPermissionPreferenceHelper_Factory create(
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<ConfigPreferenceStore> configPreferenceStoreProvider) {
    // create only stores the providers; nothing is resolved until get is called.
    return new OverlayPermissionPreferenceHelper_Factory(preferenceStoreProvider, configPreferenceStoreProvider);
  }

  public static OverlayPermissionPreferenceHelper newInstance(
      PreferenceStore preferenceStore, ConfigPreferenceStore configPreferenceStore) {
    // Skips the providers for callers that already hold both stores, passing them to the
    // constructor in the same order.
    return new OverlayPermissionPreferenceHelper(preferenceStore, configPreferenceStore);
  }
}
