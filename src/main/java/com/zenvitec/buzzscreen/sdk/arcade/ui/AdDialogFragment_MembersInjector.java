/*
 * Implements Dagger's MembersInjector for AdDialogFragment: it holds a provider of
 * PrivacyPreferenceStore and, on each injectMembers call, takes one instance from it and assigns
 * it to the fragment's package-visible field.
 */
package com.zenvitec.buzzscreen.sdk.arcade.ui;

import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdDialogFragment_MembersInjector implements MembersInjector<AdDialogFragment> {
  private final Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider;

  public AdDialogFragment_MembersInjector(Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
    this.privacyPreferenceStoreProvider = privacyPreferenceStoreProvider;
  }

  /**
   * Factory method equivalent to the constructor, for callers that hold only the provider.
   */
  public static MembersInjector<AdDialogFragment> create(
      Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
    return new AdDialogFragment_MembersInjector(privacyPreferenceStoreProvider);
  }

  @Override
  public void injectMembers(AdDialogFragment instance) {
    injectPrivacyPreferenceStore(instance, privacyPreferenceStoreProvider.get());
  }

  /**
   * Sets the field directly from a given store, so the field must stay non-private for this to
   * compile.
   */
  public static void injectPrivacyPreferenceStore(AdDialogFragment instance,
      PrivacyPreferenceStore privacyPreferenceStore) {
    instance.privacyPreferenceStore = privacyPreferenceStore;
  }
}
