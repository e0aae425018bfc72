package com.zenvitec.buzzad.benefit.extauth.domain.usecase;

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthSessionRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ResetExternalAuthSessionUseCase_Factory implements Factory<ResetExternalAuthSessionUseCase> {
  private final Provider<? extends ExternalAuthSessionRepository> repositoryProvider;

  public ResetExternalAuthSessionUseCase_Factory(Provider<? extends ExternalAuthSessionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ResetExternalAuthSessionUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static ResetExternalAuthSessionUseCase_Factory create(Provider<? extends ExternalAuthSessionRepository> repositoryProvider) {
    return new ResetExternalAuthSessionUseCase_Factory(repositoryProvider);
  }

  public static ResetExternalAuthSessionUseCase newInstance(ExternalAuthSessionRepository repository) {
    return new ResetExternalAuthSessionUseCase(repository);
  }
}
