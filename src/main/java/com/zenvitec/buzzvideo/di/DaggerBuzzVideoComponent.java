/*
 * Builds the object graph for one video session from thirteen caller-supplied values and injects
 * it into a BuzzVideoView or a VideoLandingActivity. factory().create checks the inputs, and the
 * constructor runs initialize, which wraps each input in a provider and chains the middleware,
 * player and store providers together. The inject methods then read from those providers. The
 * player and the store are memoized per component, so both inject targets of one component see the
 * same player and the same store. Middlewares and checkers are built fresh whenever their
 * providers are asked.
 */
package com.zenvitec.buzzvideo.di;

import android.content.Context;

import com.zenvitec.buzzvideo.BuzzVideoView;
import com.zenvitec.buzzvideo.BuzzVideoView_MembersInjector;
import com.zenvitec.buzzvideo.CustomOverlayProvider;
import com.zenvitec.buzzvideo.VideoClickChecker;
import com.zenvitec.buzzvideo.VideoEventListener;
import com.zenvitec.buzzvideo.VideoRewardEventListener;
import com.zenvitec.buzzvideo.auth.VideoAuthManager;
import com.zenvitec.buzzvideo.domain.LandingBrowserUsecase;
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase;
import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase;
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase;
import com.zenvitec.buzzvideo.landing.VideoLandingActivity;
import com.zenvitec.buzzvideo.landing.VideoLandingActivity_MembersInjector;
import com.zenvitec.buzzvideo.landing.VideoLandingCaller;
import com.zenvitec.buzzvideo.middlewares.AudioFocusMiddleware;
import com.zenvitec.buzzvideo.middlewares.AudioFocusMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.BackMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.BenefitControllerMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.CallingStateMiddleware;
import com.zenvitec.buzzvideo.middlewares.CallingStateMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.ErrorHandlerMiddleware;
import com.zenvitec.buzzvideo.middlewares.ErrorHandlerMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.EventCallbackMiddleware;
import com.zenvitec.buzzvideo.middlewares.EventCallbackMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.LandingFullscreenMiddleware;
import com.zenvitec.buzzvideo.middlewares.LandingFullscreenMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.PlayerMiddleware;
import com.zenvitec.buzzvideo.middlewares.PlayerMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.RewardMiddleware;
import com.zenvitec.buzzvideo.middlewares.RewardMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.TrackerMiddleware;
import com.zenvitec.buzzvideo.middlewares.TrackerMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.VideoLoaderMiddleware;
import com.zenvitec.buzzvideo.middlewares.VideoLoaderMiddleware_Factory;
import com.zenvitec.buzzvideo.player.VideoPlayer;
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState;
import com.zenvitec.buzzvideo.redux.Middleware;
import com.zenvitec.buzzvideo.redux.Store;
import com.zenvitec.buzzvideo.util.AudioFocusChecker;
import com.zenvitec.buzzvideo.util.AudioFocusChecker_Factory;
import com.zenvitec.buzzvideo.util.AutoPlayChecker;
import com.zenvitec.buzzvideo.util.AutoPlayChecker_Factory;
import com.zenvitec.buzzvideo.util.CallingStateChecker;
import com.zenvitec.buzzvideo.util.CallingStateChecker_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import java.util.Set;

import javax.inject.Provider;

public final class DaggerBuzzVideoComponent implements BuzzVideoComponent {
  /**
   * Kept as a plain field as well as inside landingCallerProvider, so injectVideoLandingActivity
   * can pass it without a provider lookup. Both refer to the same constructor argument.
   */
  private final VideoLandingCaller<BuzzVideoAppState> videoLandingCaller;

  /**
   * Provider fields are not final because initialize assigns them, not the constructor body. Every
   * one is set before the constructor returns.
   */
  private Provider<Context> context;

  private Provider<ExoVideoPlayer.AdViewProvider> adViewProvider;

  /**
   * Scoped with DoubleCheck in initialize. The first get() creates the player, and every later
   * get() from this component returns that same object.
   */
  private Provider<VideoPlayer> player;

  private Provider<PlayerMiddleware<BuzzVideoAppState>> playerMiddleware;

  private Provider<RequestRewardPostbackUsecase> rewardPostbackUsecase;

