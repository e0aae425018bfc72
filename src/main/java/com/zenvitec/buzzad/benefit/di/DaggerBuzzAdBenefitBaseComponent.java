/*
 * Wires the benefit SDK's object graph from four inputs: an Android Context, an app id string, a
 * BuzzAdBenefitBaseConfig and a Retrofit instance. The constructor stores those inputs, then
 * initialize() links a chain of Providers for session, auth, campaign-event and video-event
 * objects that all feed one memoized BuzzAdBenefitCore. The public accessors and inject methods
 * build ad, article, reward, CPS-category, privacy and unit objects straight from the stored
 * inputs on every call, and call the shared core where they need it or a session repository. Only
 * three providers are wrapped in DoubleCheck, so only the core, the user-context module and the
 * privacy event manager are single per component.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvitec.buzzad.benefit.BaseRewardManager;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase_MembersInjector;
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore_Factory;
import com.zenvitec.buzzad.benefit.core.VersionContext;
import com.zenvitec.buzzad.benefit.core.VersionContext_Factory;
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader;
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader_MembersInjector;
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher;
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher_Factory;
import com.zenvitec.buzzad.benefit.core.ad.PostRewardParamBuilder_Factory;
import com.zenvitec.buzzad.benefit.core.ad.data.repository.AdRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.ad.data.repository.CpsCategoryRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.ad.data.repository.EventUrlRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.ad.data.repository.EventUrlRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.core.ad.data.repository.RewardRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.ad.data.repository.RewardRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.AdRemoteDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.CpsCategoryRemoteDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.EventUrlDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.EventUrlDataSourceRetrofit_Factory;
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.RewardDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.RewardDataSourceRetrofit_Factory;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchAdUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestConversionCheckUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestConversionCheckUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardEventUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardEventUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory_Factory;
import com.zenvitec.buzzad.benefit.core.article.ArticlesLoader;
import com.zenvitec.buzzad.benefit.core.article.ArticlesLoader_MembersInjector;
import com.zenvitec.buzzad.benefit.core.article.data.repository.ArticleRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.article.data.source.ArticleRemoteDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.core.article.domain.usecase.FetchArticleUseCase;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager_Factory;
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi;
import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi;
import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi;
import com.zenvitec.buzzad.benefit.core.point.PointManager;
import com.zenvitec.buzzad.benefit.core.reward.data.repository.BaseRewardRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.reward.data.source.remote.BaseRewardDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule;
import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule_Factory;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase;
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher;
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoPlayTimeRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoPlayTimeRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoPostbackRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoPostbackRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoDataSourceRetrofit_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPlayTimeDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPlayTimeDataSourceRetrofit_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPostbackDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPostbackDataSourceRetrofit_Factory;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoUseCase;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.SendPostbackUseCase;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.SendPostbackUseCase_Factory;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventManager_Factory;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;
import com.zenvitec.buzzad.benefit.privacy.data.repository.PrivacyPolicyRepositoryImpl;
import com.zenvitec.buzzad.benefit.privacy.data.source.PrivacyPolicyLocalDataSource;
import com.zenvitec.lib.apiclient.ApiClientModule;
import com.zenvitec.lib.apiclient.ApiClientModule_ProvideSessionServiceApiFactory;
import com.zenvitec.lib.apiclient.ApiClientModule_ProvideUnitServiceApiFactory;
import com.zenvitec.lib.apiclient.feature.session.SessionRequest;
import com.zenvitec.lib.apiclient.feature.session.SessionServiceApi;
import com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi;
import com.zenvitec.lib.header.HeaderBuilder;
import com.zenvitec.lib.paramsbuilder.ParamsBuilder;
import com.zenvitec.lib.session.SessionModule;
import com.zenvitec.lib.session.SessionModule_ProvideIoSchedulerFactory;
import com.zenvitec.lib.session.SessionModule_ProvideMainSchedulerFactory;
import com.zenvitec.lib.session.SessionModule_ProvideParamsBuilderFactory;
import com.zenvitec.lib.session.SessionModule_ProvideSessionMapperFactory;
import com.zenvitec.lib.session.SessionModule_ProvideSessionRequestMapperFactory;
import com.zenvitec.lib.session.data.cache.SessionSharedPreferenceCache;
import com.zenvitec.lib.session.data.cache.SessionSharedPreferenceCache_Factory;
import com.zenvitec.lib.session.data.mapper.SessionMapper;
import com.zenvitec.lib.session.data.mapper.SessionRequestMapper;
import com.zenvitec.lib.session.data.repository.SessionRepositoryImpl;
import com.zenvitec.lib.session.data.repository.SessionRepositoryImpl_Factory;
import com.zenvitec.lib.session.data.source.SessionCacheDataSource;
import com.zenvitec.lib.session.data.source.SessionCacheDataSource_Factory;
import com.zenvitec.lib.session.data.source.SessionRemoteDataSource;
import com.zenvitec.lib.session.data.source.SessionRemoteDataSource_Factory;
import com.zenvitec.lib.session.domain.SessionUseCase;
import com.zenvitec.lib.session.domain.SessionUseCase_Factory;
import com.zenvitec.lib.unit.UnitModule;
import com.zenvitec.lib.unit.UnitModule_ProvideIoSchedulerFactory;
import com.zenvitec.lib.unit.UnitModule_ProvideMainSchedulerFactory;
import com.zenvitec.lib.unit.data.UnitLocalDataSource;
import com.zenvitec.lib.unit.data.UnitRepositoryImpl;
import com.zenvitec.lib.unit.data.cache.MemoryCache;
import com.zenvitec.lib.unit.data.mapper.BenefitSettingsMapper;
import com.zenvitec.lib.unit.data.mapper.ErrorTypeMapper;
import com.zenvitec.lib.unit.data.mapper.LockScreenSettingsMapper;
import com.zenvitec.lib.unit.data.mapper.UnitMapper;
import com.zenvitec.lib.unit.data.mapper.UnitTypeMapper;
import com.zenvitec.lib.unit.domain.FetchBenefitUnitUseCase;
import com.zenvitec.lib.unit.domain.GetBenefitUnitUseCase;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Instances come only through factory(), because the constructor is private; each instance holds
 * its own core and other memoized objects.
 */
