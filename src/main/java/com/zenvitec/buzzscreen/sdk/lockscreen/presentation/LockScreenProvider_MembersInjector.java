/*
 * Fills the dependency fields of a LockScreenProvider from Dagger providers. A factory call hands
 * thirty-six javax.inject providers to the constructor, which keeps them, and injectMembers then
 * asks each provider for a value and writes it into the matching field through a static setter for
 * that field. The setters are static, so a single field can also be set directly with a ready
 * value, without any provider. Only the stored providers are kept between calls, so one injector
 * can fill any number of LockScreenProvider instances, each getting whatever its providers return
 * at that moment.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation;

import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzcore.utils.params.ParamsInjector;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.config.ConfigPeriodicScheduler;
import com.zenvitec.buzzscreen.sdk.config.ConfigPreferenceStore;
import com.zenvitec.buzzscreen.sdk.config.domain.GetConfigsUseCase;
import com.zenvitec.buzzscreen.sdk.content.domain.usecase.FetchContentChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.device.domain.InitializeDeviceUseCase;
import com.zenvitec.buzzscreen.sdk.device.domain.SetDeviceConfigUseCase;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCache;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCache;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.InitializeSessionUsecase;
import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.ConfigHttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.DeviceV3HttpClient;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.loader.CampaignLoader;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.pool.CampaignPool;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.FetchFirstScreenAdUseCase;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.FetchRollingScreenAdUseCase;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.PullFirstScreenAdUseCase;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.PullRollingScreenAdsUseCase;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.UpdateInstalledAppsUseCase;
import com.zenvitec.buzzscreen.sdk.lockscreen.network.UnlockHttpClient;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler.PeriodicScheduler;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler.RestartPeriodicScheduler;
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionPreferenceHelper;
import com.zenvitec.buzzscreen.sdk.report.domain.ReportCampaignUseCase;
import com.zenvitec.buzzscreen.sdk.reward.PostRewardParamsBuilder;
import com.zenvitec.buzzscreen.sdk.reward.domain.PostRewardUseCase;
import com.zenvitec.buzzscreen.sdk.tracker.domain.SendSimpleEventUseCase;
import com.zenvitec.buzzscreen.sdk.userreferral.domain.GetUserUseCase;
import com.zenvitec.buzzscreen.sdk.userreferral.domain.PostUserReferralUseCase;
import com.zenvitec.dagger.base.qualifier.Parallel;
import com.zenvitec.dagger.base.qualifier.Waterfall;
import com.zenvitec.locker.CampaignSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements Dagger's MembersInjector contract for LockScreenProvider. The object does not change
 * after construction, and all work happens in injectMembers. The setters write fields such as
 * instance.retrofit directly, so those fields on LockScreenProvider must stay accessible from this
 * package. Making any of them private, or moving either class to another package, breaks
 * compilation here.
 */
public final class LockScreenProvider_MembersInjector implements MembersInjector<LockScreenProvider> {
  /**
   * There is one final provider per injected field, and each is read only in injectMembers, where
   * get() is called once per injection. Whether two LockScreenProvider instances share a value
   * therefore depends on how the binding behind each provider is scoped, not on this class.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CampaignHttpClient> campaignHttpClientProvider;

  private final Provider<DeviceV3HttpClient> deviceV3HttpClientProvider;

  private final Provider<ConfigHttpClient> configHttpClientProvider;

  private final Provider<UnlockHttpClient> unlockHttpClientProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<SessionCache> sessionCacheProvider;

  private final Provider<SettingsCache> settingsCacheProvider;

  private final Provider<ConfigPreferenceStore> configPreferenceStoreProvider;

  private final Provider<OverlayPermissionPreferenceHelper> overlayPermissionPreferenceHelperProvider;

  private final Provider<ParamsInjector> paramsInjectorProvider;

  private final Provider<ParamsBuilder> paramsBuilderProvider;

  private final Provider<InitializeSessionUsecase> initializeSessionUsecaseProvider;

  private final Provider<InitializeDeviceUseCase> initializeDeviceUseCaseProvider;

  private final Provider<PeriodicScheduler> periodicSchedulerProvider;

  private final Provider<RestartPeriodicScheduler> restartPeriodicSchedulerProvider;

  private final Provider<ConfigPeriodicScheduler> configPeriodicSchedulerProvider;

  private final Provider<SendSimpleEventUseCase> sendSimpleEventUseCaseProvider;

  /**
   * Several provider names here differ in spelling from their types, such as
   * setDeviceConfigUsecase, reportCampaignUsecase and updateInstalledAppUseCase. Each still feeds
   * the LockScreenProvider field with the same base name, so search by field name rather than by
   * type when tracing where a value lands.
   */
  private final Provider<SetDeviceConfigUseCase> setDeviceConfigUsecaseProvider;

