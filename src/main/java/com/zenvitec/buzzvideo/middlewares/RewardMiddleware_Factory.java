/*
 * Builds RewardMiddleware objects for Dagger from three providers: an Android Context, the
 * reward-postback use case and a reward event listener. The constructor or create only stores the
 * providers. get fetches one value from each, in that order, and passes them to newInstance, which
 * constructs the middleware.
 */
package com.zenvitec.buzzvideo.middlewares;

import android.content.Context;

import com.zenvitec.buzzvideo.VideoRewardEventListener;
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<RewardMiddleware<T>> {
  private final Provider<Context> contextProvider;

  private final Provider<RequestRewardPostbackUsecase> requestRewardPostbackUsecaseProvider;

  /**
   * Supplies the listener handed to each middleware this factory builds. The factory itself never
   * calls the listener.
   */
  private final Provider<VideoRewardEventListener> videoRewardEventListenerProvider;

  public RewardMiddleware_Factory(Provider<Context> contextProvider,
      Provider<RequestRewardPostbackUsecase> requestRewardPostbackUsecaseProvider,
      Provider<VideoRewardEventListener> videoRewardEventListenerProvider) {
    this.contextProvider = contextProvider;
    this.requestRewardPostbackUsecaseProvider = requestRewardPostbackUsecaseProvider;
    this.videoRewardEventListenerProvider = videoRewardEventListenerProvider;
  }

  @Override
  public RewardMiddleware<T> get() {
    return newInstance(contextProvider.get(), requestRewardPostbackUsecaseProvider.get(), videoRewardEventListenerProvider.get());
  }

  public static <T extends BuzzVideoAppStateContainer> RewardMiddleware_Factory<T> create(
      Provider<Context> contextProvider,
      Provider<RequestRewardPostbackUsecase> requestRewardPostbackUsecaseProvider,
      Provider<VideoRewardEventListener> videoRewardEventListenerProvider) {
    return new RewardMiddleware_Factory<T>(contextProvider, requestRewardPostbackUsecaseProvider, videoRewardEventListenerProvider);
  }

  /**
   * Usable without providers when all three objects already exist, for example when wiring the
   * middleware by hand.
   */
  public static <T extends BuzzVideoAppStateContainer> RewardMiddleware<T> newInstance(
      Context context,
      RequestRewardPostbackUsecase requestRewardPostbackUsecase,
      VideoRewardEventListener videoRewardEventListener) {
    return new RewardMiddleware<T>(context, requestRewardPostbackUsecase, videoRewardEventListener);
  }
}
