package com.zenvitec.buzzad.benefit.core.ad.domain.usecase;

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RequestRewardUseCase_Factory implements Factory<RequestRewardUseCase> {
  private final Provider<? extends RewardRepository> repositoryProvider;

  public RequestRewardUseCase_Factory(Provider<? extends RewardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RequestRewardUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static RequestRewardUseCase_Factory create(Provider<? extends RewardRepository> repositoryProvider) {
    return new RequestRewardUseCase_Factory(repositoryProvider);
  }

  public static RequestRewardUseCase newInstance(RewardRepository repository) {
    return new RequestRewardUseCase(repository);
  }
}