public final class DaggerBuzzAdBenefitBaseComponent implements BuzzAdBenefitBaseComponent {
  /**
   * Read only by injectBuzzAdBenefitBase; unlike the other inputs it never gets a Provider
   * wrapper.
   */
  private final BuzzAdBenefitBaseConfig baseConfig;

  /**
   * Holds the same object that initialize() wraps as the application provider; the per-call helper
   * methods read this field directly instead of calling get().
   */
  private final Context context;

  /**
   * Same string that initialize() wraps as the appId provider; it feeds data sources, shared
   * preferences, AdsLoader injection and BaseRewardUseCase directly.
   */
  private final String appIdValue;

  /**
   * One Retrofit instance backs every service API and remote data source in the component, whether
   * it is reached through this field or through retrofitProvider.
   */
  private final Retrofit retrofit;

  /**
   * Kept past construction because unitManager() builds unit objects on every call and needs this
   * module's schedulers then; SessionModule is used only inside initialize() and is not stored.
   */
  private final UnitModule unitModule;

  /**
   * Needed on each unitServiceApi() call, and also passed once into initialize() for the session
   * service provider.
   */
  private final ApiClientModule apiClientModule;

  /**
   * All Provider fields stay null until initialize() runs from the constructor, and none is
   * reassigned after that.
   */
  private Provider<Context> application;

  private Provider<String> appId;

  private Provider<DataStore> provideDataStoreProvider;

  /**
   * Memoized, so the clear, get and set-point-info use-case providers all draw from one
   * UserContextModule per component.
   */
  private Provider<UserContextModule> userContextModuleProvider;

  private Provider<ClearUserContextUsecase> provideClearUserContextUseCaseProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<SessionSharedPreferenceCache> sessionSharedPreferenceCacheProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<SessionCacheDataSource> sessionCacheDataSourceProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<SessionServiceApi> provideSessionServiceApiProvider;

