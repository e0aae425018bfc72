package com.zenvitec.buzzscreen.sdk;

import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects CoreLockerActivity's privacy fields.
 */
public final class CoreLockerActivity_MembersInjector implements MembersInjector<CoreLockerActivity> {
  private final Provider<PrivacyManager> privacyManagerProvider;

  private final Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider;

  public CoreLockerActivity_MembersInjector(Provider<PrivacyManager> privacyManagerProvider,
      Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
    this.privacyManagerProvider = privacyManagerProvider;
    this.privacyPreferenceStoreProvider = privacyPreferenceStoreProvider;
  }

  public static MembersInjector<CoreLockerActivity> create(
      Provider<PrivacyManager> privacyManagerProvider,
      Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
    return new CoreLockerActivity_MembersInjector(privacyManagerProvider, privacyPreferenceStoreProvider);
  }

  @Override
  public void injectMembers(CoreLockerActivity instance) {
    injectPrivacyManager(instance, privacyManagerProvider.get());
    injectPrivacyPreferenceStore(instance, privacyPreferenceStoreProvider.get());
  }

  public static void injectPrivacyManager(CoreLockerActivity instance, PrivacyManager privacyManager) {
    instance.privacyManager = privacyManager;
  }

  public static void injectPrivacyPreferenceStore(CoreLockerActivity instance,
      PrivacyPreferenceStore privacyPreferenceStore) {
    instance.privacyPreferenceStore = privacyPreferenceStore;
  }
}
