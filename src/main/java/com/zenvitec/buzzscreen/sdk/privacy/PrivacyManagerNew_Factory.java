/*
 * Dagger factory for PrivacyManagerNew, which supplies a Context, a PrivacyPreferenceStore and a
 * FetchPrivacyPolicyUseCase.
 */
package com.zenvitec.buzzscreen.sdk.privacy;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.privacy.domain.FetchPrivacyPolicyUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyManagerNew_Factory implements Factory<PrivacyManagerNew> {
  private final Provider<Context> contextProvider;

  private final Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider;

  private final Provider<FetchPrivacyPolicyUseCase> fetchPrivacyPolicyUseCaseProvider;

  public PrivacyManagerNew_Factory(
      Provider<Context> contextProvider,
      Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider,
      Provider<FetchPrivacyPolicyUseCase> fetchPrivacyPolicyUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.privacyPreferenceStoreProvider = privacyPreferenceStoreProvider;
    this.fetchPrivacyPolicyUseCaseProvider = fetchPrivacyPolicyUseCaseProvider;
  }

  @Override
  public PrivacyManagerNew get() {
    // All three providers are resolved on each get, in constructor order, and a new manager is
    // built every time; the factory keeps no instance.
    return newInstance(contextProvider.get(), privacyPreferenceStoreProvider.get(), fetchPrivacyPolicyUseCaseProvider.get());
  }

  public static PrivacyManagerNew_Factory create(
      Provider<Context> contextProvider,
      Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider,
      Provider<FetchPrivacyPolicyUseCase> fetchPrivacyPolicyUseCaseProvider) {
    // Stores the providers without resolving them, so the dependencies are looked up only when get
    // runs.
    return new PrivacyManagerNew_Factory(
        contextProvider, privacyPreferenceStoreProvider, fetchPrivacyPolicyUseCaseProvider);
  }

  public static PrivacyManagerNew newInstance(
      Context context,
      PrivacyPreferenceStore privacyPreferenceStore,
      FetchPrivacyPolicyUseCase fetchPrivacyPolicyUseCase) {
    // Calls the constructor directly with values already in hand, in context, store, use case
    // order.
    return new PrivacyManagerNew(context, privacyPreferenceStore, fetchPrivacyPolicyUseCase);
  }
}