  private final Provider<UpdateInstalledAppsUseCase> updateInstalledAppUseCaseProvider;

  private final Provider<ReportCampaignUseCase> reportCampaignUsecaseProvider;

  private final Provider<PostRewardUseCase> postRewardUseCaseProvider;

  private final Provider<PostRewardParamsBuilder> postRewardBuilderProvider;

  /**
   * Named contentPool but typed as a pool of Campaign objects. It feeds only the
   * LockScreenProvider field contentPool.
   */
  private final Provider<CampaignPool<Campaign>> contentPoolProvider;

  /**
   * This field and the next have the identical type Provider<CampaignLoader<Campaign>>, so the
   * compiler cannot tell them apart. Only the position in the constructor argument list decides
   * which provider feeds the waterfall field and which feeds the parallel one.
   */
  private final Provider<CampaignLoader<Campaign>> campaignLoaderWaterfallProvider;

  /**
   * Feeds campaignLoaderParallel; as with the waterfall provider, only the argument position
   * selects it.
   */
  private final Provider<CampaignLoader<Campaign>> campaignLoaderParallelProvider;

  private final Provider<FetchFirstScreenAdUseCase> fetchFirstScreenAdUseCaseProvider;

  private final Provider<FetchRollingScreenAdUseCase> fetchRollingScreenAdUseCaseProvider;

  private final Provider<PullFirstScreenAdUseCase> pullFirstScreenAdUseCaseProvider;

  private final Provider<PullRollingScreenAdsUseCase> pullRollingScreenAdsUseCaseProvider;

  private final Provider<CampaignSettings> campaignSettingsProvider;

  private final Provider<GetConfigsUseCase> getConfigsUseCaseProvider;

  private final Provider<CampaignFilter> campaignFilterProvider;

  /**
   * The names getUserUserCaseProvider, injectGetUserUserCase and the LockScreenProvider field
   * getUserUserCase are linked only through this class. A rename on one side alone breaks the
   * build, so all three must change together.
   */
  private final Provider<GetUserUseCase> getUserUserCaseProvider;

  private final Provider<PostUserReferralUseCase> postUserReferralUseCaseProvider;

  private final Provider<FetchContentChannelsUseCase> fetchContentChannelsUseCaseProvider;

