/*
 * Dagger factory that builds FetchPrivacyPolicyUseCase from a PrivacyRepository held behind a
 * Provider; get() asks the provider for a repository on every call and passes it to newInstance,
 * so each get() constructs a new use case.
 */
package com.zenvitec.buzzscreen.sdk.privacy.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchPrivacyPolicyUseCase_Factory implements Factory<FetchPrivacyPolicyUseCase> {
  private final Provider<PrivacyRepository> repositoryProvider;

  public FetchPrivacyPolicyUseCase_Factory(Provider<PrivacyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchPrivacyPolicyUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static FetchPrivacyPolicyUseCase_Factory create(
      Provider<PrivacyRepository> repositoryProvider) {
    return new FetchPrivacyPolicyUseCase_Factory(repositoryProvider);
  }

  /**
   * Static path for callers that already hold a repository and do not need a Provider.
   */
  public static FetchPrivacyPolicyUseCase newInstance(PrivacyRepository repository) {
    return new FetchPrivacyPolicyUseCase(repository);
  }
}
