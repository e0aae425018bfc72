package com.zenvitec.buzzad.benefit.core.video.domain.usecase;

import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPlayTimeRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FetchVideoPlayTimeUseCase_Factory implements Factory<FetchVideoPlayTimeUseCase> {
  private final Provider<? extends VideoPlayTimeRepository> repositoryProvider;

  public FetchVideoPlayTimeUseCase_Factory(Provider<? extends VideoPlayTimeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchVideoPlayTimeUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static FetchVideoPlayTimeUseCase_Factory create(Provider<? extends VideoPlayTimeRepository> repositoryProvider) {
    return new FetchVideoPlayTimeUseCase_Factory(repositoryProvider);
  }

  public static FetchVideoPlayTimeUseCase newInstance(VideoPlayTimeRepository repository) {
    return new FetchVideoPlayTimeUseCase(repository);
  }
}
