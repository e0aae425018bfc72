package com.zenvitec.buzzad.benefit.extauth.domain.usecase;

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthProviderRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetExternalAuthProvidersUseCase_Factory implements Factory<GetExternalAuthProvidersUseCase> {
  private final Provider<? extends ExternalAuthProviderRepository> repositoryProvider;

  public GetExternalAuthProvidersUseCase_Factory(Provider<? extends ExternalAuthProviderRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetExternalAuthProvidersUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetExternalAuthProvidersUseCase_Factory create(Provider<? extends ExternalAuthProviderRepository> repositoryProvider) {
    return new GetExternalAuthProvidersUseCase_Factory(repositoryProvider);
  }

  public static GetExternalAuthProvidersUseCase newInstance(ExternalAuthProviderRepository repository) {
    return new GetExternalAuthProvidersUseCase(repository);
  }
}
