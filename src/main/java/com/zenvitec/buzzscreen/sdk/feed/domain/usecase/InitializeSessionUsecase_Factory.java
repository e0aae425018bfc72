/*
 * Builds InitializeSessionUsecase instances for dependency injection: get pulls a
 * SessionRepository from the stored provider on each call and hands it to newInstance, while
 * create wraps a provider into a new factory.
 */
package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzscreen.sdk.feed.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitializeSessionUsecase_Factory implements Factory<InitializeSessionUsecase> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public InitializeSessionUsecase_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public InitializeSessionUsecase get() {
    // The provider is asked on every get, so whether each use case shares one repository depends
    // on how that provider is bound.
    return newInstance(sessionRepositoryProvider.get());
  }

  public static InitializeSessionUsecase_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new InitializeSessionUsecase_Factory(sessionRepositoryProvider);
  }

  public static InitializeSessionUsecase newInstance(SessionRepository sessionRepository) {
    return new InitializeSessionUsecase(sessionRepository);
  }
}
