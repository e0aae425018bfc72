/*
 * Implements FeedComponent, the object graph for the feed screens and FeedHandler. The nested
 * Factory null-checks most inputs, creates a fresh FeedModule and passes everything to the private
 * constructor. The constructor stores the values as fields and then builds two providers in
 * initialize. The public accessors and the inject overloads assemble objects on demand from those
 * fields through private helper methods, creating new helper objects on every call. Only the
 * FeedItemLoaderManager is memoized, so one instance is shared by all FeedHandlers and
 * FeedViewModelFactories obtained from the same component.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.point.PointManager;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler_Factory;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog;
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.navigation.FeedNavigator;
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.InquiryCheckAvailabilityUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.InquiryGetNotificationCountUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.SettingsCheckAvailabilityUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.SettingsGetNotificationCountUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette.RouletteCheckAvailabilityUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette.RouletteGetNotificationCountUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * One instance exists per Factory.create call. Fields are set only in the constructor and
 * initialize, so the graph stays fixed for the component's lifetime.
 */
public final class DaggerFeedComponent implements FeedComponent {
  private final AuthManager authManager;

  private final SdkFeedGame sdkFeedGame;

  private final String userId;

  private final FeedModule feedModule;

  private final PrivacyPolicyUseCase privacyPolicyUseCase;

  private final String appId;

  private final OptInAndShowCommand optInAndShowCommand;

  private final FeedConfig feedConfig;

  private final UnitManager unitManager;

  private final Context context;

  private final PointManager pointManager;

  private final FetchCpsCategoryUseCase fetchCpsCategoryUseCase;

  private final BaseRewardUseCase baseRewardUseCase;

  /**
   * Not final because initialize, not the constructor body, assigns it. It wraps the same
   * UnitManager stored in unitManager, so that the module's loader-manager factory can receive it
   * as a Provider.
   */
  private Provider<UnitManager> unitManagerProvider;

  /**
   * Scoped provider: the loader manager is computed on the first get() and the same object is
   * returned on every later get(), across all accessors of this component.
   */
  private Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider;

  private DaggerFeedComponent(FeedModule feedModuleParam, Context contextParam,
      String appIdParam, String userIdParam, FeedConfig feedConfigParam,
      BuzzAdBenefitBaseConfig buzzAdBenefitBaseConfigParam,
      PrivacyPolicyUseCase privacyPolicyUseCaseParam, Retrofit retrofitParam,
      UnitManager unitManagerParam, OptInAndShowCommand optInAndShowCommandParam,
      AuthManager authManagerParam, FetchCpsCategoryUseCase fetchCpsCategoryUseCaseParam,
      BaseRewardUseCase baseRewardUseCaseParam, PointManager pointManagerParam,
      SdkFeedGame sdkFeedGameParam) {
    this.authManager = authManagerParam;
    this.sdkFeedGame = sdkFeedGameParam;
    this.userId = userIdParam;
    this.feedModule = feedModuleParam;
    this.privacyPolicyUseCase = privacyPolicyUseCaseParam;
    this.appId = appIdParam;
    this.optInAndShowCommand = optInAndShowCommandParam;
    this.feedConfig = feedConfigParam;
    this.unitManager = unitManagerParam;
    this.context = contextParam;
    this.pointManager = pointManagerParam;
    this.fetchCpsCategoryUseCase = fetchCpsCategoryUseCaseParam;
    this.baseRewardUseCase = baseRewardUseCaseParam;
    // Runs after every field above has been stored. The two providers built in initialize depend
    // only on the parameters passed along here.
    initialize(feedModuleParam, contextParam, appIdParam, userIdParam, feedConfigParam, buzzAdBenefitBaseConfigParam, privacyPolicyUseCaseParam, retrofitParam, unitManagerParam, optInAndShowCommandParam, authManagerParam, fetchCpsCategoryUseCaseParam, baseRewardUseCaseParam, pointManagerParam, sdkFeedGameParam);
  }