  private Provider<SessionMapper> provideSessionMapperProvider;

  private Provider<SessionRequestMapper> provideSessionRequestMapperProvider;

  private Provider<ParamsBuilder<SessionRequest>> provideParamsBuilderProvider;

  private Provider<SessionRemoteDataSource> sessionRemoteDataSourceProvider;

  private Provider<SessionRepositoryImpl> sessionRepositoryImplProvider;

  private Provider<Scheduler> provideMainSchedulerProvider;

  private Provider<SessionUseCase> sessionUseCaseProvider;

  /**
   * Not wrapped in DoubleCheck here; in this class it is read only by buzzAdBenefitCoreProvider,
   * which is memoized and so calls it at most once.
   */
  private Provider<AuthManager> authManagerProvider;

  private Provider<VersionContext> versionContextProvider;

  private Provider<GetUserContextUsecase> provideGetUserContextUseCaseProvider;

  private Provider<SetPointInfoUsecase> provideSetPointInfoUseCaseProvider;

  private Provider<HeaderBuilder> provideHeaderBuilderProvider;

  private Provider<CampaignEventServiceApi> provideCampaignEventHttpClientProvider;

  private Provider<EventUrlDataSourceRetrofit> eventUrlDataSourceRetrofitProvider;

  private Provider<EventUrlRepositoryImpl> eventUrlRepositoryImplProvider;

  private Provider<RequestEventUrlUseCase> requestEventUrlUseCaseProvider;

  private Provider<RewardDataSourceRetrofit> rewardDataSourceRetrofitProvider;

  private Provider<RewardRepositoryImpl> rewardRepositoryImplProvider;

  private Provider<RequestRewardUseCase> requestRewardUseCaseProvider;

  private Provider<RequestRewardEventUseCase> requestRewardEventUseCaseProvider;

  private Provider<RequestConversionCheckUseCase> requestConversionCheckUseCaseProvider;

  private Provider<CampaignEventDispatcher> campaignEventDispatcherProvider;

  private Provider<VideoEventServiceApi> provideVideoEventHttpClientProvider;

  private Provider<VideoDataSourceRetrofit> videoDataSourceRetrofitProvider;

  private Provider<VideoRepositoryImpl> videoRepositoryImplProvider;

  private Provider<FetchVideoUseCase> fetchVideoUseCaseProvider;

  private Provider<VideoPlayTimeDataSourceRetrofit> videoPlayTimeDataSourceRetrofitProvider;

  private Provider<VideoPlayTimeRepositoryImpl> videoPlayTimeRepositoryImplProvider;

  private Provider<FetchVideoPlayTimeUseCase> fetchVideoPlayTimeUseCaseProvider;

  private Provider<VideoPostbackDataSourceRetrofit> videoPostbackDataSourceRetrofitProvider;

  private Provider<VideoPostbackRepositoryImpl> videoPostbackRepositoryImplProvider;

  private Provider<SendPostbackUseCase> sendPostbackUseCaseProvider;

  private Provider<VideoEventDispatcher> videoEventDispatcherProvider;

  /**
   * Memoized: the first get() builds the core and every later get() returns that same object, so
   * managers, loaders and the session repository all share one core.
   */
  private Provider<BuzzAdBenefitCore> buzzAdBenefitCoreProvider;

  /**
   * Memoized, so every PrivacyPolicyUseCase built by this component is given the same event
   * manager.
   */
  private Provider<PrivacyPolicyEventManager> privacyPolicyEventManagerProvider;

  /**
   * Stores the raw inputs before building the provider graph; once this returns, every Provider
   * field is non-null.
   */
  private DaggerBuzzAdBenefitBaseComponent(ApiClientModule apiClientModuleParam,
      SessionModule sessionModuleParam, UnitModule unitModuleParam, Context applicationParam, String appIdParam, BuzzAdBenefitBaseConfig baseConfigParam, Retrofit retrofitParam) {
    this.baseConfig = baseConfigParam;
    this.context = applicationParam;
    this.appIdValue = appIdParam;
    this.retrofit = retrofitParam;
    this.apiClientModule = apiClientModuleParam;
    this.unitModule = unitModuleParam;
    initialize(apiClientModuleParam, sessionModuleParam, unitModuleParam, applicationParam, appIdParam, baseConfigParam, retrofitParam);

  }

