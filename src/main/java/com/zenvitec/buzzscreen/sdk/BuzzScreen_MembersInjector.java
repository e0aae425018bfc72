package com.zenvitec.buzzscreen.sdk;

import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects BuzzScreen's fields, each from its provider at the time of injection.
 */
public final class BuzzScreen_MembersInjector implements MembersInjector<BuzzScreen> {
  private final Provider<AdvertisingIdManager> advertisingIdManagerProvider;

  private final Provider<PrivacyManager> privacyManagerProvider;

  private final Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider;

  private final Provider<UserProfile> userProfileProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  public BuzzScreen_MembersInjector(Provider<AdvertisingIdManager> advertisingIdManagerProvider,
      Provider<PrivacyManager> privacyManagerProvider,
      Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider,
      Provider<UserProfile> userProfileProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    this.advertisingIdManagerProvider = advertisingIdManagerProvider;
    this.privacyManagerProvider = privacyManagerProvider;
    this.privacyPreferenceStoreProvider = privacyPreferenceStoreProvider;
    this.userProfileProvider = userProfileProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static MembersInjector<BuzzScreen> create(
      Provider<AdvertisingIdManager> advertisingIdManagerProvider,
      Provider<PrivacyManager> privacyManagerProvider,
      Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider,
      Provider<UserProfile> userProfileProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new BuzzScreen_MembersInjector(advertisingIdManagerProvider, privacyManagerProvider,
        privacyPreferenceStoreProvider, userProfileProvider, preferenceStoreProvider);
  }

  @Override
  public void injectMembers(BuzzScreen instance) {
    injectAdvertisingIdManager(instance, advertisingIdManagerProvider.get());
    injectPrivacyManager(instance, privacyManagerProvider.get());
    injectPrivacyPreferenceStore(instance, privacyPreferenceStoreProvider.get());
    injectUserProfile(instance, userProfileProvider.get());
    injectPreferenceStore(instance, preferenceStoreProvider.get());
  }

  public static void injectAdvertisingIdManager(BuzzScreen instance,
      AdvertisingIdManager advertisingIdManager) {
    instance.advertisingIdManager = advertisingIdManager;
  }

  public static void injectPrivacyManager(BuzzScreen instance, PrivacyManager privacyManager) {
    instance.privacyManager = privacyManager;
  }

  public static void injectPrivacyPreferenceStore(BuzzScreen instance,
      PrivacyPreferenceStore privacyPreferenceStore) {
    instance.privacyPreferenceStore = privacyPreferenceStore;
  }

  public static void injectUserProfile(BuzzScreen instance, UserProfile userProfile) {
    instance.userProfile = userProfile;
  }

  public static void injectPreferenceStore(BuzzScreen instance, PreferenceStore preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }
}