  /**
   * Entry point for building a component. Callers obtain a Factory and pass all fourteen inputs to
   * its create method in one call.
   */
  public static FeedComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Builds a new use case around the component's single sdkFeedGame on every call. Nothing is
   * cached, so each toolbar menu factory gets its own instances.
   */
  private RouletteCheckAvailabilityUseCase rouletteCheckAvailabilityUseCase() {
    return new RouletteCheckAvailabilityUseCase(sdkFeedGame);
  }

  private RouletteGetNotificationCountUseCase rouletteGetNotificationCountUseCase() {
    return new RouletteGetNotificationCountUseCase(sdkFeedGame);
  }

  /**
   * Delegates to the module's provider method with the stored user id. This runs again for every
   * injection that needs a tracker, so each injected screen receives the result of its own call.
   */
  private FeedEventTracker feedEventTracker() {
    return FeedModule_ProvideFeedEventTrackerFactory.provideFeedEventTracker(feedModule, userId);
  }

  /**
   * Goes through FeedModule on every call. For example, one feedHandler() call runs this twice:
   * once for the constructor argument and once inside injectFeedHandler.
   */
  private PrivacyPolicyManager privacyPolicyManager() {
    return FeedModule_ProvidePrivacyPolicyManagerFactory.providePrivacyPolicyManager(feedModule, privacyPolicyUseCase);
  }

  private FeedToolbarMenuFactory feedToolbarMenuFactory() {
    // Combines the two roulette use cases, which wrap sdkFeedGame, with four settings and inquiry
    // use cases that take no arguments. All six are created fresh for each menu factory.
    return new FeedToolbarMenuFactory(rouletteCheckAvailabilityUseCase(), rouletteGetNotificationCountUseCase(), new SettingsCheckAvailabilityUseCase(), new SettingsGetNotificationCountUseCase(), new InquiryCheckAvailabilityUseCase(), new InquiryGetNotificationCountUseCase());
  }

  /**
   * Calls the FeedRemoteConfig constructor directly rather than going through
   * FeedRemoteConfig_Factory. It uses the stored context, app id, user id and auth manager, and
   * yields a new object on each call.
   */
  private FeedRemoteConfig feedRemoteConfig() {
    return new FeedRemoteConfig(context, appId, userId, authManager);
  }

  private TotalRewardUseCase totalRewardUseCase() {
    // Reads the memoized loader manager. Every TotalRewardUseCase from this component therefore
    // wraps the same FeedItemLoaderManager, even though the use case itself is rebuilt on each
    // call.
    return FeedModule_ProvidesTotalRewardUseCaseFactory.providesTotalRewardUseCase(feedModule, feedConfig, feedItemLoaderManagerProvider.get());
  }

  @Override
  public FeedViewModelFactory feedViewModelFactory() {
    // Each call creates a new view-model factory together with a new TotalRewardUseCase and a new
    // FeedRemoteConfig; only the loader manager is shared. Every injector below that sets a
    // view-model factory calls this method, so each injected screen gets its own factory.
    return new FeedViewModelFactory(context, feedConfig, authManager, privacyPolicyUseCase, pointManager, fetchCpsCategoryUseCase, baseRewardUseCase, feedItemLoaderManagerProvider.get(), totalRewardUseCase(), feedRemoteConfig());
  }

  @Override
  public FeedHandler feedHandler() {
    // Constructs the handler with four stored values, then injectFeedHandler overwrites the
    // matching fields and fills three more.
    return injectFeedHandler(FeedHandler_Factory.newInstance(feedConfig, unitManager, appId, privacyPolicyManager()));
  }

