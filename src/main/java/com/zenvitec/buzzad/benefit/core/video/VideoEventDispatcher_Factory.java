package com.zenvitec.buzzad.benefit.core.video;

import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase;
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoUseCase;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.SendPostbackUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VideoEventDispatcher_Factory implements Factory<VideoEventDispatcher> {
  private final Provider<? extends FetchVideoUseCase> fetchVideoUseCaseProvider;

  private final Provider<? extends FetchVideoPlayTimeUseCase> fetchVideoPlayTimeUseCaseProvider;

  private final Provider<? extends SendPostbackUseCase> sendPostbackUseCaseProvider;

  private final Provider<? extends RequestEventUrlUseCase> requestEventUrlUseCaseProvider;

  private final Provider<? extends RewardErrorFactory> rewardErrorFactoryProvider;

  public VideoEventDispatcher_Factory(Provider<? extends FetchVideoUseCase> fetchVideoUseCaseProvider, Provider<? extends FetchVideoPlayTimeUseCase> fetchVideoPlayTimeUseCaseProvider, Provider<? extends SendPostbackUseCase> sendPostbackUseCaseProvider, Provider<? extends RequestEventUrlUseCase> requestEventUrlUseCaseProvider, Provider<? extends RewardErrorFactory> rewardErrorFactoryProvider) {
    this.fetchVideoUseCaseProvider = fetchVideoUseCaseProvider;
    this.fetchVideoPlayTimeUseCaseProvider = fetchVideoPlayTimeUseCaseProvider;
    this.sendPostbackUseCaseProvider = sendPostbackUseCaseProvider;
    this.requestEventUrlUseCaseProvider = requestEventUrlUseCaseProvider;
    this.rewardErrorFactoryProvider = rewardErrorFactoryProvider;
  }

  @Override
  public VideoEventDispatcher get() {
    return newInstance(fetchVideoUseCaseProvider.get(), fetchVideoPlayTimeUseCaseProvider.get(), sendPostbackUseCaseProvider.get(), requestEventUrlUseCaseProvider.get(), rewardErrorFactoryProvider.get());
  }

  public static VideoEventDispatcher_Factory create(Provider<? extends FetchVideoUseCase> fetchVideoUseCaseProvider, Provider<? extends FetchVideoPlayTimeUseCase> fetchVideoPlayTimeUseCaseProvider, Provider<? extends SendPostbackUseCase> sendPostbackUseCaseProvider, Provider<? extends RequestEventUrlUseCase> requestEventUrlUseCaseProvider, Provider<? extends RewardErrorFactory> rewardErrorFactoryProvider) {
    return new VideoEventDispatcher_Factory(fetchVideoUseCaseProvider, fetchVideoPlayTimeUseCaseProvider, sendPostbackUseCaseProvider, requestEventUrlUseCaseProvider, rewardErrorFactoryProvider);
  }

  public static VideoEventDispatcher newInstance(FetchVideoUseCase fetchVideoUseCase, FetchVideoPlayTimeUseCase fetchVideoPlayTimeUseCase, SendPostbackUseCase sendPostbackUseCase, RequestEventUrlUseCase requestEventUrlUseCase, RewardErrorFactory rewardErrorFactory) {
    return new VideoEventDispatcher(fetchVideoUseCase, fetchVideoPlayTimeUseCase, sendPostbackUseCase, requestEventUrlUseCase, rewardErrorFactory);
  }
}
