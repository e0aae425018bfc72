/*
 * Dagger factory for GetUserUseCase. get resolves a UserReferralRepository from the stored
 * provider and passes it to the constructor, returning a new use case on every call. create and
 * newInstance expose the same wiring statically.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserUseCase_Factory implements Factory<GetUserUseCase> {
  private final Provider<UserReferralRepository> repositoryProvider;

  public GetUserUseCase_Factory(Provider<UserReferralRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetUserUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetUserUseCase_Factory create(
      Provider<UserReferralRepository> repositoryProvider) {
    return new GetUserUseCase_Factory(repositoryProvider);
  }

  public static GetUserUseCase newInstance(UserReferralRepository repository) {
    return new GetUserUseCase(repository);
  }
}
