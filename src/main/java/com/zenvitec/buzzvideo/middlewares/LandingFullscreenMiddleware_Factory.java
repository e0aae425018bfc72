/*
 * Builds LandingFullscreenMiddleware objects for Dagger from six providers: an Android Context,
 * the click-and-fetch use case, the landing browser use case, a landing caller over
 * BuzzVideoAppState, a click checker and the auth manager. create or the constructor only stores
 * the providers. get draws one value from each provider in that fixed order and passes the values
 * by position to newInstance, which calls the middleware constructor. Unlike the factories in this
 * package that take a T, this one has no type parameter and fixes the caller's state type to
 * BuzzVideoAppState.
 */
package com.zenvitec.buzzvideo.middlewares;

import android.content.Context;

import com.zenvitec.buzzvideo.VideoClickChecker;
import com.zenvitec.buzzvideo.auth.VideoAuthManager;
import com.zenvitec.buzzvideo.domain.LandingBrowserUsecase;
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase;
import com.zenvitec.buzzvideo.landing.VideoLandingCaller;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LandingFullscreenMiddleware_Factory implements Factory<LandingFullscreenMiddleware> {
  private final Provider<Context> contextProvider;

  private final Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider;

  private final Provider<LandingBrowserUsecase> landingBrowserUsecaseProvider;

  /**
   * Typed as VideoLandingCaller<BuzzVideoAppState>, the same type that
   * VideoLandingActivity_MembersInjector injects into the activity, rather than over a generic
   * state container.
   */
  private final Provider<VideoLandingCaller<BuzzVideoAppState>> videoLandingCallerProvider;

  private final Provider<VideoClickChecker> videoClickCheckerProvider;

  private final Provider<VideoAuthManager> videoAuthManagerProvider;

  public LandingFullscreenMiddleware_Factory(Provider<Context> contextProvider,
      Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider,
      Provider<LandingBrowserUsecase> landingBrowserUsecaseProvider,
      Provider<VideoLandingCaller<BuzzVideoAppState>> videoLandingCallerProvider,
      Provider<VideoClickChecker> videoClickCheckerProvider,
      Provider<VideoAuthManager> videoAuthManagerProvider) {
    this.contextProvider = contextProvider;
    this.requestClickAndFetchVideoItemUsecaseProvider = requestClickAndFetchVideoItemUsecaseProvider;
    this.landingBrowserUsecaseProvider = landingBrowserUsecaseProvider;
    this.videoLandingCallerProvider = videoLandingCallerProvider;
    this.videoClickCheckerProvider = videoClickCheckerProvider;
    this.videoAuthManagerProvider = videoAuthManagerProvider;
  }

  @Override
  public LandingFullscreenMiddleware get() {
    return newInstance(contextProvider.get(), requestClickAndFetchVideoItemUsecaseProvider.get(), landingBrowserUsecaseProvider.get(), videoLandingCallerProvider.get(), videoClickCheckerProvider.get(), videoAuthManagerProvider.get());
  }

  public static LandingFullscreenMiddleware_Factory create(Provider<Context> contextProvider,
      Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider,
      Provider<LandingBrowserUsecase> landingBrowserUsecaseProvider,
      Provider<VideoLandingCaller<BuzzVideoAppState>> videoLandingCallerProvider,
      Provider<VideoClickChecker> videoClickCheckerProvider,
      Provider<VideoAuthManager> videoAuthManagerProvider) {
    return new LandingFullscreenMiddleware_Factory(contextProvider, requestClickAndFetchVideoItemUsecaseProvider, landingBrowserUsecaseProvider, videoLandingCallerProvider, videoClickCheckerProvider, videoAuthManagerProvider);
  }

  /**
   * All six parameter types differ, so if this order stops matching the constructor's, the code
   * fails to compile instead of silently swapping values.
   */
  public static LandingFullscreenMiddleware newInstance(Context context,
      RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecase,
      LandingBrowserUsecase landingBrowserUsecase,
      VideoLandingCaller<BuzzVideoAppState> videoLandingCaller,
      VideoClickChecker videoClickChecker,
      VideoAuthManager videoAuthManager) {
    return new LandingFullscreenMiddleware(context, requestClickAndFetchVideoItemUsecase, landingBrowserUsecase, videoLandingCaller, videoClickChecker, videoAuthManager);
  }
}