  /**
   * Each call returns a new FactoryImpl, and each create() on it yields a separate component with
   * its own core, so two components never share memoized objects.
   */
  public static BuzzAdBenefitBaseComponent.Factory factory() {
    return new FactoryImpl();
  }

  /**
   * Builds a new data source on each call from the stored context, app id and Retrofit; nothing
   * here caches it.
   */
  private AdRemoteDataSourceRetrofit adRemoteDataSourceRetrofit() {
    return new AdRemoteDataSourceRetrofit(context,
                                            appIdValue,
                                            retrofit);
  }

  /**
   * Creates the whole repository-and-data-source chain again on every call, so callers never share
   * an AdRepositoryImpl.
   */
  private AdRepositoryImpl adRepositoryImpl() {
    return new AdRepositoryImpl(adRemoteDataSourceRetrofit());
  }

  /**
   * Same construction as the ad data source, with the same three inputs, but for articles.
   */
  private ArticleRemoteDataSourceRetrofit articleRemoteDataSourceRetrofit() {
    return new ArticleRemoteDataSourceRetrofit(context,
                                            appIdValue,
                                            retrofit);
  }

  private ArticleRepositoryImpl articleRepositoryImpl() {
    return new ArticleRepositoryImpl(articleRemoteDataSourceRetrofit());
  }

  /**
   * Each call builds its own BaseRewardServiceApi through baseRewardServiceApi().
   */
  private BaseRewardDataSourceRetrofit baseRewardDataSourceRetrofit() {
    return new BaseRewardDataSourceRetrofit(baseRewardServiceApi());
  }

  private BaseRewardRepositoryImpl baseRewardRepositoryImpl() {
    return new BaseRewardRepositoryImpl(baseRewardDataSourceRetrofit());
  }

  /**
   * Asks the module for the reward HTTP client from the shared Retrofit on every call.
   */
  private BaseRewardServiceApi baseRewardServiceApi() {
    return BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory.provideBaseRewardHttpClient(retrofit);
  }

  /**
   * Derives the repository from the single core; the first call anywhere forces the core to be
   * built if no earlier get() has done so.
   */
  private BuzzAdSessionRepository buzzAdSessionRepository() {
    return BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory.provideBuzzAdSessionRepository(buzzAdBenefitCoreProvider.get());
  }

  private CpsCategoryRemoteDataSourceRetrofit cpsCategoryRemoteDataSourceRetrofit(
      ) {
    // Needs only Retrofit, unlike the ad and article sources, which also take the context and app
    // id.
    return new CpsCategoryRemoteDataSourceRetrofit(retrofit);
  }

  private CpsCategoryRepositoryImpl cpsCategoryRepositoryImpl() {
    return new CpsCategoryRepositoryImpl(cpsCategoryRemoteDataSourceRetrofit());
  }

  /**
   * Calls buzzAdSessionRepository() afresh, so the use case's repository is a separate provide
   * call over the same core.
   */
  private FetchAdUseCase fetchAdUseCase() {
    return new FetchAdUseCase(adRepositoryImpl(), buzzAdSessionRepository());
  }

  /**
   * Article fetching takes no session repository here; ArticlesLoader receives one separately
   * through injection.
   */
  private FetchArticleUseCase fetchArticleUseCase() {
    return new FetchArticleUseCase(articleRepositoryImpl());
  }

  private PrivacyPolicyLocalDataSource privacyPolicyLocalDataSource() {
    // Reads preferences through sharedPreferences(), which is built anew for each data source.
    return new PrivacyPolicyLocalDataSource(sharedPreferences());
  }

  private PrivacyPolicyRepositoryImpl privacyPolicyRepositoryImpl() {
    return new PrivacyPolicyRepositoryImpl(privacyPolicyLocalDataSource());
  }