  private void initialize(final FeedModule feedModuleParam, final Context contextParam,
      final String appIdParam, final String userIdParam, final FeedConfig feedConfigParam,
      final BuzzAdBenefitBaseConfig buzzAdBenefitBaseConfigParam,
      final PrivacyPolicyUseCase privacyPolicyUseCaseParam, final Retrofit retrofitParam,
      final UnitManager unitManagerParam, final OptInAndShowCommand optInAndShowCommandParam,
      final AuthManager authManagerParam, final FetchCpsCategoryUseCase fetchCpsCategoryUseCaseParam,
      final BaseRewardUseCase baseRewardUseCaseParam, final PointManager pointManagerParam,
      final SdkFeedGame sdkFeedGameParam) {
    // InstanceFactory returns the given UnitManager on every get(). It must be built before the
    // next line, because the loader manager's module factory takes it as an argument.
    this.unitManagerProvider = InstanceFactory.create(unitManagerParam);
    // Wrapping the module factory in DoubleCheck makes the loader manager a single instance per
    // component. Nothing is created here; the module method first runs on the first get().
    this.feedItemLoaderManagerProvider = DoubleCheck.provider(FeedModule_ProvidesFeedItemLoaderManagerFactory.create(feedModuleParam, unitManagerProvider));
  }

  /**
   * Each inject overload forwards to a private method that writes the fields. The value that
   * method returns is not used here.
   */
  @Override
  public void inject(FeedFragment f) {
    injectFeedFragment(f);
  }

  @Override
  public void inject(FeedHandler f) {
    injectFeedHandler(f);
  }

  @Override
  public void inject(FeedBottomSheetActivity f) {
    injectFeedBottomSheetActivity(f);
  }

  @Override
  public void inject(FeedBottomSheetDialogFragment feedBottomSheetDialogFragment) {
    injectFeedBottomSheetDialogFragment(feedBottomSheetDialogFragment);
  }

  @Override
  public void inject(FeedBottomSheetFeedFragment f) {
    injectFeedBottomSheetFeedFragment(f);
  }

  @Override
  public void inject(SettingsFragment f) {
    injectSettingsFragment(f);
  }

  @Override
  public void inject(FeedInterstitialAdBottomSheetDialog f) {
    injectFeedInterstitialAdBottomSheetDialog(f);
  }

  /**
   * Sets five fields. The privacy manager, event tracker and view-model factory are newly obtained
   * for this fragment, while the app id and the opt-in command are the component's stored values.
   */
  private FeedFragment injectFeedFragment(FeedFragment instance) {
    FeedFragment_MembersInjector.injectPrivacyPolicyManager(instance, privacyPolicyManager());
    FeedFragment_MembersInjector.injectAppId(instance, appId);
    FeedFragment_MembersInjector.injectOptInAndShowPopCommand(instance, optInAndShowCommand);
    FeedFragment_MembersInjector.injectEventTracker(instance, feedEventTracker());
    FeedFragment_MembersInjector.injectFeedViewModelFactory(instance, feedViewModelFactory());
    return instance;
  }

  /**
   * Shared by feedHandler(), which passes a freshly constructed handler, and by
   * inject(FeedHandler), which fills an existing one. In both cases all seven fields are
   * overwritten with values from this component.
   */
  private FeedHandler injectFeedHandler(FeedHandler instance) {
    FeedHandler_MembersInjector.injectFeedConfig(instance, feedConfig);
    FeedHandler_MembersInjector.injectPrivacyPolicyManager(instance, privacyPolicyManager());
    FeedHandler_MembersInjector.injectUnitManager(instance, unitManager);
    FeedHandler_MembersInjector.injectAppId(instance, appId);
    FeedHandler_MembersInjector.injectFeedItemLoaderManager(instance, feedItemLoaderManagerProvider.get());
    FeedHandler_MembersInjector.injectTotalRewardUseCase(instance, totalRewardUseCase());
    FeedHandler_MembersInjector.injectFeedRemoteConfig(instance, feedRemoteConfig());
    return instance;
  }

  private FeedBottomSheetActivity injectFeedBottomSheetActivity(
      FeedBottomSheetActivity instance) {
    FeedBottomSheetActivity_MembersInjector.injectFeedViewModelFactory(instance, feedViewModelFactory());
    FeedBottomSheetActivity_MembersInjector.injectAuthManager(instance, authManager);
    return instance;
  }

