/*
 * Dagger factory that wires a UserReferralRepository into PostUserReferralUseCase. The provider
 * stays unresolved until get, which fetches a repository and builds a fresh use case each time.
 * newInstance does only the construction, for callers that already have a repository.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostUserReferralUseCase_Factory implements Factory<PostUserReferralUseCase> {
  private final Provider<UserReferralRepository> repositoryProvider;

  public PostUserReferralUseCase_Factory(Provider<UserReferralRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PostUserReferralUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static PostUserReferralUseCase_Factory create(
      Provider<UserReferralRepository> repositoryProvider) {
    return new PostUserReferralUseCase_Factory(repositoryProvider);
  }

  public static PostUserReferralUseCase newInstance(UserReferralRepository repository) {
    return new PostUserReferralUseCase(repository);
  }
}
