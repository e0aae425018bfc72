package com.zenvitec.buzzad.benefit.extauth.domain.usecase;

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthSessionRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CacheExternalAuthSessionUseCase_Factory implements Factory<CacheExternalAuthSessionUseCase> {
  private final Provider<? extends ExternalAuthSessionRepository> repositoryProvider;

  public CacheExternalAuthSessionUseCase_Factory(Provider<? extends ExternalAuthSessionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CacheExternalAuthSessionUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static CacheExternalAuthSessionUseCase_Factory create(Provider<? extends ExternalAuthSessionRepository> repositoryProvider) {
    return new CacheExternalAuthSessionUseCase_Factory(repositoryProvider);
  }

  public static CacheExternalAuthSessionUseCase newInstance(ExternalAuthSessionRepository repository) {
    return new CacheExternalAuthSessionUseCase(repository);
  }
}
