package com.zenvitec.buzzad.benefit.extauth.domain.usecase;

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthSessionRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoadExternalAuthSessionUseCase_Factory implements Factory<LoadExternalAuthSessionUseCase> {
  private final Provider<? extends ExternalAuthSessionRepository> repositoryProvider;

  public LoadExternalAuthSessionUseCase_Factory(Provider<? extends ExternalAuthSessionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoadExternalAuthSessionUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static LoadExternalAuthSessionUseCase_Factory create(Provider<? extends ExternalAuthSessionRepository> repositoryProvider) {
    return new LoadExternalAuthSessionUseCase_Factory(repositoryProvider);
  }

  public static LoadExternalAuthSessionUseCase newInstance(ExternalAuthSessionRepository repository) {
    return new LoadExternalAuthSessionUseCase(repository);
  }
}
