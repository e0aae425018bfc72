package com.zenvitec.buzzad.benefit.extauth.domain.usecase;

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountIdRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SaveExternalAuthAccountIdUseCase_Factory implements Factory<SaveExternalAuthAccountIdUseCase> {
  private final Provider<? extends ExternalAuthAccountIdRepository> repositoryProvider;

  public SaveExternalAuthAccountIdUseCase_Factory(Provider<? extends ExternalAuthAccountIdRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SaveExternalAuthAccountIdUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SaveExternalAuthAccountIdUseCase_Factory create(Provider<? extends ExternalAuthAccountIdRepository> repositoryProvider) {
    return new SaveExternalAuthAccountIdUseCase_Factory(repositoryProvider);
  }

  public static SaveExternalAuthAccountIdUseCase newInstance(ExternalAuthAccountIdRepository repository) {
    return new SaveExternalAuthAccountIdUseCase(repository);
  }
}
