package com.zenvitec.buzzad.benefit.di;

import android.content.Context;
import com.zenvitec.buzzad.benefit.BuzzAdBenefit;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.BuzzAdBenefit_MembersInjector;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.point.PointManager;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.presentation.bi.NativeEventTracker;
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponent;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.media.TickerView;
import com.zenvitec.buzzad.benefit.presentation.media.TickerView_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdTickerManager;
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush;
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.notification.LaunchActivityLifecycleObserver;
import com.zenvitec.buzzad.benefit.presentation.notification.PushNotificationReceiver;
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponent;
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushModule;
import com.zenvitec.buzzad.benefit.presentation.overlay.data.NativeToFeedOverlayLocalDataSource;
import com.zenvitec.buzzad.benefit.presentation.overlay.data.NativeToFeedOverlayRepositoryImpl;
import com.zenvitec.buzzad.benefit.presentation.overlay.domain.NativeToFeedOverlayUseCase;
import com.zenvitec.buzzad.benefit.presentation.overlay.presentation.NativeToFeedOverlayView;
import com.zenvitec.buzzad.benefit.presentation.overlay.presentation.NativeToFeedOverlayViewModel;
import com.zenvitec.buzzad.benefit.presentation.overlay.service.TimeServiceImpl;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Top component: the Retrofit and the base component are made once per component; the native and
 * push subcomponents read from it.
 */
public final class DaggerBuzzAdBenefitComponent implements BuzzAdBenefitComponent {
  private final Context context;

  private final String appId;

  private final BuzzAdBenefitConfig buzzAdBenefitConfig;

  private Provider<Context> contextProvider;

  private Provider<String> appIdProvider;

  private Provider<BuzzAdBenefitConfig> buzzAdBenefitConfigProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<BuzzAdBenefitBaseComponent> provideBaseComponentProvider;

  private DaggerBuzzAdBenefitComponent(Context contextParam, String appIdParam,
      BuzzAdBenefitConfig configParam) {
    this.context = contextParam;
    this.appId = appIdParam;
    this.buzzAdBenefitConfig = configParam;
    initialize(contextParam, appIdParam, configParam);
  }