  /**
   * Stores every provider without calling get(), so no dependency is built when the injector is
   * created; values are produced only later, in injectMembers. Arguments are not checked for null.
   * A null provider is kept and fails with a NullPointerException only when injectMembers calls
   * get() on it.
   */
  public LockScreenProvider_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<CampaignHttpClient> campaignHttpClientProvider, Provider<DeviceV3HttpClient> deviceV3HttpClientProvider,
      Provider<ConfigHttpClient> configHttpClientProvider, Provider<UnlockHttpClient> unlockHttpClientProvider,
      Provider<PreferenceStore> preferenceStoreProvider, Provider<SessionCache> sessionCacheProvider,
      Provider<SettingsCache> settingsCacheProvider, Provider<ConfigPreferenceStore> configPreferenceStoreProvider,
      Provider<OverlayPermissionPreferenceHelper> overlayPermissionPreferenceHelperProvider,
      Provider<ParamsInjector> paramsInjectorProvider, Provider<ParamsBuilder> paramsBuilderProvider,
      Provider<InitializeSessionUsecase> initializeSessionUsecaseProvider,
      Provider<InitializeDeviceUseCase> initializeDeviceUseCaseProvider, Provider<PeriodicScheduler> periodicSchedulerProvider,
      Provider<RestartPeriodicScheduler> restartPeriodicSchedulerProvider,
      Provider<ConfigPeriodicScheduler> configPeriodicSchedulerProvider,
      Provider<SendSimpleEventUseCase> sendSimpleEventUseCaseProvider,
      Provider<SetDeviceConfigUseCase> setDeviceConfigUsecaseProvider,
      Provider<UpdateInstalledAppsUseCase> updateInstalledAppUseCaseProvider,
      Provider<ReportCampaignUseCase> reportCampaignUsecaseProvider,
      Provider<PostRewardUseCase> postRewardUseCaseProvider,
      Provider<PostRewardParamsBuilder> postRewardBuilderProvider,
      Provider<CampaignPool<Campaign>> contentPoolProvider, Provider<CampaignLoader<Campaign>> campaignLoaderWaterfallProvider,
      Provider<CampaignLoader<Campaign>> campaignLoaderParallelProvider,
      Provider<FetchFirstScreenAdUseCase> fetchFirstScreenAdUseCaseProvider,
      Provider<FetchRollingScreenAdUseCase> fetchRollingScreenAdUseCaseProvider,
      Provider<PullFirstScreenAdUseCase> pullFirstScreenAdUseCaseProvider,
      Provider<PullRollingScreenAdsUseCase> pullRollingScreenAdsUseCaseProvider,
      Provider<CampaignSettings> campaignSettingsProvider, Provider<GetConfigsUseCase> getConfigsUseCaseProvider,
      Provider<CampaignFilter> campaignFilterProvider, Provider<GetUserUseCase> getUserUserCaseProvider,
      Provider<PostUserReferralUseCase> postUserReferralUseCaseProvider, Provider<FetchContentChannelsUseCase> fetchContentChannelsUseCaseProvider) {
    // Plain field copies in parameter order, with no other side effects, which keeps construction
    // cheap.
    this.retrofitProvider = retrofitProvider;
    this.campaignHttpClientProvider = campaignHttpClientProvider;
    this.deviceV3HttpClientProvider = deviceV3HttpClientProvider;
    this.configHttpClientProvider = configHttpClientProvider;
    this.unlockHttpClientProvider = unlockHttpClientProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.sessionCacheProvider = sessionCacheProvider;
    this.settingsCacheProvider = settingsCacheProvider;
    this.configPreferenceStoreProvider = configPreferenceStoreProvider;
    this.overlayPermissionPreferenceHelperProvider = overlayPermissionPreferenceHelperProvider;
    this.paramsInjectorProvider = paramsInjectorProvider;
    this.paramsBuilderProvider = paramsBuilderProvider;
    this.initializeSessionUsecaseProvider = initializeSessionUsecaseProvider;
    this.initializeDeviceUseCaseProvider = initializeDeviceUseCaseProvider;
    this.periodicSchedulerProvider = periodicSchedulerProvider;
    this.restartPeriodicSchedulerProvider = restartPeriodicSchedulerProvider;
    this.configPeriodicSchedulerProvider = configPeriodicSchedulerProvider;
    this.sendSimpleEventUseCaseProvider = sendSimpleEventUseCaseProvider;
    this.setDeviceConfigUsecaseProvider = setDeviceConfigUsecaseProvider;
    this.updateInstalledAppUseCaseProvider = updateInstalledAppUseCaseProvider;
    this.reportCampaignUsecaseProvider = reportCampaignUsecaseProvider;
    this.postRewardUseCaseProvider = postRewardUseCaseProvider;
    this.postRewardBuilderProvider = postRewardBuilderProvider;
    this.contentPoolProvider = contentPoolProvider;
    // The waterfall and parallel loader providers are assigned by parameter position. Swapping the
    // two arguments at a call site would compile and silently swap the loaders the instance
    // receives.
    this.campaignLoaderWaterfallProvider = campaignLoaderWaterfallProvider;
    this.campaignLoaderParallelProvider = campaignLoaderParallelProvider;
    this.fetchFirstScreenAdUseCaseProvider = fetchFirstScreenAdUseCaseProvider;
    this.fetchRollingScreenAdUseCaseProvider = fetchRollingScreenAdUseCaseProvider;
    this.pullFirstScreenAdUseCaseProvider = pullFirstScreenAdUseCaseProvider;
    this.pullRollingScreenAdsUseCaseProvider = pullRollingScreenAdsUseCaseProvider;
    this.campaignSettingsProvider = campaignSettingsProvider;
    this.getConfigsUseCaseProvider = getConfigsUseCaseProvider;
    this.campaignFilterProvider = campaignFilterProvider;
    this.getUserUserCaseProvider = getUserUserCaseProvider;
    this.postUserReferralUseCaseProvider = postUserReferralUseCaseProvider;
    this.fetchContentChannelsUseCaseProvider = fetchContentChannelsUseCaseProvider;
  }

  /**
   * Static factory that returns a new injector for the given providers and adds nothing to the
   * constructor. Callers must pass the providers in the constructor's parameter order, because two
   * of them share a type and a mix-up would not be caught.
   */
  public static MembersInjector<LockScreenProvider> create(Provider<Retrofit> retrofitProvider,
      Provider<CampaignHttpClient> campaignHttpClientProvider, Provider<DeviceV3HttpClient> deviceV3HttpClientProvider,
      Provider<ConfigHttpClient> configHttpClientProvider, Provider<UnlockHttpClient> unlockHttpClientProvider,
      Provider<PreferenceStore> preferenceStoreProvider, Provider<SessionCache> sessionCacheProvider,
      Provider<SettingsCache> settingsCacheProvider, Provider<ConfigPreferenceStore> configPreferenceStoreProvider,
      Provider<OverlayPermissionPreferenceHelper> overlayPermissionPreferenceHelperProvider,
      Provider<ParamsInjector> paramsInjectorProvider, Provider<ParamsBuilder> paramsBuilderProvider,
      Provider<InitializeSessionUsecase> initializeSessionUsecaseProvider,
      Provider<InitializeDeviceUseCase> initializeDeviceUseCaseProvider, Provider<PeriodicScheduler> periodicSchedulerProvider,
      Provider<RestartPeriodicScheduler> restartPeriodicSchedulerProvider,
      Provider<ConfigPeriodicScheduler> configPeriodicSchedulerProvider,
      Provider<SendSimpleEventUseCase> sendSimpleEventUseCaseProvider,
      Provider<SetDeviceConfigUseCase> setDeviceConfigUsecaseProvider,
      Provider<UpdateInstalledAppsUseCase> updateInstalledAppUseCaseProvider,
      Provider<ReportCampaignUseCase> reportCampaignUsecaseProvider,
      Provider<PostRewardUseCase> postRewardUseCaseProvider,
      Provider<PostRewardParamsBuilder> postRewardBuilderProvider,
      Provider<CampaignPool<Campaign>> contentPoolProvider, Provider<CampaignLoader<Campaign>> campaignLoaderWaterfallProvider,
      Provider<CampaignLoader<Campaign>> campaignLoaderParallelProvider,
      Provider<FetchFirstScreenAdUseCase> fetchFirstScreenAdUseCaseProvider,
      Provider<FetchRollingScreenAdUseCase> fetchRollingScreenAdUseCaseProvider,
      Provider<PullFirstScreenAdUseCase> pullFirstScreenAdUseCaseProvider,
      Provider<PullRollingScreenAdsUseCase> pullRollingScreenAdsUseCaseProvider,
      Provider<CampaignSettings> campaignSettingsProvider, Provider<GetConfigsUseCase> getConfigsUseCaseProvider,
      Provider<CampaignFilter> campaignFilterProvider, Provider<GetUserUseCase> getUserUserCaseProvider,
      Provider<PostUserReferralUseCase> postUserReferralUseCaseProvider, Provider<FetchContentChannelsUseCase> fetchContentChannelsUseCaseProvider) {
    // Passes the arguments straight through in the same order, and each call returns a distinct
    // injector object.
    return new LockScreenProvider_MembersInjector(retrofitProvider, campaignHttpClientProvider,
        deviceV3HttpClientProvider, configHttpClientProvider, unlockHttpClientProvider, preferenceStoreProvider,
        sessionCacheProvider, settingsCacheProvider, configPreferenceStoreProvider,
        overlayPermissionPreferenceHelperProvider, paramsInjectorProvider, paramsBuilderProvider,
        initializeSessionUsecaseProvider, initializeDeviceUseCaseProvider, periodicSchedulerProvider,
        restartPeriodicSchedulerProvider, configPeriodicSchedulerProvider, sendSimpleEventUseCaseProvider,
        setDeviceConfigUsecaseProvider, updateInstalledAppUseCaseProvider, reportCampaignUsecaseProvider,
        postRewardUseCaseProvider, postRewardBuilderProvider, contentPoolProvider, campaignLoaderWaterfallProvider,
        campaignLoaderParallelProvider, fetchFirstScreenAdUseCaseProvider, fetchRollingScreenAdUseCaseProvider,
        pullFirstScreenAdUseCaseProvider, pullRollingScreenAdsUseCaseProvider, campaignSettingsProvider,
        getConfigsUseCaseProvider, campaignFilterProvider, getUserUserCaseProvider, postUserReferralUseCaseProvider,
        fetchContentChannelsUseCaseProvider);
  }

  /**
   * Each static inject method below writes one field of the given instance and does nothing else.
   * The value has no null check, so passing null stores null, while a null instance throws a
   * NullPointerException on the assignment. The methods are listed alphabetically by field name,
   * which differs from the order injectMembers uses.
   */
  public static void injectCampaignFilter(LockScreenProvider instance, CampaignFilter campaignFilter) {
    instance.campaignFilter = campaignFilter;
  }

  public static void injectCampaignHttpClient(LockScreenProvider instance, CampaignHttpClient campaignHttpClient) {
    instance.campaignHttpClient = campaignHttpClient;
  }

  /**
   * The qualifier on the method marks which CampaignLoader binding this field takes. It has no
   * effect on the assignment itself at runtime.
   */
  @Parallel
  public static void injectCampaignLoaderParallel(LockScreenProvider instance, CampaignLoader<Campaign> campaignLoaderParallel) {
    instance.campaignLoaderParallel = campaignLoaderParallel;
  }

  /**
   * Counterpart of the parallel setter. Both take the same parameter type, so only the method name
   * and the qualifier separate them.
   */
  @Waterfall
  public static void injectCampaignLoaderWaterfall(LockScreenProvider instance, CampaignLoader<Campaign> campaignLoaderWaterfall) {
    instance.campaignLoaderWaterfall = campaignLoaderWaterfall;
  }

  public static void injectCampaignSettings(LockScreenProvider instance,
      CampaignSettings campaignSettings) {
    instance.campaignSettings = campaignSettings;
  }
  
  public static void injectConfigHttpClient(LockScreenProvider instance,
      ConfigHttpClient configHttpClient) {
    instance.configHttpClient = configHttpClient;
  }

  public static void injectConfigPeriodicScheduler(LockScreenProvider instance,
      ConfigPeriodicScheduler configPeriodicScheduler) {
    instance.configPeriodicScheduler = configPeriodicScheduler;
  }

  public static void injectConfigPreferenceStore(LockScreenProvider instance,
      ConfigPreferenceStore configPreferenceStore) {
    instance.configPreferenceStore = configPreferenceStore;
  }

  /**
   * Writes the field contentPool of the instance, whose type is a pool of Campaign objects.
   */
  public static void injectContentPool(LockScreenProvider instance,
      CampaignPool<Campaign> contentPool) {
    instance.contentPool = contentPool;
  }

  public static void injectDeviceV3HttpClient(LockScreenProvider instance,
      DeviceV3HttpClient deviceV3HttpClient) {
    instance.deviceV3HttpClient = deviceV3HttpClient;
  }

  public static void injectFetchContentChannelsUseCase(LockScreenProvider instance,
      FetchContentChannelsUseCase fetchContentChannelsUseCase) {
    instance.fetchContentChannelsUseCase = fetchContentChannelsUseCase;
  }

  public static void injectFetchFirstScreenAdUseCase(LockScreenProvider instance,
      FetchFirstScreenAdUseCase fetchFirstScreenAdUseCase) {
    instance.fetchFirstScreenAdUseCase = fetchFirstScreenAdUseCase;
  }

  public static void injectFetchRollingScreenAdUseCase(LockScreenProvider instance,
      FetchRollingScreenAdUseCase fetchRollingScreenAdUseCase) {
    instance.fetchRollingScreenAdUseCase = fetchRollingScreenAdUseCase;
  }

  public static void injectGetConfigsUseCase(LockScreenProvider instance,
      GetConfigsUseCase getConfigsUseCase) {
    instance.getConfigsUseCase = getConfigsUseCase;
  }

  public static void injectGetUserUserCase(LockScreenProvider instance,
      GetUserUseCase getUserUserCase) {
    instance.getUserUserCase = getUserUserCase;
  }

  public static void injectInitializeDeviceUseCase(LockScreenProvider instance,
      InitializeDeviceUseCase initializeDeviceUseCase) {
    instance.initializeDeviceUseCase = initializeDeviceUseCase;
  }

  public static void injectInitializeSessionUsecase(LockScreenProvider instance,
      InitializeSessionUsecase initializeSessionUsecase) {
    instance.initializeSessionUsecase = initializeSessionUsecase;
  }

  public static void injectOverlayPermissionPreferenceHelper(LockScreenProvider instance,
      OverlayPermissionPreferenceHelper overlayPermissionPreferenceHelper) {
    instance.overlayPermissionPreferenceHelper = overlayPermissionPreferenceHelper;
  }

  public static void injectParamsBuilder(LockScreenProvider instance, ParamsBuilder paramsBuilder) {
    instance.paramsBuilder = paramsBuilder;
  }

  public static void injectParamsInjector(LockScreenProvider instance,
      ParamsInjector paramsInjector) {
    instance.paramsInjector = paramsInjector;
  }

  public static void injectPeriodicScheduler(LockScreenProvider instance,
      PeriodicScheduler periodicScheduler) {
    instance.periodicScheduler = periodicScheduler;
  }

  public static void injectPostRewardBuilder(LockScreenProvider instance,
      PostRewardParamsBuilder postRewardBuilder) {
    instance.postRewardBuilder = postRewardBuilder;
  }

  public static void injectPostRewardUseCase(LockScreenProvider instance,
      PostRewardUseCase postRewardUseCase) {
    instance.postRewardUseCase = postRewardUseCase;
  }

  public static void injectPostUserReferralUseCase(LockScreenProvider instance,
      PostUserReferralUseCase postUserReferralUseCase) {
    instance.postUserReferralUseCase = postUserReferralUseCase;
  }

  public static void injectPreferenceStore(LockScreenProvider instance,
      PreferenceStore preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }

  public static void injectPullFirstScreenAdUseCase(LockScreenProvider instance,
      PullFirstScreenAdUseCase pullFirstScreenAdUseCase) {
    instance.pullFirstScreenAdUseCase = pullFirstScreenAdUseCase;
  }

  public static void injectPullRollingScreenAdsUseCase(LockScreenProvider instance,
      PullRollingScreenAdsUseCase pullRollingScreenAdsUseCase) {
    instance.pullRollingScreenAdsUseCase = pullRollingScreenAdsUseCase;
  }

  public static void injectReportCampaignUsecase(LockScreenProvider instance,
      ReportCampaignUseCase reportCampaignUsecase) {
    instance.reportCampaignUsecase = reportCampaignUsecase;
  }

  public static void injectRestartPeriodicScheduler(LockScreenProvider instance,
      RestartPeriodicScheduler restartPeriodicScheduler) {
    instance.restartPeriodicScheduler = restartPeriodicScheduler;
  }

  /**
   * Like every setter here, it overwrites whatever the field held before, so calling it after
   * injectMembers replaces the injected Retrofit instance.
   */
  public static void injectRetrofit(LockScreenProvider instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectSendSimpleEventUseCase(LockScreenProvider instance,
      SendSimpleEventUseCase sendSimpleEventUseCase) {
    instance.sendSimpleEventUseCase = sendSimpleEventUseCase;
  }

  public static void injectSessionCache(LockScreenProvider instance, SessionCache sessionCache) {
    instance.sessionCache = sessionCache;
  }

  public static void injectSetDeviceConfigUsecase(LockScreenProvider instance,
      SetDeviceConfigUseCase setDeviceConfigUsecase) {
    instance.setDeviceConfigUsecase = setDeviceConfigUsecase;
  }

  public static void injectSettingsCache(LockScreenProvider instance, SettingsCache settingsCache) {
    instance.settingsCache = settingsCache;
  }

  public static void injectUnlockHttpClient(LockScreenProvider instance,
      UnlockHttpClient unlockHttpClient) {
    instance.unlockHttpClient = unlockHttpClient;
  }

  public static void injectUpdateInstalledAppUseCase(LockScreenProvider instance,
      UpdateInstalledAppsUseCase updateInstalledAppUseCase) {
    instance.updateInstalledAppUseCase = updateInstalledAppUseCase;
  }

  /**
   * Fills all thirty-six fields of the instance, each from its own provider, in the constructor's
   * parameter order. If any provider's get() throws, the fields set before it keep their new
   * values and the later ones keep whatever they held, leaving the instance partly injected.
   * Calling it again on the same instance asks every provider again and overwrites every field.
   */
  @Override
  public void injectMembers(LockScreenProvider instance) {
    // Retrofit comes first. With a null instance, this first provider is still asked for its value
    // before the assignment inside the setter throws a NullPointerException.
    injectRetrofit(instance, retrofitProvider.get());
    injectCampaignHttpClient(instance, campaignHttpClientProvider.get());
    injectDeviceV3HttpClient(instance, deviceV3HttpClientProvider.get());
    injectConfigHttpClient(instance, configHttpClientProvider.get());
    injectUnlockHttpClient(instance, unlockHttpClientProvider.get());
    injectPreferenceStore(instance, preferenceStoreProvider.get());
    injectSessionCache(instance, sessionCacheProvider.get());
    injectSettingsCache(instance, settingsCacheProvider.get());
    injectConfigPreferenceStore(instance, configPreferenceStoreProvider.get());
    injectOverlayPermissionPreferenceHelper(instance, overlayPermissionPreferenceHelperProvider.get());
    injectParamsInjector(instance, paramsInjectorProvider.get());
    injectParamsBuilder(instance, paramsBuilderProvider.get());
    injectInitializeSessionUsecase(instance, initializeSessionUsecaseProvider.get());
    injectInitializeDeviceUseCase(instance, initializeDeviceUseCaseProvider.get());
    // The three schedulers are set one after another. This method does not start or configure
    // them; it only hands each provider's result to the instance.
    injectPeriodicScheduler(instance, periodicSchedulerProvider.get());
    injectRestartPeriodicScheduler(instance, restartPeriodicSchedulerProvider.get());
    injectConfigPeriodicScheduler(instance, configPeriodicSchedulerProvider.get());
    injectSendSimpleEventUseCase(instance, sendSimpleEventUseCaseProvider.get());
    injectSetDeviceConfigUsecase(instance, setDeviceConfigUsecaseProvider.get());
    injectUpdateInstalledAppUseCase(instance, updateInstalledAppUseCaseProvider.get());
    injectReportCampaignUsecase(instance, reportCampaignUsecaseProvider.get());
    injectPostRewardUseCase(instance, postRewardUseCaseProvider.get());
    injectPostRewardBuilder(instance, postRewardBuilderProvider.get());
    // The pool and both loaders are set together. The waterfall provider feeds
    // injectCampaignLoaderWaterfall and the parallel provider feeds injectCampaignLoaderParallel,
    // matching the pairing made by parameter position in the constructor.
    injectContentPool(instance, contentPoolProvider.get());
    injectCampaignLoaderWaterfall(instance, campaignLoaderWaterfallProvider.get());
    injectCampaignLoaderParallel(instance, campaignLoaderParallelProvider.get());
    // The four first-screen and rolling-screen ad use cases follow the loaders. Setters only
    // assign fields, so this order does not change any value. It matters only for which provider's
    // get() runs first and, on an exception, which fields are already set.
    injectFetchFirstScreenAdUseCase(instance, fetchFirstScreenAdUseCaseProvider.get());
    injectFetchRollingScreenAdUseCase(instance, fetchRollingScreenAdUseCaseProvider.get());
    injectPullFirstScreenAdUseCase(instance, pullFirstScreenAdUseCaseProvider.get());
    injectPullRollingScreenAdsUseCase(instance, pullRollingScreenAdsUseCaseProvider.get());
    injectCampaignSettings(instance, campaignSettingsProvider.get());
    injectGetConfigsUseCase(instance, getConfigsUseCaseProvider.get());
    injectCampaignFilter(instance, campaignFilterProvider.get());
    injectGetUserUserCase(instance, getUserUserCaseProvider.get());
    injectPostUserReferralUseCase(instance, postUserReferralUseCaseProvider.get());
    // Last of the thirty-six assignments. Once it returns, every field this class knows about has
    // been written exactly once for this call.
    injectFetchContentChannelsUseCase(instance, fetchContentChannelsUseCaseProvider.get());
  }
}
