/*
 * Dagger members injector that fills PrivacyGrantConsentDialog's use case and user profile fields.
 * It assigns the fields directly, so they must stay non-private.
 */
package com.zenvitec.buzzscreen.sdk.privacy;

import com.zenvitec.buzzscreen.sdk.UserProfile;
import com.zenvitec.buzzscreen.sdk.privacy.domain.PostPrivacyPolicyUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivacyGrantConsentDialog_MembersInjector
    implements MembersInjector<PrivacyGrantConsentDialog> {
  private final Provider<PostPrivacyPolicyUseCase> postPrivacyPolicyUseCaseProvider;

  private final Provider<UserProfile> userProfileProvider;

  public PrivacyGrantConsentDialog_MembersInjector(
      Provider<PostPrivacyPolicyUseCase> postPrivacyPolicyUseCaseProvider,
      Provider<UserProfile> userProfileProvider) {
    this.postPrivacyPolicyUseCaseProvider = postPrivacyPolicyUseCaseProvider;
    this.userProfileProvider = userProfileProvider;
  }

  public static MembersInjector<PrivacyGrantConsentDialog> create(
      Provider<PostPrivacyPolicyUseCase> postPrivacyPolicyUseCaseProvider,
      Provider<UserProfile> userProfileProvider) {
    // create only captures the two providers; nothing is resolved until injectMembers runs.
    return new PrivacyGrantConsentDialog_MembersInjector(
        postPrivacyPolicyUseCaseProvider, userProfileProvider);
  }

  @Override
  public void injectMembers(PrivacyGrantConsentDialog instance) {
    // Each call pulls a fresh value from both providers and injects the use case before the
    // profile.
    injectPostPrivacyPolicyUseCase(instance, postPrivacyPolicyUseCaseProvider.get());
    injectUserProfile(instance, userProfileProvider.get());
  }

  /**
   * These static setters let a component assign one field at a time with a value it has already
   * resolved.
   */
  public static void injectPostPrivacyPolicyUseCase(PrivacyGrantConsentDialog instance,
      PostPrivacyPolicyUseCase postPrivacyPolicyUseCase) {
    instance.postPrivacyPolicyUseCase = postPrivacyPolicyUseCase;
  }

  public static void injectUserProfile(PrivacyGrantConsentDialog instance,
      UserProfile userProfile) {
    instance.userProfile = userProfile;
  }
}
