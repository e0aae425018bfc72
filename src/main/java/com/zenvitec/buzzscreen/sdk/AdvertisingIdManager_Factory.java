package com.zenvitec.buzzscreen.sdk;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds the AdvertisingIdManager over the provided Context and PreferenceStore.
 */
public final class AdvertisingIdManager_Factory implements Factory<AdvertisingIdManager> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  public AdvertisingIdManager_Factory(Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public AdvertisingIdManager get() {
    return newInstance(contextProvider.get(), preferenceStoreProvider.get());
  }

  public static AdvertisingIdManager_Factory create(Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    return new AdvertisingIdManager_Factory(contextProvider, preferenceStoreProvider);
  }

  public static AdvertisingIdManager newInstance(Context context, PreferenceStore preferenceStore) {
    return new AdvertisingIdManager(context, preferenceStore);
  }
}
