/*
 * Copies a PrivacyPreferenceStore from a Provider into FeedFragment's package-private field,
 * calling the provider once on each injectMembers call. The static injectPrivacyPreferenceStore
 * sets the field directly from a given value, without a provider.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedFragment_MembersInjector implements MembersInjector<FeedFragment> {
  private final Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider;

  public FeedFragment_MembersInjector(
      Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
    this.privacyPreferenceStoreProvider = privacyPreferenceStoreProvider;
  }

  public static MembersInjector<FeedFragment> create(
      Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
    return new FeedFragment_MembersInjector(privacyPreferenceStoreProvider);
  }

  @Override
  public void injectMembers(FeedFragment instance) {
    // Whether fragments share one store instance depends on how the supplied provider is scoped.
    injectPrivacyPreferenceStore(instance, privacyPreferenceStoreProvider.get());
  }

  public static void injectPrivacyPreferenceStore(FeedFragment instance,
      PrivacyPreferenceStore privacyPreferenceStore) {
    instance.privacyPreferenceStore = privacyPreferenceStore;
  }
}