  private FeedBottomSheetDialogFragment injectFeedBottomSheetDialogFragment(
      FeedBottomSheetDialogFragment instance) {
    FeedBottomSheetDialogFragment_MembersInjector.injectFeedViewModelFactory(instance, feedViewModelFactory());
    // The same sdkFeedGame object also backs the roulette use cases inside each toolbar menu
    // factory.
    FeedBottomSheetDialogFragment_MembersInjector.injectBuzzRoulette(instance, sdkFeedGame);
    FeedBottomSheetDialogFragment_MembersInjector.injectFeedEventTracker(instance, feedEventTracker());
    return instance;
  }

  private FeedBottomSheetFeedFragment injectFeedBottomSheetFeedFragment(
      FeedBottomSheetFeedFragment instance) {
    FeedBottomSheetFeedFragment_MembersInjector.injectFeedViewModelFactory(instance, feedViewModelFactory());
    FeedBottomSheetFeedFragment_MembersInjector.injectFeedEventTracker(instance, feedEventTracker());
    FeedBottomSheetFeedFragment_MembersInjector.injectToolbarMenuFactory(instance, feedToolbarMenuFactory());
    return instance;
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    // A new FeedNavigator is created for each injection and takes no dependencies from the
    // component.
    SettingsFragment_MembersInjector.injectFeedNavigator(instance, new FeedNavigator());
    return instance;
  }

  private FeedInterstitialAdBottomSheetDialog injectFeedInterstitialAdBottomSheetDialog(
      FeedInterstitialAdBottomSheetDialog instance) {
    FeedInterstitialAdBottomSheetDialog_MembersInjector.injectFeedViewModelFactory(instance, feedViewModelFactory());
    return instance;
  }

  /**
   * Stateless nested class. Each create call builds an independent component with its own
   * FeedModule and its own memoized loader manager.
   */
  private static final class Factory implements FeedComponent.Factory {
    @Override
    public FeedComponent create(Context context, String appId, String userId, FeedConfig feedConfig,
        BuzzAdBenefitBaseConfig buzzAdBenefitBaseConfig, PrivacyPolicyUseCase privacyPolicyUseCase,
        Retrofit retrofit, UnitManager unitManager, OptInAndShowCommand optInAndShowCommand,
        AuthManager authManager, FetchCpsCategoryUseCase fetchCpsCategoryUseCase,
        BaseRewardUseCase baseRewardUseCase, PointManager pointManager,
        SdkFeedGame sdkFeedGame) {
      // Checks twelve of the fourteen inputs, and a null in any checked input throws before
      // anything is built. optInAndShowCommand and pointManager are not checked, so a null for
      // either is stored and later handed to FeedFragment or FeedViewModelFactory as is.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(appId);
      Preconditions.checkNotNull(userId);
      Preconditions.checkNotNull(feedConfig);
      Preconditions.checkNotNull(buzzAdBenefitBaseConfig);
      Preconditions.checkNotNull(privacyPolicyUseCase);
      Preconditions.checkNotNull(retrofit);
      Preconditions.checkNotNull(unitManager);
      Preconditions.checkNotNull(authManager);
      Preconditions.checkNotNull(fetchCpsCategoryUseCase);
      Preconditions.checkNotNull(baseRewardUseCase);
      Preconditions.checkNotNull(sdkFeedGame);
      // A new FeedModule is created per component, so the module's provider methods run against a
      // module instance that no other component shares.
      return new DaggerFeedComponent(new FeedModule(), context, appId, userId, feedConfig, buzzAdBenefitBaseConfig, privacyPolicyUseCase, retrofit, unitManager, optInAndShowCommand, authManager, fetchCpsCategoryUseCase, baseRewardUseCase, pointManager, sdkFeedGame);
    }
  }
}
