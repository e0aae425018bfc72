/*
 * Dagger factory that builds a PrivacyPreferenceStore over the PreferenceStore its provider
 * supplies.
 */
package com.zenvitec.buzzscreen.sdk.privacy;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyPreferenceStore_Factory implements Factory<PrivacyPreferenceStore> {
  private final Provider<PreferenceStore> preferenceStoreProvider;

  public PrivacyPreferenceStore_Factory(Provider<PreferenceStore> preferenceStoreProvider) {
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public PrivacyPreferenceStore get() {
    // The provider is read on every get and a new store is returned each time. newInstance does
    // the same with a store passed in directly.
    return newInstance(preferenceStoreProvider.get());
  }

  public static PrivacyPreferenceStore_Factory create(
      Provider<PreferenceStore> preferenceStoreProvider) {
    return new PrivacyPreferenceStore_Factory(preferenceStoreProvider);
  }

  public static PrivacyPreferenceStore newInstance(PreferenceStore preferenceStore) {
    return new PrivacyPreferenceStore(preferenceStore);
  }
}