  public static BuzzAdBenefitComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final Context contextParam, final String appIdParam,
      final BuzzAdBenefitConfig configParam) {
    this.contextProvider = InstanceFactory.create(contextParam);
    this.appIdProvider = InstanceFactory.create(appIdParam);
    this.buzzAdBenefitConfigProvider = InstanceFactory.create(configParam);
    this.provideRetrofitProvider = DoubleCheck.provider(() -> BuzzAdBenefitModule.INSTANCE.provideRetrofit());
    // The base component is scoped: building it also runs BuzzAdBenefitBase.init once.
    this.provideBaseComponentProvider = DoubleCheck.provider(BuzzAdBenefitModule_ProvideBaseComponentFactory.create(contextProvider, appIdProvider, buzzAdBenefitConfigProvider, provideRetrofitProvider));
  }

  private BuzzAdBenefitCore core() {
    getBaseComponent();
    return BuzzAdBenefitModule_ProvideCoreFactory.provideCore();
  }

  private DataStore dataStore() {
    return BuzzAdBenefitModule_ProvideDataStoreFactory.provideDataStore(context, appId);
  }

  @Override
  public Context getContext() {
    return context;
  }

  @Override
  public String getAppId() {
    return appId;
  }

  @Override
  public BuzzAdBenefitConfig getBuzzAdBenefitConfig() {
    return buzzAdBenefitConfig;
  }

  @Override
  public Retrofit getRetrofit() {
    return provideRetrofitProvider.get();
  }

  @Override
  public BuzzAdBenefitBaseComponent getBaseComponent() {
    return provideBaseComponentProvider.get();
  }

  @Override
  public PrivacyPolicyUseCase getPrivacyPolicyUseCase() {
    return getBaseComponent().privacyPolicyUseCase();
  }

  @Override
  public UnitManager getUnitManager() {
    return getBaseComponent().unitManager();
  }

  @Override
  public OptInAndShowCommand getOptInAndShowPopCommand() {
    return BuzzAdBenefitModule_ProvideOptInAndShowPopCommandFactory.provideOptInAndShowPopCommand(buzzAdBenefitConfig, dataStore(), context);
  }

  @Override
  public AuthManager getAuthManager() {
    return BuzzAdBenefitModule_ProvidesAuthManagerFactory.providesAuthManager(core());
  }

  @Override
  public FetchCpsCategoryUseCase getFetchCpsCategoryUseCase() {
    return BuzzAdBenefitModule_ProvidesFetchCpsCategoryUseCaseFactory.providesFetchCpsCategoryUseCase(getBaseComponent());
  }

  @Override
  public BaseRewardUseCase getBaseRewardUseCase() {
    return BuzzAdBenefitModule_ProvidesBaseRewardUseCaseFactory.providesBaseRewardUseCase(getBaseComponent());
  }

  /**
   * Null while there is no session token (see BuzzAdBenefitBaseModule.providesPointManager).
   */
  @Override
  public PointManager getPointManager() {
    return BuzzAdBenefitModule_ProvidesPointManagerFactory.providesPointManager(getBaseComponent());
  }

  @Override
  public SdkFeedGame getBuzzRoulette() {
    return BuzzAdBenefitModule_ProvidesBuzzRouletteFactory.providesBuzzRoulette();
  }

  @Override
  public NativeComponent.Factory getNativeComponentFactory() {
    return new NativeComponentFactory();
  }

  @Override
  public PushComponent.Factory getPushComponentFactory() {
    return new PushComponentFactory();
  }

  @Override
  public void inject(BuzzAdBenefit buzzAdBenefit) {
    BuzzAdBenefit_MembersInjector.injectPrivacyPolicyManager(buzzAdBenefit, getBaseComponent().privacyPolicyManager());
  }

  private static final class Factory implements BuzzAdBenefitComponent.Factory {
    @Override
    public BuzzAdBenefitComponent create(Context context, String appId, BuzzAdBenefitConfig config) {
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(appId);
      Preconditions.checkNotNull(config);
      return new DaggerBuzzAdBenefitComponent(context, appId, config);
    }
  }

  private final class NativeComponentFactory implements NativeComponent.Factory {
    @Override
    public NativeComponent create(String unitId) {
      Preconditions.checkNotNull(unitId);
      return new NativeComponentImpl(unitId);
    }
  }

  /**
   * Injects ticker and native-to-feed overlay views of one native unit.
   */
  private final class NativeComponentImpl implements NativeComponent {
    private final String unitId;

    private NativeComponentImpl(String unitIdParam) {
      this.unitId = unitIdParam;
    }

    private String feedUnitId() {
      return BuzzAdBenefitModule_ProvideFeedUnitIdFactory.provideFeedUnitId(buzzAdBenefitConfig);
    }

    private NativeToFeedOverlayUseCase nativeToFeedOverlayUseCase() {
      return new NativeToFeedOverlayUseCase(
          new NativeToFeedOverlayRepositoryImpl(new NativeToFeedOverlayLocalDataSource(dataStore())),
          new TimeServiceImpl(), feedUnitId());
    }

    private NativeToFeedOverlayViewModel nativeToFeedOverlayViewModel() {
      return new NativeToFeedOverlayViewModel(nativeToFeedOverlayUseCase(), getBaseRewardUseCase(),
          new NativeEventTracker(unitId), feedUnitId(), core());
    }

    @Override
    public void inject(TickerView tickerView) {
      TickerView_MembersInjector.injectNativeAdTickerManager(tickerView, new NativeAdTickerManager());
    }

    @Override
    public void inject(NativeToFeedOverlayView nativeToFeedOverlayView) {
      nativeToFeedOverlayView.viewModel = nativeToFeedOverlayViewModel();
      nativeToFeedOverlayView.nativeUnitId = unitId;
      nativeToFeedOverlayView.setNavigateToFeedCommand$notitome(
          BuzzAdBenefitModule_ProvideNavigateToFeedCommandFactory.provideNavigateToFeedCommand(buzzAdBenefitConfig));
    }
  }

  private final class PushComponentFactory implements PushComponent.Factory {
    @Override
    public PushComponent create() {
      return new PushComponentImpl();
    }
  }

  private final class PushComponentImpl implements PushComponent {
    private final Provider<LaunchActivityLifecycleObserver> provideLaunchActivityLifecycleObserverProvider =
        DoubleCheck.provider(() -> PushModule.INSTANCE.provideLaunchActivityLifecycleObserver());

    @Override
    public void inject(PushNotificationReceiver pushNotificationReceiver) {
      pushNotificationReceiver.launchActivityLifecycleObserver = provideLaunchActivityLifecycleObserverProvider.get();
    }

    @Override
    public void inject(BuzzAdPush buzzAdPush) {
      BuzzAdPush_MembersInjector.injectAppId(buzzAdPush, appId);
      BuzzAdPush_MembersInjector.injectContext(buzzAdPush, context);
      BuzzAdPush_MembersInjector.injectPrivacyPolicyManager(buzzAdPush, getBaseComponent().privacyPolicyManager());
      BuzzAdPush_MembersInjector.injectLaunchActivityLifecycleObserver(buzzAdPush, provideLaunchActivityLifecycleObserverProvider.get());
    }
  }
}
