/*
 * Builds VideoLoaderMiddleware objects for Dagger from three providers: an Android Context, the
 * click-and-fetch use case and the auth manager. create or the constructor stores the providers.
 * get fetches one value from each in parameter order and hands them to newInstance, which calls
 * the middleware constructor. The same use case and auth manager types also feed
 * LandingFullscreenMiddleware_Factory.
 */
package com.zenvitec.buzzvideo.middlewares;

import android.content.Context;

import com.zenvitec.buzzvideo.auth.VideoAuthManager;
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoLoaderMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<VideoLoaderMiddleware<T>> {
  private final Provider<Context> contextProvider;

  private final Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider;

  private final Provider<VideoAuthManager> videoAuthManagerProvider;

  public VideoLoaderMiddleware_Factory(Provider<Context> contextProvider,
      Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider,
      Provider<VideoAuthManager> videoAuthManagerProvider) {
    this.contextProvider = contextProvider;
    this.requestClickAndFetchVideoItemUsecaseProvider = requestClickAndFetchVideoItemUsecaseProvider;
    this.videoAuthManagerProvider = videoAuthManagerProvider;
  }

  @Override
  public VideoLoaderMiddleware<T> get() {
    return newInstance(contextProvider.get(), requestClickAndFetchVideoItemUsecaseProvider.get(), videoAuthManagerProvider.get());
  }

  public static <T extends BuzzVideoAppStateContainer> VideoLoaderMiddleware_Factory<T> create(
      Provider<Context> contextProvider,
      Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider,
      Provider<VideoAuthManager> videoAuthManagerProvider) {
    return new VideoLoaderMiddleware_Factory<T>(contextProvider, requestClickAndFetchVideoItemUsecaseProvider, videoAuthManagerProvider);
  }

  /**
   * Skips the providers, so callers that already hold the three objects can build the middleware
   * directly.
   */
  public static <T extends BuzzVideoAppStateContainer> VideoLoaderMiddleware<T> newInstance(
      Context context,
      RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecase,
      VideoAuthManager videoAuthManager) {
    return new VideoLoaderMiddleware<T>(context, requestClickAndFetchVideoItemUsecase, videoAuthManager);
  }
}
