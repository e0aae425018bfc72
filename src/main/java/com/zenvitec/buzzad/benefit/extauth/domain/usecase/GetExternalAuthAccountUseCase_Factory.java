package com.zenvitec.buzzad.benefit.extauth.domain.usecase;

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetExternalAuthAccountUseCase_Factory implements Factory<GetExternalAuthAccountUseCase> {
  private final Provider<? extends ExternalAuthAccountRepository> repositoryProvider;

  public GetExternalAuthAccountUseCase_Factory(Provider<? extends ExternalAuthAccountRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetExternalAuthAccountUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetExternalAuthAccountUseCase_Factory create(Provider<? extends ExternalAuthAccountRepository> repositoryProvider) {
    return new GetExternalAuthAccountUseCase_Factory(repositoryProvider);
  }

  public static GetExternalAuthAccountUseCase newInstance(ExternalAuthAccountRepository repository) {
    return new GetExternalAuthAccountUseCase(repository);
  }
}
