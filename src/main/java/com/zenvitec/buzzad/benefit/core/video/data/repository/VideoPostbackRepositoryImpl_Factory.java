package com.zenvitec.buzzad.benefit.core.video.data.repository;

import com.zenvitec.buzzad.benefit.core.video.data.source.VideoPostbackDataSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VideoPostbackRepositoryImpl_Factory implements Factory<VideoPostbackRepositoryImpl> {
  private final Provider<? extends VideoPostbackDataSource> dataSourceProvider;

  public VideoPostbackRepositoryImpl_Factory(Provider<? extends VideoPostbackDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public VideoPostbackRepositoryImpl get() {
    return newInstance(dataSourceProvider.get());
  }

  public static VideoPostbackRepositoryImpl_Factory create(Provider<? extends VideoPostbackDataSource> dataSourceProvider) {
    return new VideoPostbackRepositoryImpl_Factory(dataSourceProvider);
  }

  public static VideoPostbackRepositoryImpl newInstance(VideoPostbackDataSource dataSource) {
    return new VideoPostbackRepositoryImpl(dataSource);
  }
}
