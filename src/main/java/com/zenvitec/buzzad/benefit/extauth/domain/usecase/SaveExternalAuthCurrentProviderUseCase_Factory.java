package com.zenvitec.buzzad.benefit.extauth.domain.usecase;

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthProviderRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SaveExternalAuthCurrentProviderUseCase_Factory implements Factory<SaveExternalAuthCurrentProviderUseCase> {
  private final Provider<? extends ExternalAuthProviderRepository> repositoryProvider;

  public SaveExternalAuthCurrentProviderUseCase_Factory(Provider<? extends ExternalAuthProviderRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SaveExternalAuthCurrentProviderUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SaveExternalAuthCurrentProviderUseCase_Factory create(Provider<? extends ExternalAuthProviderRepository> repositoryProvider) {
    return new SaveExternalAuthCurrentProviderUseCase_Factory(repositoryProvider);
  }

  public static SaveExternalAuthCurrentProviderUseCase newInstance(ExternalAuthProviderRepository repository) {
    return new SaveExternalAuthCurrentProviderUseCase(repository);
  }
}
