/*
 * Builds PlayerMiddleware objects for Dagger from five providers: an Android Context, the
 * VideoPlayer, a click checker, the auth manager and an autoplay checker. The constructor or
 * create stores the providers. get draws one value from each in parameter order and forwards them
 * to newInstance, which calls the middleware constructor. The type parameter T is chosen by the
 * caller of create and only flows into the middleware type.
 */
package com.zenvitec.buzzvideo.middlewares;

import android.content.Context;

import com.zenvitec.buzzvideo.VideoClickChecker;
import com.zenvitec.buzzvideo.auth.VideoAuthManager;
import com.zenvitec.buzzvideo.player.VideoPlayer;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;
import com.zenvitec.buzzvideo.util.AutoPlayChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<PlayerMiddleware<T>> {
  private final Provider<Context> contextProvider;

  /**
   * The same VideoPlayer type is also injected into VideoLandingActivity, so whether the
   * middleware and the activity drive one player depends on how that binding is scoped.
   */
  private final Provider<VideoPlayer> videoPlayerProvider;

  private final Provider<VideoClickChecker> videoClickCheckerProvider;

  private final Provider<VideoAuthManager> videoAuthManagerProvider;

  private final Provider<AutoPlayChecker> autoPlayCheckerProvider;

  public PlayerMiddleware_Factory(Provider<Context> contextProvider,
      Provider<VideoPlayer> videoPlayerProvider,
      Provider<VideoClickChecker> videoClickCheckerProvider,
      Provider<VideoAuthManager> videoAuthManagerProvider,
      Provider<AutoPlayChecker> autoPlayCheckerProvider) {
    this.contextProvider = contextProvider;
    this.videoPlayerProvider = videoPlayerProvider;
    this.videoClickCheckerProvider = videoClickCheckerProvider;
    this.videoAuthManagerProvider = videoAuthManagerProvider;
    this.autoPlayCheckerProvider = autoPlayCheckerProvider;
  }

  @Override
  public PlayerMiddleware<T> get() {
    return newInstance(contextProvider.get(), videoPlayerProvider.get(), videoClickCheckerProvider.get(), videoAuthManagerProvider.get(), autoPlayCheckerProvider.get());
  }

  public static <T extends BuzzVideoAppStateContainer> PlayerMiddleware_Factory<T> create(
      Provider<Context> contextProvider,
      Provider<VideoPlayer> videoPlayerProvider,
      Provider<VideoClickChecker> videoClickCheckerProvider,
      Provider<VideoAuthManager> videoAuthManagerProvider,
      Provider<AutoPlayChecker> autoPlayCheckerProvider) {
    return new PlayerMiddleware_Factory<T>(contextProvider, videoPlayerProvider, videoClickCheckerProvider, videoAuthManagerProvider, autoPlayCheckerProvider);
  }

  public static <T extends BuzzVideoAppStateContainer> PlayerMiddleware<T> newInstance(
      Context context,
      VideoPlayer videoPlayer,
      VideoClickChecker videoClickChecker,
      VideoAuthManager videoAuthManager,
      AutoPlayChecker autoPlayChecker) {
    return new PlayerMiddleware<T>(context, videoPlayer, videoClickChecker, videoAuthManager, autoPlayChecker);
  }
}