  /**
   * Uses the same two inputs, context and app id, that initialize() hands to
   * provideSharedPreferencesProvider for the session cache.
   */
  private SharedPreferences sharedPreferences() {
    return BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory.provideSharedPreferences(context, appIdValue);
  }

  /**
   * Pairs a new reward use case with the shared core; each call returns a new manager.
   */
  @Override
  public BaseRewardManager baseRewardManager() {
    return new BaseRewardManager(fetchBaseRewardUseCase(), buzzAdBenefitCoreProvider.get());
  }

  /**
   * Delegates to fetchBaseRewardUseCase(), so both accessors return a new, unshared use case on
   * every call.
   */
  @Override
  public BaseRewardUseCase baseRewardUseCase() {
    return fetchBaseRewardUseCase();
  }

  @Override
  public BaseRewardUseCase fetchBaseRewardUseCase() {
    // The app id comes from the stored string; the repository chain beneath it is rebuilt on each
    // call.
    return new BaseRewardUseCase(appIdValue, baseRewardRepositoryImpl());
  }

  @Override
  public FetchCpsCategoryUseCase fetchCpsCategoryUseCase() {
    // New use case and repository chain per call.
    return new FetchCpsCategoryUseCase(cpsCategoryRepositoryImpl());
  }

  /**
   * The public inject methods drop the instance that the private injectors return; callers keep
   * their own reference.
   */
  @Override
  public void inject(BuzzAdBenefitBase buzzAdBenefitBase) {
    injectBuzzAdBenefitBase(buzzAdBenefitBase);
  }

  @Override
  public void inject(AdsLoader adsLoader) {
    injectAdsLoader(adsLoader);
  }

  @Override
  public void inject(ArticlesLoader articlesLoader) {
    injectArticlesLoader(articlesLoader);
  }

  @Override
  public void inject(CampaignEventDispatcher campaignEventDispatcher) {
  }

  @Override
  public PointManager pointManager() {
    // Passes the component's single core, so point management and the other core consumers see the
    // same core object.
    return BuzzAdBenefitBaseModule.INSTANCE.providesPointManager(context, buzzAdBenefitCoreProvider.get());
  }

  @Override
  public PrivacyPolicyManager privacyPolicyManager() {
    // Builds a fresh use case via privacyPolicyUseCase(), which in turn shares the memoized event
    // manager.
    return new PrivacyPolicyManager(privacyPolicyUseCase());
  }

  @Override
  public PrivacyPolicyUseCase privacyPolicyUseCase() {
    // The repository and preferences chain is new per call, while the event manager comes from the
    // memoized provider and is shared.
    return new PrivacyPolicyUseCase(privacyPolicyRepositoryImpl(), privacyPolicyEventManagerProvider.get());
  }

  @Override
  public UnitManager unitManager() {
    // Held in a local so both use cases wrap this one repository; two unitManager() calls still
    // give two separate repositories, each with its own cache.
    UnitRepositoryImpl unitRepository = unitRepositoryImpl();
    // The fully qualified mapper is a different class from the imported BenefitSettingsMapper used
    // in unitMapper(); the import already claims the simple name.
    return new UnitManager(new com.zenvitec.buzzad.benefit.core.unit.BenefitSettingsMapper(), fetchBenefitUnitUseCase(unitRepository), getBenefitUnitUseCase(unitRepository));
  }

  /**
   * Each UnitRepositoryImpl has its own MemoryCache, so the fetch and get use cases are built over
   * the one repository they are given.
   */
  private FetchBenefitUnitUseCase fetchBenefitUnitUseCase(UnitRepositoryImpl unitRepository) {
    // Runs on the unit module's main scheduler, while the repository beneath it is given the unit
    // module's IO scheduler.
    return new FetchBenefitUnitUseCase(unitRepository, UnitModule_ProvideMainSchedulerFactory.provideMainScheduler(unitModule));
  }

  private UnitRepositoryImpl unitRepositoryImpl() {
    // A new ErrorTypeMapper and a new local data source are made per repository, so no repository
    // state crosses unitManager() calls.
    return new UnitRepositoryImpl(unitServiceApi(), unitLocalDataSource(), UnitModule_ProvideIoSchedulerFactory.provideIoScheduler(unitModule), unitMapper(), new ErrorTypeMapper());
  }

