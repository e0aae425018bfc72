package com.zenvitec.buzzscreen.sdk;

import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects LockerService's privacy fields.
 */
public final class LockerService_MembersInjector implements MembersInjector<LockerService> {
  private final Provider<PrivacyManager> privacyManagerProvider;

  private final Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider;

  public LockerService_MembersInjector(Provider<PrivacyManager> privacyManagerProvider,
      Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
    this.privacyManagerProvider = privacyManagerProvider;
    this.privacyPreferenceStoreProvider = privacyPreferenceStoreProvider;
  }

  public static MembersInjector<LockerService> create(
      Provider<PrivacyManager> privacyManagerProvider,
      Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
    return new LockerService_MembersInjector(privacyManagerProvider, privacyPreferenceStoreProvider);
  }

  @Override
  public void injectMembers(LockerService instance) {
    injectPrivacyManager(instance, privacyManagerProvider.get());
    injectPrivacyPreferenceStore(instance, privacyPreferenceStoreProvider.get());
  }

  public static void injectPrivacyManager(LockerService instance, PrivacyManager privacyManager) {
    instance.privacyManager = privacyManager;
  }

  public static void injectPrivacyPreferenceStore(LockerService instance,
      PrivacyPreferenceStore privacyPreferenceStore) {
    instance.privacyPreferenceStore = privacyPreferenceStore;
  }
}
