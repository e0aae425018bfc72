package com.zenvitec.buzzad.benefit.core.video.data.source.remote;

import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VideoPlayTimeDataSourceRetrofit_Factory implements Factory<VideoPlayTimeDataSourceRetrofit> {
  private final Provider<VideoEventServiceApi> videoEventServiceApiProvider;

  public VideoPlayTimeDataSourceRetrofit_Factory(Provider<VideoEventServiceApi> videoEventServiceApiProvider) {
    this.videoEventServiceApiProvider = videoEventServiceApiProvider;
  }

  @Override
  public VideoPlayTimeDataSourceRetrofit get() {
    return newInstance(videoEventServiceApiProvider.get());
  }

  public static VideoPlayTimeDataSourceRetrofit_Factory create(Provider<VideoEventServiceApi> videoEventServiceApiProvider) {
    return new VideoPlayTimeDataSourceRetrofit_Factory(videoEventServiceApiProvider);
  }

  public static VideoPlayTimeDataSourceRetrofit newInstance(VideoEventServiceApi videoEventServiceApi) {
    return new VideoPlayTimeDataSourceRetrofit(videoEventServiceApi);
  }
}