  private Provider<VideoRewardEventListener> videoRewardEventListener;

  private Provider<RewardMiddleware<BuzzVideoAppState>> rewardMiddleware;

  private Provider<RequestClickAndFetchVideoItemUsecase> fetchVideoItemUsecase;

  private Provider<VideoLoaderMiddleware<BuzzVideoAppState>> videoLoaderMiddleware;

  private Provider<RequestEventUrlsUsecase> requestEventUrlsUsecase;

  private Provider<TrackerMiddleware<BuzzVideoAppState>> trackerMiddleware;

  private Provider<LandingBrowserUsecase> landingBrowserUsecase;

  private Provider<VideoLandingCaller<BuzzVideoAppState>> landingCallerProvider;

  private Provider<LandingFullscreenMiddleware> landingFullscreenMiddleware;

  private Provider<AudioFocusChecker> audioFocusChecker;

  private Provider<AudioFocusMiddleware<BuzzVideoAppState>> audioFocusMiddleware;

  private Provider<CallingStateChecker> callingStateChecker;

  private Provider<CallingStateMiddleware<BuzzVideoAppState>> callingStateMiddleware;

  private Provider<VideoEventListener> videoEventListener;

  private Provider<EventCallbackMiddleware<BuzzVideoAppState>> eventCallbackMiddleware;

  private Provider<ErrorHandlerMiddleware<BuzzVideoAppState>> errorHandlerMiddleware;

  /**
   * Set of eleven middleware providers. Resolving it calls get() on each one and creates fresh
   * middleware instances. That happens once here, because within this component its only consumer
   * is the scoped store factory.
   */
  private Provider<Set<Middleware<BuzzVideoAppState>>> middlewares;

  private Provider<BuzzVideoAppState> state;

  /**
   * The only input allowed to be null. The Factory skips its check, and initialize wraps it with
   * createNullable.
   */
  private Provider<CustomOverlayProvider<BuzzVideoAppState>> customOverlayProvider;

  /**
   * Memoized like player, so the store is built once per component on first injection, and with it
   * the middleware set and initial state are read once.
   */
  private Provider<Store<BuzzVideoAppState>> store;

  private Provider<VideoClickChecker> videoClickChecker;

  private Provider<VideoAuthManager> videoAuthManager;

  /**
   * Private, so instances come only through factory(), where nulls are rejected before this runs.
   */
  private DaggerBuzzVideoComponent(Context contextParam, BuzzVideoAppState stateParam,
      RequestRewardPostbackUsecase rewardPostbackUsecaseParam,
      RequestClickAndFetchVideoItemUsecase fetchVideoItemUsecaseParam,
      RequestEventUrlsUsecase requestEventUrlsUsecaseParam,
      LandingBrowserUsecase landingBrowserUsecaseParam,
      CustomOverlayProvider<BuzzVideoAppState> customOverlayProviderParam,
      VideoClickChecker videoClickCheckerParam, VideoAuthManager videoAuthManagerParam,
      ExoVideoPlayer.AdViewProvider adViewProviderParam,
      VideoLandingCaller<BuzzVideoAppState> videoLandingCallerParam,
      VideoEventListener videoEventListenerParam,
      VideoRewardEventListener videoRewardEventListenerParam) {
    this.videoLandingCaller = videoLandingCallerParam;
    initialize(contextParam, stateParam, rewardPostbackUsecaseParam, fetchVideoItemUsecaseParam, requestEventUrlsUsecaseParam, landingBrowserUsecaseParam, customOverlayProviderParam, videoClickCheckerParam, videoAuthManagerParam, adViewProviderParam, videoLandingCallerParam, videoEventListenerParam, videoRewardEventListenerParam);

  }