  private UnitServiceApi unitServiceApi() {
    // Builds the unit service API over the shared Retrofit each time it is called.
    return ApiClientModule_ProvideUnitServiceApiFactory.provideUnitServiceApi(apiClientModule, retrofit);
  }

  private UnitLocalDataSource unitLocalDataSource() {
    // This fresh MemoryCache is the only cache the new repository sees.
    return new UnitLocalDataSource(new MemoryCache());
  }

  private UnitMapper unitMapper() {
    // Uses the lib-side BenefitSettingsMapper, not the one passed straight to UnitManager.
    return new UnitMapper(new BenefitSettingsMapper(), new LockScreenSettingsMapper(), new UnitTypeMapper());
  }

  private GetBenefitUnitUseCase getBenefitUnitUseCase(UnitRepositoryImpl unitRepository) {
    // Takes the repository rather than building one, so it reads the cache that the paired fetch
    // use case fills.
    return new GetBenefitUnitUseCase(unitRepository);
  }

  /**
   * Order matters: each provider is created from providers assigned on earlier lines, so moving a
   * line above one of its inputs would pass a still-null field into a factory.
   */
  private void initialize(final ApiClientModule apiClientModuleParam,
      final SessionModule sessionModuleParam, final UnitModule unitModuleParam,
      final Context applicationParam, final String appIdParam, final BuzzAdBenefitBaseConfig baseConfigParam,
      final Retrofit retrofitParam) {
    // InstanceFactory hands back the same wrapped object on every get(), so these two providers
    // never create anything.
    this.application = InstanceFactory.create(applicationParam);
    this.appId = InstanceFactory.create(appIdParam);
    // Not memoized here; AuthManager, VersionContext and the core each receive this same provider.
    this.provideDataStoreProvider = BuzzAdBenefitBaseModule_ProvideDataStoreFactory.create(application, appId);
    // Wrapped in DoubleCheck so that the three user-context use-case providers on later lines
    // share a single module.
    this.userContextModuleProvider = DoubleCheck.provider(UserContextModule_Factory.create(application));
    this.provideClearUserContextUseCaseProvider = BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory.create(userContextModuleProvider);
    // The session cache below reads through this provider, built from the same context and app id.
    this.provideSharedPreferencesProvider = BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory.create(application, appId);
    this.sessionSharedPreferenceCacheProvider = SessionSharedPreferenceCache_Factory.create(provideSharedPreferencesProvider);
    this.provideIoSchedulerProvider = SessionModule_ProvideIoSchedulerFactory.create(sessionModuleParam);
    // Needs the shared-preference cache and IO scheduler providers, both assigned just above.
    this.sessionCacheDataSourceProvider = SessionCacheDataSource_Factory.create(sessionSharedPreferenceCacheProvider, provideIoSchedulerProvider);
    // Wraps the single Retrofit so provider-based factories can take it, as the session service,
    // auth manager and HTTP client providers do.
    this.retrofitProvider = InstanceFactory.create(retrofitParam);
    this.provideSessionServiceApiProvider = ApiClientModule_ProvideSessionServiceApiFactory.create(apiClientModuleParam, retrofitProvider);
    this.provideSessionMapperProvider = SessionModule_ProvideSessionMapperFactory.create(sessionModuleParam);
    this.provideSessionRequestMapperProvider = SessionModule_ProvideSessionRequestMapperFactory.create(sessionModuleParam);
    this.provideParamsBuilderProvider = SessionModule_ProvideParamsBuilderFactory.create(sessionModuleParam);
    // Combines the session API, the IO scheduler and three session-module helpers; all five
    // providers must already be set.
    this.sessionRemoteDataSourceProvider = SessionRemoteDataSource_Factory.create(provideSessionServiceApiProvider, provideIoSchedulerProvider, provideSessionMapperProvider, provideSessionRequestMapperProvider, provideParamsBuilderProvider);
    // The repository joins the cache source and the remote source, so both must exist before this
    // line.
    this.sessionRepositoryImplProvider = SessionRepositoryImpl_Factory.create(sessionCacheDataSourceProvider, sessionRemoteDataSourceProvider);
    this.provideMainSchedulerProvider = SessionModule_ProvideMainSchedulerFactory.create(sessionModuleParam);
    // Observes on the session module's main scheduler, while the data sources use its IO
    // scheduler.
    this.sessionUseCaseProvider = SessionUseCase_Factory.create(sessionRepositoryImplProvider, provideMainSchedulerProvider);
    // The load-ad-id factory is created inline here and used only by AuthManager, not kept in a
    // field.
    this.authManagerProvider = AuthManager_Factory.create(application, appId, provideDataStoreProvider, provideClearUserContextUseCaseProvider, sessionUseCaseProvider, BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory.create(), retrofitProvider);
    this.versionContextProvider = VersionContext_Factory.create(provideDataStoreProvider);
    this.provideGetUserContextUseCaseProvider = BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory.create(userContextModuleProvider);
    this.provideSetPointInfoUseCaseProvider = BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory.create(userContextModuleProvider);
    // The header builder depends only on the app id.
    this.provideHeaderBuilderProvider = BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory.create(appId);
    // One campaign-event HTTP client provider feeds both the event-URL data source and the reward
    // data source.
    this.provideCampaignEventHttpClientProvider = BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory.create(retrofitProvider);
    this.eventUrlDataSourceRetrofitProvider = EventUrlDataSourceRetrofit_Factory.create(provideCampaignEventHttpClientProvider);
    this.eventUrlRepositoryImplProvider = EventUrlRepositoryImpl_Factory.create(eventUrlDataSourceRetrofitProvider);
    this.requestEventUrlUseCaseProvider = RequestEventUrlUseCase_Factory.create(eventUrlRepositoryImplProvider);
    // Besides the HTTP client, reward requests get a parameter builder and the app id provider.
    this.rewardDataSourceRetrofitProvider = RewardDataSourceRetrofit_Factory.create(provideCampaignEventHttpClientProvider, PostRewardParamBuilder_Factory.create(), appId);
    this.rewardRepositoryImplProvider = RewardRepositoryImpl_Factory.create(rewardDataSourceRetrofitProvider);
    this.requestRewardUseCaseProvider = RequestRewardUseCase_Factory.create(rewardRepositoryImplProvider);
    // The reward, reward-event and conversion-check use cases all sit on the same repository
    // provider.
    this.requestRewardEventUseCaseProvider = RequestRewardEventUseCase_Factory.create(rewardRepositoryImplProvider);
    this.requestConversionCheckUseCaseProvider = RequestConversionCheckUseCase_Factory.create(rewardRepositoryImplProvider);
    // Gathers the four campaign use cases with a reward error factory; the video dispatcher builds
    // its own error factory provider further down.
    this.campaignEventDispatcherProvider = CampaignEventDispatcher_Factory.create(requestEventUrlUseCaseProvider, requestRewardUseCaseProvider, requestRewardEventUseCaseProvider, requestConversionCheckUseCaseProvider, RewardErrorFactory_Factory.create());
    // Video data, play time and postback sources all share this video-event HTTP client provider.
    this.provideVideoEventHttpClientProvider = BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory.create(retrofitProvider);
    this.videoDataSourceRetrofitProvider = VideoDataSourceRetrofit_Factory.create(provideVideoEventHttpClientProvider);
    this.videoRepositoryImplProvider = VideoRepositoryImpl_Factory.create(videoDataSourceRetrofitProvider);
    this.fetchVideoUseCaseProvider = FetchVideoUseCase_Factory.create(videoRepositoryImplProvider);
    this.videoPlayTimeDataSourceRetrofitProvider = VideoPlayTimeDataSourceRetrofit_Factory.create(provideVideoEventHttpClientProvider);
    this.videoPlayTimeRepositoryImplProvider = VideoPlayTimeRepositoryImpl_Factory.create(videoPlayTimeDataSourceRetrofitProvider);
    this.fetchVideoPlayTimeUseCaseProvider = FetchVideoPlayTimeUseCase_Factory.create(videoPlayTimeRepositoryImplProvider);
    this.videoPostbackDataSourceRetrofitProvider = VideoPostbackDataSourceRetrofit_Factory.create(provideVideoEventHttpClientProvider);
    this.videoPostbackRepositoryImplProvider = VideoPostbackRepositoryImpl_Factory.create(videoPostbackDataSourceRetrofitProvider);
    this.sendPostbackUseCaseProvider = SendPostbackUseCase_Factory.create(videoPostbackRepositoryImplProvider);
    // Reuses requestEventUrlUseCaseProvider, so video and campaign dispatchers request event URLs
    // through the same provider chain.
    this.videoEventDispatcherProvider = VideoEventDispatcher_Factory.create(fetchVideoUseCaseProvider, fetchVideoPlayTimeUseCaseProvider, sendPostbackUseCaseProvider, requestEventUrlUseCaseProvider, RewardErrorFactory_Factory.create());
    // Assigned after all ten of its inputs; only this DoubleCheck wrapper guarantees one core for
    // the component's life.
    this.buzzAdBenefitCoreProvider = DoubleCheck.provider(BuzzAdBenefitCore_Factory.create(application, appId, provideDataStoreProvider, authManagerProvider, versionContextProvider, provideGetUserContextUseCaseProvider, provideSetPointInfoUseCaseProvider, provideHeaderBuilderProvider, campaignEventDispatcherProvider, videoEventDispatcherProvider));
    // Takes no inputs, so its place in the order is free; DoubleCheck keeps it to one instance.
    this.privacyPolicyEventManagerProvider = DoubleCheck.provider(PrivacyPolicyEventManager_Factory.create());
  }

