/*
 * Builds a PrivacyPolicyManager for Dagger: get() takes a PrivacyPolicyUseCase from its provider
 * and hands it, with the FeedModule stored at construction, to the module's
 * providePrivacyPolicyManager.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedModule_ProvidePrivacyPolicyManagerFactory implements Factory<PrivacyPolicyManager> {
  private final FeedModule module;

  private final Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider;

  public FeedModule_ProvidePrivacyPolicyManagerFactory(FeedModule module,
      Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider) {
    this.module = module;
    this.privacyPolicyUseCaseProvider = privacyPolicyUseCaseProvider;
  }

  @Override
  public PrivacyPolicyManager get() {
    // The use case is requested at each get() call, so whether managers share one use case depends
    // on that provider's scoping.
    return providePrivacyPolicyManager(module, privacyPolicyUseCaseProvider.get());
  }

  public static FeedModule_ProvidePrivacyPolicyManagerFactory create(FeedModule module,
      Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider) {
    return new FeedModule_ProvidePrivacyPolicyManagerFactory(module, privacyPolicyUseCaseProvider);
  }

  public static PrivacyPolicyManager providePrivacyPolicyManager(FeedModule instance,
      PrivacyPolicyUseCase privacyPolicyUseCase) {
    // A null return from the module method stops here with a NullPointerException carrying the
    // @Provides message, so it never reaches an injection site.
    return Preconditions.checkNotNull(instance.providePrivacyPolicyManager(privacyPolicyUseCase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