  public static BuzzVideoComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Order matters: each provider field must be assigned before it is passed to a factory, because
   * the factory keeps the reference it receives at that moment. For example, player must exist
   * before playerMiddleware, and middlewares before store. Moving a line above its dependencies
   * would hand a null provider to that factory.
   */
  private void initialize(final Context contextParam, final BuzzVideoAppState stateParam,
      final RequestRewardPostbackUsecase rewardPostbackUsecaseParam,
      final RequestClickAndFetchVideoItemUsecase fetchVideoItemUsecaseParam,
      final RequestEventUrlsUsecase requestEventUrlsUsecaseParam,
      final LandingBrowserUsecase landingBrowserUsecaseParam,
      final CustomOverlayProvider<BuzzVideoAppState> customOverlayProviderParam,
      final VideoClickChecker videoClickCheckerParam, final VideoAuthManager videoAuthManagerParam,
      final ExoVideoPlayer.AdViewProvider adViewProviderParam,
      final VideoLandingCaller<BuzzVideoAppState> videoLandingCallerParam,
      final VideoEventListener videoEventListenerParam,
      final VideoRewardEventListener videoRewardEventListenerParam) {
    this.context = InstanceFactory.create(contextParam);
    this.adViewProvider = InstanceFactory.create(adViewProviderParam);
    // Wrapping in DoubleCheck makes the player a single instance shared by playerMiddleware, the
    // store and both inject methods. Without it, each of those would get its own player.
    this.player = DoubleCheck.provider(BuzzVideoModule_ProvidesPlayerFactory.create(context, adViewProvider));
    this.videoClickChecker = InstanceFactory.create(videoClickCheckerParam);
    this.videoAuthManager = InstanceFactory.create(videoAuthManagerParam);
    // AutoPlayChecker_Factory takes no inputs, so this middleware gets a new checker each time it
    // is built, separate from the one injected into the view.
    this.playerMiddleware = PlayerMiddleware_Factory.create(context, player, videoClickChecker, videoAuthManager, AutoPlayChecker_Factory.create());
    this.rewardPostbackUsecase = InstanceFactory.create(rewardPostbackUsecaseParam);
    this.videoRewardEventListener = InstanceFactory.create(videoRewardEventListenerParam);
    this.rewardMiddleware = RewardMiddleware_Factory.create(context, rewardPostbackUsecase, videoRewardEventListener);
    this.fetchVideoItemUsecase = InstanceFactory.create(fetchVideoItemUsecaseParam);
    this.videoLoaderMiddleware = VideoLoaderMiddleware_Factory.create(context, fetchVideoItemUsecase, videoAuthManager);
    this.requestEventUrlsUsecase = InstanceFactory.create(requestEventUrlsUsecaseParam);
    this.trackerMiddleware = TrackerMiddleware_Factory.create(requestEventUrlsUsecase);
    this.landingBrowserUsecase = InstanceFactory.create(landingBrowserUsecaseParam);
    // Same object as the videoLandingCaller field, wrapped so the landing middleware factory can
    // take it as a provider.
    this.landingCallerProvider = InstanceFactory.create(videoLandingCallerParam);
    this.landingFullscreenMiddleware = LandingFullscreenMiddleware_Factory.create(context, fetchVideoItemUsecase, landingBrowserUsecase, landingCallerProvider, videoClickChecker, videoAuthManager);
    this.audioFocusChecker = AudioFocusChecker_Factory.create(context);
    this.audioFocusMiddleware = AudioFocusMiddleware_Factory.create(audioFocusChecker);
    this.callingStateChecker = CallingStateChecker_Factory.create(context);
    this.callingStateMiddleware = CallingStateMiddleware_Factory.create(callingStateChecker);
    this.videoEventListener = InstanceFactory.create(videoEventListenerParam);
    this.eventCallbackMiddleware = EventCallbackMiddleware_Factory.create(videoEventListener);
    this.errorHandlerMiddleware = ErrorHandlerMiddleware_Factory.create(context);
    // The first argument to builder is the number of single-element providers that follow, eleven
    // here, matching the eleven addProvider calls. The second says there are no collection
    // providers. Adding or removing a middleware means keeping that count in step. The
    // BenefitController and Back middlewares come from no-argument factories.
    this.middlewares = SetFactory.<Middleware<BuzzVideoAppState>>builder(11, 0).addProvider(playerMiddleware).addProvider(rewardMiddleware).addProvider(videoLoaderMiddleware).addProvider(trackerMiddleware).addProvider(landingFullscreenMiddleware).addProvider(BenefitControllerMiddleware_Factory.create()).addProvider(audioFocusMiddleware).addProvider(callingStateMiddleware).addProvider(eventCallbackMiddleware).addProvider(errorHandlerMiddleware).addProvider(BackMiddleware_Factory.create()).build();
    this.state = InstanceFactory.create(stateParam);
    // createNullable accepts a null overlay provider, unlike InstanceFactory.create used for the
    // other inputs, which rejects null.
    this.customOverlayProvider = InstanceFactory.createNullable(customOverlayProviderParam);
    // The store factory receives the same scoped player provider as the views, so the store and
    // the views share one player.
    this.store = DoubleCheck.provider(BuzzVideoModule_ProvidesStoreFactory.create(player, middlewares, state, customOverlayProvider));
  }

