package com.zenvitec.buzzscreen.sdk.feed;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.InitializeSessionUsecase;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the feed's session use case and privacy store.
 */
public final class Feed_MembersInjector implements MembersInjector<Feed> {
  private final Provider<InitializeSessionUsecase> initializeSessionUsecaseProvider;

  private final Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider;

  public Feed_MembersInjector(Provider<InitializeSessionUsecase> initializeSessionUsecaseProvider,
      Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
    this.initializeSessionUsecaseProvider = initializeSessionUsecaseProvider;
    this.privacyPreferenceStoreProvider = privacyPreferenceStoreProvider;
  }

  public static MembersInjector<Feed> create(Provider<InitializeSessionUsecase> initializeSessionUsecaseProvider,
      Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
    return new Feed_MembersInjector(initializeSessionUsecaseProvider, privacyPreferenceStoreProvider);
  }

  @Override
  public void injectMembers(Feed instance) {
    injectInitializeSessionUsecase(instance, initializeSessionUsecaseProvider.get());
    injectPrivacyPreferenceStore(instance, privacyPreferenceStoreProvider.get());
  }

  public static void injectInitializeSessionUsecase(Feed instance, InitializeSessionUsecase initializeSessionUsecase) {
    instance.initializeSessionUsecase = initializeSessionUsecase;
  }

  public static void injectPrivacyPreferenceStore(Feed instance, PrivacyPreferenceStore privacyPreferenceStore) {
    instance.privacyPreferenceStore = privacyPreferenceStore;
  }
}
