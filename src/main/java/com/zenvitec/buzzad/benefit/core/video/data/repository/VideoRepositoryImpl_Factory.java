package com.zenvitec.buzzad.benefit.core.video.data.repository;

import com.zenvitec.buzzad.benefit.core.video.data.source.VideoDataSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VideoRepositoryImpl_Factory implements Factory<VideoRepositoryImpl> {
  private final Provider<? extends VideoDataSource> dataSourceProvider;

  public VideoRepositoryImpl_Factory(Provider<? extends VideoDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public VideoRepositoryImpl get() {
    return newInstance(dataSourceProvider.get());
  }

  public static VideoRepositoryImpl_Factory create(Provider<? extends VideoDataSource> dataSourceProvider) {
    return new VideoRepositoryImpl_Factory(dataSourceProvider);
  }

  public static VideoRepositoryImpl newInstance(VideoDataSource dataSource) {
    return new VideoRepositoryImpl(dataSource);
  }
}
