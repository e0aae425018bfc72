package com.zenvitec.buzzscreen.sdk.privacy;

import com.zenvitec.buzzscreen.sdk.privacy.domain.PostPrivacyPolicyUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the revoke dialog's use case and privacy manager.
 */
public final class PrivacyRevokeConsentDialog_MembersInjector implements MembersInjector<PrivacyRevokeConsentDialog> {
  private final Provider<PostPrivacyPolicyUseCase> postPrivacyPolicyUseCaseProvider;

  private final Provider<PrivacyManager> privacyManagerProvider;

  public PrivacyRevokeConsentDialog_MembersInjector(
      Provider<PostPrivacyPolicyUseCase> postPrivacyPolicyUseCaseProvider,
      Provider<PrivacyManager> privacyManagerProvider) {
    this.postPrivacyPolicyUseCaseProvider = postPrivacyPolicyUseCaseProvider;
    this.privacyManagerProvider = privacyManagerProvider;
  }

  public static MembersInjector<PrivacyRevokeConsentDialog> create(
      Provider<PostPrivacyPolicyUseCase> postPrivacyPolicyUseCaseProvider,
      Provider<PrivacyManager> privacyManagerProvider) {
    return new PrivacyRevokeConsentDialog_MembersInjector(postPrivacyPolicyUseCaseProvider, privacyManagerProvider);
  }

  @Override
  public void injectMembers(PrivacyRevokeConsentDialog instance) {
    injectPostPrivacyPolicyUseCase(instance, postPrivacyPolicyUseCaseProvider.get());
    injectPrivacyManager(instance, privacyManagerProvider.get());
  }

  public static void injectPostPrivacyPolicyUseCase(PrivacyRevokeConsentDialog instance,
      PostPrivacyPolicyUseCase postPrivacyPolicyUseCase) {
    instance.postPrivacyPolicyUseCase = postPrivacyPolicyUseCase;
  }

  public static void injectPrivacyManager(PrivacyRevokeConsentDialog instance,
      PrivacyManager privacyManager) {
    instance.privacyManager = privacyManager;
  }
}
