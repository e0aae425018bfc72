package com.zenvitec.buzzad.benefit.core.ad;

import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestConversionCheckUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardEventUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardUseCase;
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CampaignEventDispatcher_Factory implements Factory<CampaignEventDispatcher> {
  private final Provider<RequestEventUrlUseCase> requestEventUrlUseCaseProvider;

  private final Provider<RequestRewardUseCase> requestRewardUseCaseProvider;

  private final Provider<RequestRewardEventUseCase> requestRewardEventUseCaseProvider;

  private final Provider<RequestConversionCheckUseCase> requestConversionCheckUseCaseProvider;

  private final Provider<RewardErrorFactory> rewardErrorFactoryProvider;

  public CampaignEventDispatcher_Factory(Provider<RequestEventUrlUseCase> requestEventUrlUseCaseProvider, Provider<RequestRewardUseCase> requestRewardUseCaseProvider, Provider<RequestRewardEventUseCase> requestRewardEventUseCaseProvider, Provider<RequestConversionCheckUseCase> requestConversionCheckUseCaseProvider, Provider<RewardErrorFactory> rewardErrorFactoryProvider) {
    this.requestEventUrlUseCaseProvider = requestEventUrlUseCaseProvider;
    this.requestRewardUseCaseProvider = requestRewardUseCaseProvider;
    this.requestRewardEventUseCaseProvider = requestRewardEventUseCaseProvider;
    this.requestConversionCheckUseCaseProvider = requestConversionCheckUseCaseProvider;
    this.rewardErrorFactoryProvider = rewardErrorFactoryProvider;
  }

  @Override
  public CampaignEventDispatcher get() {
    return newInstance(requestEventUrlUseCaseProvider.get(), requestRewardUseCaseProvider.get(), requestRewardEventUseCaseProvider.get(), requestConversionCheckUseCaseProvider.get(), rewardErrorFactoryProvider.get());
  }

  public static CampaignEventDispatcher_Factory create(Provider<RequestEventUrlUseCase> requestEventUrlUseCaseProvider, Provider<RequestRewardUseCase> requestRewardUseCaseProvider, Provider<RequestRewardEventUseCase> requestRewardEventUseCaseProvider, Provider<RequestConversionCheckUseCase> requestConversionCheckUseCaseProvider, Provider<RewardErrorFactory> rewardErrorFactoryProvider) {
    return new CampaignEventDispatcher_Factory(requestEventUrlUseCaseProvider, requestRewardUseCaseProvider, requestRewardEventUseCaseProvider, requestConversionCheckUseCaseProvider, rewardErrorFactoryProvider);
  }

  public static CampaignEventDispatcher newInstance(RequestEventUrlUseCase requestEventUrlUseCase, RequestRewardUseCase requestRewardUseCase, RequestRewardEventUseCase requestRewardEventUseCase, RequestConversionCheckUseCase requestConversionCheckUseCase, RewardErrorFactory rewardErrorFactory) {
    return new CampaignEventDispatcher(requestEventUrlUseCase, requestRewardUseCase, requestRewardEventUseCase, requestConversionCheckUseCase, rewardErrorFactory);
  }
}
