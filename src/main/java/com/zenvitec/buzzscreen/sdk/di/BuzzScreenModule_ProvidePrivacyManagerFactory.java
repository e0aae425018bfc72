/*
 * Produces the PrivacyManager by taking an Android Context, a PrivacyPreferenceStore and a
 * FetchPrivacyPolicyUseCase from three Providers and passing them to
 * BuzzScreenModule.INSTANCE.providePrivacyManager. get() resolves all three inputs and then routes
 * through the static providePrivacyManager. That method throws a NullPointerException if the
 * module hands back null.
 */
package com.zenvitec.buzzscreen.sdk.di;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.buzzscreen.sdk.privacy.domain.FetchPrivacyPolicyUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzScreenModule_ProvidePrivacyManagerFactory implements Factory<PrivacyManager> {
  private final Provider<Context> contextProvider;

  private final Provider<PrivacyPreferenceStore> preferenceStoreProvider;

  private final Provider<FetchPrivacyPolicyUseCase> fetchPolicyUseCaseProvider;

  /**
   * Only stores the three Providers; none of them is called until get() runs.
   */
  public BuzzScreenModule_ProvidePrivacyManagerFactory(Provider<Context> contextProvider,
      Provider<PrivacyPreferenceStore> preferenceStoreProvider,
      Provider<FetchPrivacyPolicyUseCase> fetchPolicyUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.fetchPolicyUseCaseProvider = fetchPolicyUseCaseProvider;
  }

  public static BuzzScreenModule_ProvidePrivacyManagerFactory create(
      Provider<Context> contextProvider, Provider<PrivacyPreferenceStore> preferenceStoreProvider,
      Provider<FetchPrivacyPolicyUseCase> fetchPolicyUseCaseProvider) {
    return new BuzzScreenModule_ProvidePrivacyManagerFactory(contextProvider, preferenceStoreProvider, fetchPolicyUseCaseProvider);
  }

  public static PrivacyManager providePrivacyManager(Context context,
      PrivacyPreferenceStore preferenceStore, FetchPrivacyPolicyUseCase fetchPolicyUseCase) {
    // Passes the arguments in the order context, preference store, use case. The module's result
    // is returned unchanged after the null check, so any reuse of a PrivacyManager is up to the
    // module.
    return Preconditions.checkNotNull(BuzzScreenModule.INSTANCE.providePrivacyManager(context, preferenceStore, fetchPolicyUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PrivacyManager get() {
    // Calls the three providers left to right on every invocation. Unless the store and use case
    // are scoped, each get() can build new ones along with a new manager.
    return providePrivacyManager(contextProvider.get(), preferenceStoreProvider.get(), fetchPolicyUseCaseProvider.get());
  }
}
