package com.zenvitec.buzzad.benefit.core.ad.domain.usecase;

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RequestConversionCheckUseCase_Factory implements Factory<RequestConversionCheckUseCase> {
  private final Provider<? extends RewardRepository> repositoryProvider;

  public RequestConversionCheckUseCase_Factory(Provider<? extends RewardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RequestConversionCheckUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static RequestConversionCheckUseCase_Factory create(Provider<? extends RewardRepository> repositoryProvider) {
    return new RequestConversionCheckUseCase_Factory(repositoryProvider);
  }

  public static RequestConversionCheckUseCase newInstance(RewardRepository repository) {
    return new RequestConversionCheckUseCase(repository);
  }
}