  @Override
  public void inject(BuzzVideoView view) {
    injectBuzzVideoView(view);
  }

  @Override
  public void inject(VideoLandingActivity activity) {
    injectVideoLandingActivity(activity);
  }

  private BuzzVideoView injectBuzzVideoView(BuzzVideoView instance) {
    // Store is read before player. Because the store factory itself calls player.get(), the scoped
    // player already exists by then, and the next line returns that same instance.
    BuzzVideoView_MembersInjector.injectStore(instance, store.get());
    BuzzVideoView_MembersInjector.injectPlayer(instance, player.get());
    // A new AutoPlayChecker is made for each injected view rather than taken from a provider, so
    // views never share a checker.
    BuzzVideoView_MembersInjector.injectAutoPlayChecker(instance, new AutoPlayChecker());
    return instance;
  }

  private VideoLandingActivity injectVideoLandingActivity(VideoLandingActivity instance) {
    // Same player and store instances as any BuzzVideoView injected by this component. The landing
    // caller is the plain field set in the constructor.
    VideoLandingActivity_MembersInjector.injectPlayer(instance, player.get());
    VideoLandingActivity_MembersInjector.injectStore(instance, store.get());
    VideoLandingActivity_MembersInjector.injectVideoLandingCaller(instance, videoLandingCaller);
    return instance;
  }

  /**
   * Validates inputs before construction. Twelve of the thirteen parameters must be non-null, and
   * a null one throws NullPointerException here, before any provider is built.
   * customOverlayProviderParam is left unchecked because the graph treats it as optional.
   */
  private static final class Factory implements BuzzVideoComponent.Factory {
    @Override
    public BuzzVideoComponent create(Context contextParam, BuzzVideoAppState stateParam,
        RequestRewardPostbackUsecase rewardPostbackUsecaseParam,
        RequestClickAndFetchVideoItemUsecase fetchVideoItemUsecaseParam,
        RequestEventUrlsUsecase requestEventUrlsUsecaseParam,
        LandingBrowserUsecase landingBrowserUsecaseParam,
        CustomOverlayProvider<BuzzVideoAppState> customOverlayProviderParam,
        VideoClickChecker videoClickCheckerParam, VideoAuthManager videoAuthManagerParam,
        ExoVideoPlayer.AdViewProvider adViewProviderParam,
        VideoLandingCaller<BuzzVideoAppState> videoLandingCallerParam,
        VideoEventListener videoEventListenerParam,
        VideoRewardEventListener videoRewardEventListenerParam) {
      Preconditions.checkNotNull(contextParam);
      Preconditions.checkNotNull(stateParam);
      Preconditions.checkNotNull(rewardPostbackUsecaseParam);
      Preconditions.checkNotNull(fetchVideoItemUsecaseParam);
      Preconditions.checkNotNull(requestEventUrlsUsecaseParam);
      Preconditions.checkNotNull(landingBrowserUsecaseParam);
      Preconditions.checkNotNull(videoClickCheckerParam);
      Preconditions.checkNotNull(videoAuthManagerParam);
      Preconditions.checkNotNull(adViewProviderParam);
      Preconditions.checkNotNull(videoLandingCallerParam);
      Preconditions.checkNotNull(videoEventListenerParam);
      Preconditions.checkNotNull(videoRewardEventListenerParam);
      return new DaggerBuzzVideoComponent(contextParam, stateParam, rewardPostbackUsecaseParam, fetchVideoItemUsecaseParam, requestEventUrlsUsecaseParam, landingBrowserUsecaseParam, customOverlayProviderParam, videoClickCheckerParam, videoAuthManagerParam, adViewProviderParam, videoLandingCallerParam, videoEventListenerParam, videoRewardEventListenerParam);
    }
  }
}
