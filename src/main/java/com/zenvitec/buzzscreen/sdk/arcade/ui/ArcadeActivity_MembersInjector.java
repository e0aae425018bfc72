/*
 * Implements Dagger's MembersInjector for ArcadeActivity: it keeps a provider of
 * PrivacyPreferenceStore, and each injectMembers call takes one instance from it and assigns it to
 * the activity's package-visible field.
 */
package com.zenvitec.buzzscreen.sdk.arcade.ui;

import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArcadeActivity_MembersInjector implements MembersInjector<ArcadeActivity> {
  private final Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider;

  public ArcadeActivity_MembersInjector(Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
    this.privacyPreferenceStoreProvider = privacyPreferenceStoreProvider;
  }

  /**
   * Factory method equivalent to the constructor, taking only the provider.
   */
  public static MembersInjector<ArcadeActivity> create(
      Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
    return new ArcadeActivity_MembersInjector(privacyPreferenceStoreProvider);
  }

  @Override
  public void injectMembers(ArcadeActivity instance) {
    injectPrivacyPreferenceStore(instance, privacyPreferenceStoreProvider.get());
  }

  /**
   * Assigns a given store straight to the field, which must stay non-private for this to compile.
   */
  public static void injectPrivacyPreferenceStore(ArcadeActivity instance,
      PrivacyPreferenceStore privacyPreferenceStore) {
    instance.privacyPreferenceStore = privacyPreferenceStore;
  }
}
