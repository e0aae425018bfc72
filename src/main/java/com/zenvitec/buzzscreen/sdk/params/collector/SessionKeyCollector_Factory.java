/*
 * Pulls a PreferenceStore from its provider on every get call and wraps it in a new
 * SessionKeyCollector. create and the public constructor do the same thing, while newInstance
 * skips the provider for callers that already hold a store.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionKeyCollector_Factory implements Factory<SessionKeyCollector> {
  private final Provider<PreferenceStore> preferenceStoreProvider;

  public SessionKeyCollector_Factory(Provider<PreferenceStore> preferenceStoreProvider) {
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public SessionKeyCollector get() {
    return newInstance(preferenceStoreProvider.get());
  }

  public static SessionKeyCollector_Factory create(
      Provider<PreferenceStore> preferenceStoreProvider) {
    return new SessionKeyCollector_Factory(preferenceStoreProvider);
  }

  public static SessionKeyCollector newInstance(PreferenceStore preferenceStore) {
    return new SessionKeyCollector(preferenceStore);
  }
}
