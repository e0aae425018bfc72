package com.zenvitec.buzzad.benefit.core.video.data.repository;

import com.zenvitec.buzzad.benefit.core.video.data.source.VideoPlayTimeDataSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VideoPlayTimeRepositoryImpl_Factory implements Factory<VideoPlayTimeRepositoryImpl> {
  private final Provider<? extends VideoPlayTimeDataSource> dataSourceProvider;

  public VideoPlayTimeRepositoryImpl_Factory(Provider<? extends VideoPlayTimeDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public VideoPlayTimeRepositoryImpl get() {
    return newInstance(dataSourceProvider.get());
  }

  public static VideoPlayTimeRepositoryImpl_Factory create(Provider<? extends VideoPlayTimeDataSource> dataSourceProvider) {
    return new VideoPlayTimeRepositoryImpl_Factory(dataSourceProvider);
  }

  public static VideoPlayTimeRepositoryImpl newInstance(VideoPlayTimeDataSource dataSource) {
    return new VideoPlayTimeRepositoryImpl(dataSource);
  }
}