  /**
   * Sets the core before the config; both are plain setter calls on the caller's instance.
   */
  private BuzzAdBenefitBase injectBuzzAdBenefitBase(BuzzAdBenefitBase instance) {
    BuzzAdBenefitBase_MembersInjector.injectCore(instance, buzzAdBenefitCoreProvider.get());
    BuzzAdBenefitBase_MembersInjector.injectConfig(instance, baseConfig);
    return instance;
  }

  private AdsLoader injectAdsLoader(AdsLoader instance) {
    AdsLoader_MembersInjector.injectContext(instance, context);
    AdsLoader_MembersInjector.injectAppId(instance, appIdValue);
    // This call and the one inside fetchAdUseCase() each produce a session repository, both over
    // the same core.
    AdsLoader_MembersInjector.injectBuzzAdSessionRepository(instance, buzzAdSessionRepository());
    AdsLoader_MembersInjector.injectFetchAdUseCase(instance, fetchAdUseCase());
    return instance;
  }

  private ArticlesLoader injectArticlesLoader(ArticlesLoader instance) {
    // Like AdsLoader, but the article use case itself takes no session repository, so only this
    // one is built.
    ArticlesLoader_MembersInjector.injectBuzzAdSessionRepository(instance, buzzAdSessionRepository());
    ArticlesLoader_MembersInjector.injectFetchArticleUseCase(instance, fetchArticleUseCase());
    return instance;
  }

  /**
   * Gives the only way to build the component from outside this class.
   */
  private static final class FactoryImpl implements BuzzAdBenefitBaseComponent.Factory {
    @Override
    public BuzzAdBenefitBaseComponent create(Context application, String appId, BuzzAdBenefitBaseConfig baseConfig,
        Retrofit retrofit) {
      // Preconditions.checkNotNull throws NullPointerException on a null argument, so a bad input
      // fails here before any module or provider is made.
      Preconditions.checkNotNull(application);
      Preconditions.checkNotNull(appId);
      Preconditions.checkNotNull(baseConfig);
      Preconditions.checkNotNull(retrofit);
      // New ApiClientModule, SessionModule and UnitModule objects are made for each component, so
      // modules are never shared between components.
      return new DaggerBuzzAdBenefitBaseComponent(new ApiClientModule(),
          new SessionModule(), new UnitModule(), application, appId, baseConfig, retrofit);
    }
  }
}
