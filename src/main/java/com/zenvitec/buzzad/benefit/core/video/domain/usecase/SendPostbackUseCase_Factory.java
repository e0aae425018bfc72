package com.zenvitec.buzzad.benefit.core.video.domain.usecase;

import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPostbackRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SendPostbackUseCase_Factory implements Factory<SendPostbackUseCase> {
  private final Provider<? extends VideoPostbackRepository> repositoryProvider;

  public SendPostbackUseCase_Factory(Provider<? extends VideoPostbackRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SendPostbackUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SendPostbackUseCase_Factory create(Provider<? extends VideoPostbackRepository> repositoryProvider) {
    return new SendPostbackUseCase_Factory(repositoryProvider);
  }

  public static SendPostbackUseCase newInstance(VideoPostbackRepository repository) {
    return new SendPostbackUseCase(repository);
  }
}
