/*
 * Builds and hands out the SDK's object graph. The static factory() returns a ComponentFactory
 * whose create() null-checks the context, app id, unit id and key, then runs the constructor,
 * which stores the context and both ids and fills the provider fields in initialize(). Eleven
 * objects are wrapped in DoubleCheck and made once per component: preference store, advertising id
 * manager, Retrofit, user profile, privacy manager, three schedulers, campaign filter, campaign
 * settings and Gson. Every other object is built anew on each call, either by a private builder
 * method or by an unscoped provider. The collector and privacy providers set up in initialize()
 * lead to the privacy manager, while the private methods build what the inject() overloads and
 * privacyPreferenceStore() hand out.
 */
package com.zenvitec.buzzscreen.sdk.di;

import android.content.Context;

import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzcore.model.CampaignFilter_Factory;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder_Factory;
import com.zenvitec.buzzcore.utils.params.ParamsInjector;
import com.zenvitec.buzzcore.utils.params.ParamsInjector_Factory;
import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;
import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager_Factory;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.BuzzScreen_MembersInjector;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.CoreLockerActivity;
import com.zenvitec.buzzscreen.sdk.CoreLockerActivity_MembersInjector;
import com.zenvitec.buzzscreen.sdk.LockerService;
import com.zenvitec.buzzscreen.sdk.LockerService_MembersInjector;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.PreferenceStore_Factory;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import com.zenvitec.buzzscreen.sdk.UserProfile_Factory;
import com.zenvitec.buzzscreen.sdk.allocation.data.datasource.AllocationV1DataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.allocation.data.mapper.AllocationParamsMapper;
import com.zenvitec.buzzscreen.sdk.allocation.data.repository.AllocationV1RepositoryImpl;
import com.zenvitec.buzzscreen.sdk.allocation.domain.AllocationUseCase;
import com.zenvitec.buzzscreen.sdk.allocation.network.AllocationV1HttpClient;
import com.zenvitec.buzzscreen.sdk.arcade.Arcade;
import com.zenvitec.buzzscreen.sdk.arcade.Arcade_MembersInjector;
import com.zenvitec.buzzscreen.sdk.arcade.ui.AdDialogFragment;
import com.zenvitec.buzzscreen.sdk.arcade.ui.AdDialogFragment_MembersInjector;
import com.zenvitec.buzzscreen.sdk.arcade.ui.ArcadeActivity;
import com.zenvitec.buzzscreen.sdk.arcade.ui.ArcadeActivity_MembersInjector;
import com.zenvitec.buzzscreen.sdk.config.ConfigPeriodicScheduler;
import com.zenvitec.buzzscreen.sdk.config.ConfigPeriodicScheduler_Factory;
import com.zenvitec.buzzscreen.sdk.config.ConfigPreferenceStore;
import com.zenvitec.buzzscreen.sdk.config.data.ConfigDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.config.data.ConfigRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.config.domain.GetConfigsUseCase;
import com.zenvitec.buzzscreen.sdk.content.ContentV1HttpClient;
import com.zenvitec.buzzscreen.sdk.content.data.mapper.ContentChannelMapper;
import com.zenvitec.buzzscreen.sdk.content.data.repository.ContentV1RepositoryImpl;
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentV1DataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentsDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.content.domain.usecase.FetchContentChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.device.data.datasource.DeviceV1DataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.device.data.datasource.DeviceV3DataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.device.data.mapper.DeviceMapper;
import com.zenvitec.buzzscreen.sdk.device.data.repository.DeviceV1RepositoryImpl;
import com.zenvitec.buzzscreen.sdk.device.data.repository.DeviceV3RepositoryImpl;
import com.zenvitec.buzzscreen.sdk.device.domain.InitializeDeviceUseCase;
import com.zenvitec.buzzscreen.sdk.device.domain.SetDeviceConfigUseCase;
import com.zenvitec.buzzscreen.sdk.device.network.DeviceV1HttpClient;
import com.zenvitec.buzzscreen.sdk.feed.Feed;
import com.zenvitec.buzzscreen.sdk.feed.Feed_MembersInjector;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.ChannelCachePreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCachePreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCachePreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.AdDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.ContentChannelResponseDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.CampaignRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.FeedChannelRepository;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.FeedSessionRepository;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.AdsDataSourceV3Retrofit;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.CategoryDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSourceCache;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.SessionDataSourceCache;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.SessionDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchCategoriesUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.InitializeSessionUsecase;
import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.CategoryHttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.ChannelHttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.ConfigHttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.DeviceV3HttpClient;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedChannelPageView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedChannelPageView_MembersInjector;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedLandingView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedLandingView_MembersInjector;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.VideoPlayerActivity;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.VideoPlayerActivity_MembersInjector;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list.FeedCategoriesListView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list.FeedCategoriesListView_MembersInjector;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list.FeedChannelsListView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list.FeedChannelsListView_MembersInjector;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.BookmarkView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.BookmarkView_MembersInjector;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.ExploreView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.ExploreView_MembersInjector;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.FollowingView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.FollowingView_MembersInjector;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.ForYouView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.ForYouView_MembersInjector;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.VideosView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.VideosView_MembersInjector;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.FeedFragment;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.FeedFragment_MembersInjector;
import com.zenvitec.buzzscreen.sdk.loader.CampaignLoaderImpl;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.loader.CampaignLoaderParallel;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.loader.CampaignLoaderParallel_Factory;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.loader.CampaignLoaderWaterfall;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.loader.CampaignLoaderWaterfall_Factory;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.mapper.AdMapper;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.mapper.LandingTypeMapper;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.pool.ContentPool;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.repository.AdRepositoryRxImpl;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.repository.InstalledAppRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.source.AdDataSourceRxRetrofit;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.source.InstalledAppDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.FetchFirstScreenAdUseCase;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.FetchRollingScreenAdUseCase;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.PullFirstScreenAdUseCase;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.PullRollingScreenAdsUseCase;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.UpdateInstalledAppsUseCase;
import com.zenvitec.buzzscreen.sdk.lockscreen.network.InstalledAppHttpClient;
import com.zenvitec.buzzscreen.sdk.lockscreen.network.UnlockHttpClient;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.LockScreenProvider;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.LockScreenProvider_Factory;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.LockScreenProvider_MembersInjector;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler.PeriodicScheduler;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler.PeriodicScheduler_Factory;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler.RestartPeriodicScheduler;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler.RestartPeriodicScheduler_Factory;
import com.zenvitec.buzzscreen.sdk.network.BuzzScreenHttpClient;
import com.zenvitec.buzzscreen.sdk.network.RequestByUrlUseCase;
import com.zenvitec.buzzscreen.sdk.params.collector.AdIdCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.AdIdCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.AddressCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.AddressCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.AppIdCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.AppIdCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.AppVersionCodeCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.AppVersionCodeCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.AppVersionNameCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.AppVersionNameCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.CarrierCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.CarrierCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.ClientUnitDeviceTokenCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.ClientUnitDeviceTokenCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.CustomTarget1Collector;
import com.zenvitec.buzzscreen.sdk.params.collector.CustomTarget1Collector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.CustomTarget2Collector;
import com.zenvitec.buzzscreen.sdk.params.collector.CustomTarget2Collector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.CustomTarget3Collector;
import com.zenvitec.buzzscreen.sdk.params.collector.CustomTarget3Collector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceIdCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceIdCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceNameCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceNameCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceOsCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceOsCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceTimeStampCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceTimeStampCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.GenderCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.GenderCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.HasOverlayPermissionCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.HasOverlayPermissionCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.IfaCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.IfaCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.IsBackgroundRestrictedCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.IsBackgroundRestrictedCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.IsIfaLimitAdTrackingEnabledCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.IsIfaLimitAdTrackingEnabledCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.IsInBatteryOptimizationsCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.IsInBatteryOptimizationsCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.LocaleCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.LocaleCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.ManufacturerCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.ManufacturerCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.MccMncCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.MccMncCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.NetworkTypeCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.NetworkTypeCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.OsVersionCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.OsVersionCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.PackageCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.PackageCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.PlaceTypeCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.PlaceTypeCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.RegionCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.RegionCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.ResolutionCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.ResolutionCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.SdkVersionCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.SdkVersionCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.SessionKeyCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.SessionKeyCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.SexCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.SexCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.TimezoneCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.TimezoneCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.UnitDeviceTokenCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.UnitDeviceTokenCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.UnitIdCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.UnitIdCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.UserAgentCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.UserAgentCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.UserIdCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.UserIdCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.YearOfBirthCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.YearOfBirthCollector_Factory;
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionHelper;
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionHelper_Factory;
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionPreferenceHelper;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyGrantConsentDialog;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyGrantConsentDialog_MembersInjector;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore_Factory;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyRevokeConsentDialog;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyRevokeConsentDialog_MembersInjector;
import com.zenvitec.buzzscreen.sdk.privacy.data.datasource.PrivacyDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.privacy.data.datasource.PrivacyDataSourceRetrofit_Factory;
import com.zenvitec.buzzscreen.sdk.privacy.data.mapper.PrivacyPolicyMapper;
import com.zenvitec.buzzscreen.sdk.privacy.data.mapper.PrivacyPolicyMapper_Factory;
import com.zenvitec.buzzscreen.sdk.privacy.data.mapper.PrivacyPolicyTranslationMapper;
import com.zenvitec.buzzscreen.sdk.privacy.data.mapper.PrivacyPolicyTranslationMapper_Factory;
import com.zenvitec.buzzscreen.sdk.privacy.data.network.PrivacyHttpClient;
import com.zenvitec.buzzscreen.sdk.privacy.data.repository.PrivacyRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.privacy.data.repository.PrivacyRepositoryImpl_Factory;
import com.zenvitec.buzzscreen.sdk.privacy.domain.FetchPrivacyPolicyUseCase;
import com.zenvitec.buzzscreen.sdk.privacy.domain.FetchPrivacyPolicyUseCase_Factory;
import com.zenvitec.buzzscreen.sdk.privacy.domain.PostPrivacyPolicyUseCase;
import com.zenvitec.buzzscreen.sdk.report.data.datasource.ReportDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.report.data.mapper.ReportCampaignParamsMapper;
import com.zenvitec.buzzscreen.sdk.report.data.repository.ReportRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.report.domain.ReportCampaignUseCase;
import com.zenvitec.buzzscreen.sdk.report.network.ReportHttpClient;
import com.zenvitec.buzzscreen.sdk.reward.PostRewardParamsBuilder;
import com.zenvitec.buzzscreen.sdk.reward.data.datasource.RewardDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.reward.data.mapper.PostRewardParamsMapper;
import com.zenvitec.buzzscreen.sdk.reward.data.repository.RewardRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.reward.domain.PostRewardUseCase;
import com.zenvitec.buzzscreen.sdk.reward.network.RewardHttpClient;
import com.zenvitec.buzzscreen.sdk.tracker.data.datasource.EventDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.tracker.data.repository.EventRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.tracker.domain.SendSimpleEventUseCase;
import com.zenvitec.buzzscreen.sdk.tracker.network.EventHttpClient;
import com.zenvitec.buzzscreen.sdk.userreferral.data.datasource.UserReferralDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.userreferral.data.mapper.DeviceUserMapper;
import com.zenvitec.buzzscreen.sdk.userreferral.data.mapper.RewardConfigMapper;
import com.zenvitec.buzzscreen.sdk.userreferral.data.mapper.UserMapper;
import com.zenvitec.buzzscreen.sdk.userreferral.data.repository.UserReferralRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.userreferral.domain.GetUserUseCase;
import com.zenvitec.buzzscreen.sdk.userreferral.domain.PostUserReferralUseCase;
import com.zenvitec.buzzscreen.sdk.userreferral.network.UserReferralHttpClient;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.BuzzLocker_MembersInjector;
import com.zenvitec.locker.CampaignPool;
import com.zenvitec.locker.CampaignPool_MembersInjector;
import com.zenvitec.locker.CampaignSettings;
import com.zenvitec.locker.CampaignSettings_Factory;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;
import dagger.internal.SetFactory;

import java.util.Set;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements BuzzScreenComponent. The constructor is private, so instances come from
 * factory().create(...). Two kinds of state are kept: plain fields that the private builder
 * methods read directly, and Provider fields that initialize() wires together and that the privacy
 * manager chain and the singletons are drawn from.
 */
public final class DaggerBuzzScreenComponent implements BuzzScreenComponent {
  /**
   * The same context object goes to every collector and helper that reads device or package state:
   * resolution, version code and name, carrier, MCC/MNC, network type, battery optimisation,
   * background restriction and overlay permission. It also goes to both CampaignLoaderImpl
   * variants, CampaignRepositoryImpl and LockScreenProvider.
   */
  private final Context context;

  /**
   * Read only by unitIdCollector(). The provider route gets the same string through
   * unitIdProvider, so the two collector sets report the same unit id.
   */
  private final String unitId;

  /**
   * Read by appIdCollector(), postRewardParamsBuilder() and injectCampaignPool(), which passes it
   * to CampaignPool as a bare string. appIdProvider carries the same value for the provider-built
   * collector set.
   */
  private final String appId;

  /**
   * An InstanceFactory around the constructor's context, so every get() returns that one object.
   * Most factories in initialize() take it as input, which is why it is assigned first.
   */
  private Provider<Context> contextProvider;

  /**
   * Unscoped, so each get() yields a new PrivacyPreferenceStore around the shared PreferenceStore.
   * It is input to both the Retrofit factory and the privacy manager factory.
   */
  private Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider;

  /**
   * One Retrofit per component. Every HTTP client method below calls get() on it, so all service
   * clients are created from the same Retrofit object, built from the context and the privacy
   * preference store.
   */
  private Provider<Retrofit> retrofitProvider;

  /**
   * Unscoped. Its only use is as input to privacyDataSourceRetrofitProvider.
   */
  private Provider<PrivacyHttpClient> privacyHttpClientProvider;

  private Provider<String> unitIdProvider;

  /**
   * This provider and the collector providers below it exist only to be listed in
   * collectorSetProvider. Each one is unscoped, so every set drawn from them holds new collector
   * objects. Those that wrap UserProfile, AdvertisingIdManager or PreferenceStore still point at
   * the shared singletons.
   */
  private Provider<UnitIdCollector> unitIdCollectorProvider;

  private Provider<AdIdCollector> adIdCollectorProvider;

  private Provider<IsIfaLimitAdTrackingEnabledCollector> isIfaLimitAdTrackingEnabledCollectorProvider;

  /**
   * One PreferenceStore per component. The user profile, the advertising id manager, every cache
   * preference store, the session key collector, installed-app repository, BuzzScreen,
   * CampaignPool and LockScreenProvider all receive this same instance.
   */
  private Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * Built once from the context and the shared PreferenceStore. BuzzScreen and CampaignPool
   * receive it directly; the ad id collectors, the limit-ad-tracking collectors and
   * PostRewardParamsBuilder wrap it.
   */
  private Provider<AdvertisingIdManager> advertisingIdManagerProvider;

  /**
   * One UserProfile per component. The custom target, gender, sex, year of birth, address, region,
   * user id, device id and client unit device token collectors read from this object, as do
   * PostRewardParamsBuilder, BuzzScreen, CampaignPool and PrivacyGrantConsentDialog.
   */
  private Provider<UserProfile> userProfileProvider;

  private Provider<CustomTarget1Collector> customTarget1CollectorProvider;

  private Provider<CustomTarget2Collector> customTarget2CollectorProvider;

  private Provider<CustomTarget3Collector> customTarget3CollectorProvider;

  private Provider<DeviceIdCollector> deviceIdCollectorProvider;

  private Provider<GenderCollector> genderCollectorProvider;

  private Provider<MccMncCollector> mccMncCollectorProvider;

  private Provider<NetworkTypeCollector> networkTypeCollectorProvider;

  private Provider<PackageCollector> packageCollectorProvider;

  private Provider<SessionKeyCollector> sessionKeyCollectorProvider;

  private Provider<String> appIdProvider;

  private Provider<AppIdCollector> appIdCollectorProvider;

  private Provider<UserIdCollector> userIdCollectorProvider;

  private Provider<ResolutionCollector> resolutionCollectorProvider;

  private Provider<AppVersionCodeCollector> appVersionCodeCollectorProvider;

  private Provider<AppVersionNameCollector> appVersionNameCollectorProvider;

  private Provider<CarrierCollector> carrierCollectorProvider;

  private Provider<IsBackgroundRestrictedCollector> isBackgroundRestrictedCollectorProvider;

  private Provider<IsInBatteryOptimizationsCollector> isInBatteryOptimizationsCollectorProvider;

  /**
   * Unscoped: each HasOverlayPermissionCollector created through the provider route gets its own
   * helper.
   */
  private Provider<OverlayPermissionHelper> overlayPermissionHelperProvider;

  private Provider<HasOverlayPermissionCollector> hasOverlayPermissionCollectorProvider;

  private Provider<SexCollector> sexCollectorProvider;

  private Provider<YearOfBirthCollector> yearOfBirthCollectorProvider;

  private Provider<AddressCollector> addressCollectorProvider;

  private Provider<RegionCollector> regionCollectorProvider;

  private Provider<ClientUnitDeviceTokenCollector> clientUnitDeviceTokenCollectorProvider;

  /**
   * Set provider over the 38 collector providers listed in initialize(). Its only consumer is
   * paramsInjectorProvider.
   */
  private Provider<Set<Collector>> collectorSetProvider;

  /**
   * Unscoped, so each get() creates a ParamsInjector over a freshly built collector set.
   */
  private Provider<ParamsInjector> paramsInjectorProvider;

  /**
   * Unscoped as well; each ParamsBuilder it yields wraps a new ParamsInjector.
   */
  private Provider<ParamsBuilder> paramsBuilderProvider;

  private Provider<PrivacyDataSourceRetrofit> privacyDataSourceRetrofitProvider;

  private Provider<PrivacyPolicyMapper> privacyPolicyMapperProvider;

  private Provider<PrivacyRepositoryImpl> privacyRepositoryImplProvider;

  /**
   * Input to the privacy manager factory. Being unscoped, it is asked for a use case only when the
   * privacy manager itself is first built.
   */
  private Provider<FetchPrivacyPolicyUseCase> fetchPrivacyPolicyUseCaseProvider;

  /**
   * One PrivacyManager per component, built on first get() from the context, the privacy
   * preference store provider and the fetch use case provider. The privacyManager() accessor,
   * BuzzScreen, CoreLockerActivity, LockerService and PrivacyRevokeConsentDialog all receive this
   * same object.
   */
  private Provider<PrivacyManager> privacyManagerProvider;

  /**
   * Per-component singleton given only to LockScreenProvider. A second BuzzLocker injection builds
   * a new LockScreenProvider, but it receives this same scheduler.
   */
  private Provider<PeriodicScheduler> periodicSchedulerProvider;

  /**
   * Per-component singleton given only to LockScreenProvider, so every LockScreenProvider this
   * component builds shares it.
   */
  private Provider<RestartPeriodicScheduler> restartPeriodicSchedulerProvider;

  /**
   * Per-component singleton given only to LockScreenProvider, so every LockScreenProvider this
   * component builds shares it.
   */
  private Provider<ConfigPeriodicScheduler> configPeriodicSchedulerProvider;

  /**
   * One CampaignFilter, built from the context. ContentPool, both campaign loaders,
   * AdRepositoryRxImpl and LockScreenProvider all receive this same instance, so the pool and the
   * loaders filter against one object.
   */
  private Provider<CampaignFilter> campaignFilterProvider;

  /**
   * Created without arguments and cached. Its only consumer is LockScreenProvider injection.
   */
  private Provider<CampaignSettings> campaignSettingsProvider;

  /**
   * One Gson per component. Its only consumer here is channelCachePreferenceStore().
   */
  private Provider<Gson> gsonProvider;

  /**
   * Returns a new PrivacyPreferenceStore on every call. BuzzScreen, Feed, the activities,
   * fragments and LockerService each get their own wrapper, but all of these wrappers hold the
   * same PreferenceStore singleton.
   */
  @Override
  public PrivacyPreferenceStore privacyPreferenceStore() {
    return new PrivacyPreferenceStore(preferenceStoreProvider.get());
  }

  /**
   * Each HTTP client method like this one asks a NetworkModule factory for a service built from
   * the shared Retrofit. It runs again on every call, so each data source gets the client at the
   * moment it is built.
   */
  private ChannelHttpClient channelHttpClient() {
    return NetworkModule_ProvideChannelHttpClientFactory.provideChannelHttpClient(retrofitProvider.get());
  }

  /**
   * Builds its own PrivacyRepositoryImpl through the private methods, so it is a separate object
   * from the repository inside PrivacyManager. The session key and device id collectors passed
   * beside it are also new, while the PreferenceStore and UserProfile under them are shared.
   */
  private PostPrivacyPolicyUseCase postPrivacyPolicyUseCase() {
    return new PostPrivacyPolicyUseCase(privacyRepositoryImpl(), sessionKeyCollector(), deviceIdCollector());
  }

  /**
   * Reads from the shared UserProfile. It is the last entry in both collector sets.
   */
  private ClientUnitDeviceTokenCollector clientUnitDeviceTokenCollector() {
    return new ClientUnitDeviceTokenCollector(userProfileProvider.get());
  }

  /**
   * Combines two singletons with the plain appId string. LockScreenProvider receives a new builder
   * from each injection.
   */
  private PostRewardParamsBuilder postRewardParamsBuilder() {
    return new PostRewardParamsBuilder(userProfileProvider.get(), advertisingIdManagerProvider.get(), appId);
  }

  /**
   * Pairs a new ConfigHttpClient with a new ParamsBuilder. Because paramsBuilder() builds a full
   * collector set, every config data source carries its own 38 collectors.
   */
  private ConfigDataSourceRetrofit configDataSourceRetrofit() {
    return new ConfigDataSourceRetrofit(configHttpClient(), paramsBuilder());
  }

  /**
   * Wraps the reward repository chain. Each call yields a new use case, data source and mapper.
   */
  private PostRewardUseCase postRewardUseCase() {
    return new PostRewardUseCase(rewardRepositoryImpl());
  }

  /**
   * Used both for the config data source and directly as a LockScreenProvider member. The two are
   * separate calls on the same Retrofit.
   */
  private ConfigHttpClient configHttpClient() {
    return NetworkModule_ProvideConfigHttpClientFactory.provideConfigHttpClient(retrofitProvider.get());
  }

  /**
   * Shares UserReferralRepositoryImpl's construction path with getUserUseCase(), but each of the
   * two calls builds its own repository.
   */
  private PostUserReferralUseCase postUserReferralUseCase() {
    return new PostUserReferralUseCase(userReferralRepositoryImpl());
  }

  /**
   * New wrapper over the shared PreferenceStore. LockScreenProvider gets one directly and another
   * inside OverlayPermissionPreferenceHelper.
   */
  private ConfigPreferenceStore configPreferenceStore() {
    return new ConfigPreferenceStore(preferenceStoreProvider.get());
  }

  /**
   * Private-method twin of privacyDataSourceRetrofitProvider. It is used only under
   * postPrivacyPolicyUseCase(), never by PrivacyManager.
   */
  private PrivacyDataSourceRetrofit privacyDataSourceRetrofit() {
    return new PrivacyDataSourceRetrofit(privacyHttpClient(), paramsBuilder());
  }

  /**
   * Single-argument repository over the config remote source. GetConfigsUseCase is its only
   * consumer.
   */
  private ConfigRepositoryImpl configRepositoryImpl() {
    return new ConfigRepositoryImpl(configDataSourceRetrofit());
  }

  private PrivacyHttpClient privacyHttpClient() {
    return NetworkModule_ProvidePrivacyHttpClientFactory.providePrivacyHttpClient(retrofitProvider.get());
  }

  /**
   * Typed to the lock screen Campaign. Each LockScreenProvider gets its own pool object, while the
   * CampaignFilter inside it is the shared one.
   */
  private ContentPool<Campaign> contentPool() {
    return new ContentPool<Campaign>(campaignFilterProvider.get());
  }

  /**
   * Same structure as the provider route's mapper: a PrivacyPolicyMapper around a new
   * PrivacyPolicyTranslationMapper.
   */
  private PrivacyPolicyMapper privacyPolicyMapper() {
    return new PrivacyPolicyMapper(new PrivacyPolicyTranslationMapper());
  }

  /**
   * Unlike most remote sources here it takes no ParamsBuilder, so building it does not create a
   * collector set.
   */
  private ContentV1DataSourceRetrofit contentV1DataSourceRetrofit() {
    return new ContentV1DataSourceRetrofit(contentV1HttpClient());
  }

  /**
   * Combines the private-route data source and mapper. Its only caller is
   * postPrivacyPolicyUseCase().
   */
  private PrivacyRepositoryImpl privacyRepositoryImpl() {
    return new PrivacyRepositoryImpl(privacyDataSourceRetrofit(), privacyPolicyMapper());
  }

  private ContentV1HttpClient contentV1HttpClient() {
    return NetworkModule_ProvideContentV1HttpClientFactory.provideContentV1HttpClient(retrofitProvider.get());
  }

  /**
   * Each of the four lock screen ad use cases calls adRepositoryRxImpl() on its own. As a result
   * LockScreenProvider holds four distinct repositories, each with its own data source and
   * loaders.
   */
  private PullFirstScreenAdUseCase pullFirstScreenAdUseCase() {
    return new PullFirstScreenAdUseCase(adRepositoryRxImpl());
  }

  /**
   * ContentChannelMapper is built inline because it takes no arguments.
   * FetchContentChannelsUseCase is the only consumer.
   */
  private ContentV1RepositoryImpl contentV1RepositoryImpl() {
    return new ContentV1RepositoryImpl(contentV1DataSourceRetrofit(), new ContentChannelMapper());
  }

  /**
   * Gets its own AdRepositoryRxImpl, not the one behind pullFirstScreenAdUseCase().
   */
  private PullRollingScreenAdsUseCase pullRollingScreenAdsUseCase() {
    return new PullRollingScreenAdsUseCase(adRepositoryRxImpl());
  }

  /**
   * Reads through campaignHttpClient() and builds its own session cache wrapper. It is one of
   * three remote sources inside CampaignRepositoryImpl.
   */
  private ContentsDataSourceRetrofit contentsDataSourceRetrofit() {
    return new ContentsDataSourceRetrofit(campaignHttpClient(), paramsBuilder(), sessionCachePreferenceStore());
  }

  /**
   * Like every UserProfile-backed collector, it holds the shared profile, so a new collector
   * instance sees the same profile as the old one.
   */
  private RegionCollector regionCollector() {
    return new RegionCollector(userProfileProvider.get());
  }

  /**
   * Backed by the shared UserProfile. It sits between the ad tracking collectors and the other
   * custom targets in both set orders.
   */
  private CustomTarget1Collector customTarget1Collector() {
    return new CustomTarget1Collector(userProfileProvider.get());
  }

  /**
   * Uses the report-package repository and mapper. CampaignRepositoryImpl uses a feed-package
   * mapper with the same simple name, so the two are not interchangeable.
   */
  private ReportCampaignUseCase reportCampaignUseCase() {
    return new ReportCampaignUseCase(reportRepositoryImpl());
  }

  private CustomTarget2Collector customTarget2Collector() {
    return new CustomTarget2Collector(userProfileProvider.get());
  }

  /**
   * Like the other ParamsBuilder-based sources, each instance carries its own collector set. It is
   * built both here and inside campaignRepositoryImpl().
   */
  private ReportDataSourceRetrofit reportDataSourceRetrofit() {
    return new ReportDataSourceRetrofit(reportHttpClient(), paramsBuilder());
  }

  private CustomTarget3Collector customTarget3Collector() {
    return new CustomTarget3Collector(userProfileProvider.get());
  }

  /**
   * Built anew for every report data source.
   */
  private ReportHttpClient reportHttpClient() {
    return NetworkModule_ProvideReportHttpClientFactory.provideReportHttpClient(retrofitProvider.get());
  }

  /**
   * Takes UserProfile rather than the context, so the device id comes from the shared profile
   * object. postPrivacyPolicyUseCase() also receives one of these directly.
   */
  private DeviceIdCollector deviceIdCollector() {
    return new DeviceIdCollector(userProfileProvider.get());
  }

  /**
   * Pairs the remote source with the report-package ReportCampaignParamsMapper.
   */
  private ReportRepositoryImpl reportRepositoryImpl() {
    return new ReportRepositoryImpl(reportDataSourceRetrofit(), new ReportCampaignParamsMapper());
  }

  /**
   * Reaches the server through the v1 device client with injected params. InitializeDeviceUseCase
   * is its only consumer.
   */
  private DeviceV1DataSourceRetrofit deviceV1DataSourceRetrofit() {
    return new DeviceV1DataSourceRetrofit(deviceV1HttpClient(), paramsBuilder());
  }

  /**
   * Wraps the generic BuzzScreenHttpClient. VideoPlayerActivity is its only consumer.
   */
  private RequestByUrlUseCase requestByUrlUseCase() {
    return new RequestByUrlUseCase(buzzScreenHttpClient());
  }

  private DeviceV1HttpClient deviceV1HttpClient() {
    return NetworkModule_ProvideDeviceV1HttpClientFactory.provideDeviceV1HttpClient(retrofitProvider.get());
  }

  /**
   * Reads from the context rather than the profile, so its value follows the device and not the
   * user.
   */
  private ResolutionCollector resolutionCollector() {
    return new ResolutionCollector(context);
  }

  /**
   * DeviceMapper is created inline. The v3 repository below has no mapper.
   */
  private DeviceV1RepositoryImpl deviceV1RepositoryImpl() {
    return new DeviceV1RepositoryImpl(deviceV1DataSourceRetrofit(), new DeviceMapper());
  }

  /**
   * Reward calls get the same collector-set parameters as other ParamsBuilder-based sources.
   */
  private RewardDataSourceRetrofit rewardDataSourceRetrofit() {
    return new RewardDataSourceRetrofit(rewardHttpClient(), paramsBuilder());
  }

  /**
   * Takes only the HTTP client and no ParamsBuilder.
   */
  private DeviceV3DataSourceRetrofit deviceV3DataSourceRetrofit() {
    return new DeviceV3DataSourceRetrofit(deviceV3HttpClient());
  }

  private RewardHttpClient rewardHttpClient() {
    return NetworkModule_ProvideRewardHttpClientFactory.provideRewardHttpClient(retrofitProvider.get());
  }

  /**
   * The same v3 device client type also backs sessionDataSourceRetrofit() and is injected into
   * LockScreenProvider. Each use gets a separate instance.
   */
  private DeviceV3HttpClient deviceV3HttpClient() {
    return NetworkModule_ProvideDeviceV3HttpClientFactory.provideDeviceV3HttpClient(retrofitProvider.get());
  }

  /**
   * PostRewardParamsMapper is created inline. Its only consumer is postRewardUseCase().
   */
  private RewardRepositoryImpl rewardRepositoryImpl() {
    return new RewardRepositoryImpl(rewardDataSourceRetrofit(), new PostRewardParamsMapper());
  }

  private DeviceV3RepositoryImpl deviceV3RepositoryImpl() {
    return new DeviceV3RepositoryImpl(deviceV3DataSourceRetrofit());
  }

  /**
   * Event sending for LockScreenProvider, built fresh per injection together with its repository
   * and data source.
   */
  private SendSimpleEventUseCase sendSimpleEventUseCase() {
    return new SendSimpleEventUseCase(eventRepositoryImpl());
  }

  private EventDataSourceRetrofit eventDataSourceRetrofit() {
    return new EventDataSourceRetrofit(eventHttpClient(), paramsBuilder());
  }

  /**
   * New wrapper over the shared PreferenceStore on each call. Contents, session and ad data
   * sources and LockScreenProvider each get their own wrapper, but all of them hold the same
   * underlying store.
   */
  private SessionCachePreferenceStore sessionCachePreferenceStore() {
    return new SessionCachePreferenceStore(preferenceStoreProvider.get());
  }

  private EventHttpClient eventHttpClient() {
    return NetworkModule_ProvideEventHttpClientFactory.provideEventHttpClient(retrofitProvider.get());
  }

  /**
   * Cache side of the feed session repository.
   */
  private SessionDataSourceCache sessionDataSourceCache() {
    return new SessionDataSourceCache(sessionCachePreferenceStore());
  }

  private EventRepositoryImpl eventRepositoryImpl() {
    return new EventRepositoryImpl(eventDataSourceRetrofit());
  }

  /**
   * The remote session source talks through the v3 device client, not a session-specific one. It
   * also gets its own session cache wrapper, separate from the one inside
   * sessionDataSourceCache().
   */
  private SessionDataSourceRetrofit sessionDataSourceRetrofit() {
    return new SessionDataSourceRetrofit(deviceV3HttpClient(), paramsBuilder(), sessionCachePreferenceStore());
  }

  /**
   * Combines a Gson-backed channel cache, a remote channel source and a response mapper. The cache
   * and remote sources are built independently.
   */
  private FeedChannelRepository feedChannelRepository() {
    return new FeedChannelRepository(channelDataSourceCache(), channelDataSourceRetrofit(), new ContentChannelResponseDataMapper());
  }

  /**
   * Reads from the shared PreferenceStore, not from UserProfile. It appears in both collector sets
   * and directly in postPrivacyPolicyUseCase().
   */
  private SessionKeyCollector sessionKeyCollector() {
    return new SessionKeyCollector(preferenceStoreProvider.get());
  }

  /**
   * Each call creates two session cache wrappers, one for the cache source and one for the remote
   * source, over the same PreferenceStore.
   */
  private FeedSessionRepository feedSessionRepository() {
    return new FeedSessionRepository(sessionDataSourceCache(), sessionDataSourceRetrofit());
  }

  private SetDeviceConfigUseCase setDeviceConfigUseCase() {
    return new SetDeviceConfigUseCase(deviceV3RepositoryImpl());
  }

  /**
   * Gets separate session and settings cache wrappers plus its own ParamsBuilder. Its only caller
   * is adRepositoryRxImpl().
   */
  private AdDataSourceRxRetrofit adDataSourceRxRetrofit() {
    return new AdDataSourceRxRetrofit(campaignHttpClient(), sessionCachePreferenceStore(), settingsCachePreferenceStore(), paramsBuilder());
  }

  /**
   * Each call builds a whole CampaignRepositoryImpl, so the list view and ExploreView do not share
   * a repository.
   */
  private FetchCategoriesUseCase fetchCategoriesUseCase() {
    return new FetchCategoriesUseCase(campaignRepositoryImpl());
  }

  /**
   * Instance-level twin of the provider set in initialize(). It adds the same 38 collectors in the
   * same order, with 38 as the expected size, so any collector added or removed must change both
   * lists and both sizes together. Collectors with no-argument constructors are created inline
   * with new; the rest come from the private methods, so each call yields 38 new collector objects
   * plus any helper they need.
   */
  private Set<Collector> buildCollectorSet() {
    return SetBuilder.<Collector>newSetBuilder(38).add(new PlaceTypeCollector()).add(unitIdCollector()).add(adIdCollector()).add(isIfaLimitAdTrackingEnabledCollector()).add(customTarget1Collector()).add(customTarget2Collector()).add(customTarget3Collector()).add(new DeviceNameCollector()).add(deviceIdCollector()).add(genderCollector()).add(new LocaleCollector()).add(mccMncCollector()).add(networkTypeCollector()).add(new OsVersionCollector()).add(packageCollector()).add(new SdkVersionCollector()).add(sessionKeyCollector()).add(new UserAgentCollector()).add(new TimezoneCollector()).add(appIdCollector()).add(userIdCollector()).add(resolutionCollector()).add(appVersionCodeCollector()).add(appVersionNameCollector()).add(carrierCollector()).add(new DeviceTimeStampCollector()).add(isBackgroundRestrictedCollector()).add(isInBatteryOptimizationsCollector()).add(new ManufacturerCollector()).add(hasOverlayPermissionCollector()).add(new IfaCollector()).add(new UnitDeviceTokenCollector()).add(sexCollector()).add(yearOfBirthCollector()).add(addressCollector()).add(new DeviceOsCollector()).add(regionCollector()).add(clientUnitDeviceTokenCollector()).build();
  }

  /**
   * Wraps the shared AdvertisingIdManager, as isIfaLimitAdTrackingEnabledCollector() does.
   */
  private AdIdCollector adIdCollector() {
    return new AdIdCollector(advertisingIdManagerProvider.get());
  }

  /**
   * Built over feedChannelRepository(). FeedChannelsListView and FollowingView each receive a
   * separate instance.
   */
  private FetchChannelsUseCase fetchChannelsUseCase() {
    return new FetchChannelsUseCase(feedChannelRepository());
  }

  /**
   * Each call gives a new settings cache wrapper. The ad data sources and LockScreenProvider hold
   * different wrappers over one PreferenceStore.
   */
  private SettingsCachePreferenceStore settingsCachePreferenceStore() {
    return new SettingsCachePreferenceStore(preferenceStoreProvider.get());
  }

  /**
   * LandingTypeMapper is created inline for each AdMapper.
   */
  private AdMapper adMapper() {
    return new AdMapper(new LandingTypeMapper());
  }

  /**
   * The content v1 path for LockScreenProvider. It builds no collector set because its data source
   * takes no ParamsBuilder.
   */
  private FetchContentChannelsUseCase fetchContentChannelsUseCase() {
    return new FetchContentChannelsUseCase(contentV1RepositoryImpl());
  }

  private SexCollector sexCollector() {
    return new SexCollector(userProfileProvider.get());
  }

  /**
   * Combines an ad data source, an AdMapper, new waterfall and parallel loaders and the shared
   * CampaignFilter. Because the loaders are built here, they are different objects from the
   * loaders injected straight into LockScreenProvider.
   */
  private AdRepositoryRxImpl adRepositoryRxImpl() {
    return new AdRepositoryRxImpl(adDataSourceRxRetrofit(), adMapper(), campaignLoaderWaterfall(), campaignLoaderParallel(), campaignFilterProvider.get());
  }

  /**
   * Each call builds a full CampaignRepositoryImpl. The five feed views that take this use case
   * each receive their own.
   */
  private FetchContentsUseCase fetchContentsUseCase() {
    return new FetchContentsUseCase(campaignRepositoryImpl());
  }

  /**
   * Wraps the stored unitId string. A null id was already rejected in ComponentFactory.create.
   */
  private UnitIdCollector unitIdCollector() {
    return new UnitIdCollector(unitId);
  }

  /**
   * Backed by the shared UserProfile.
   */
  private AddressCollector addressCollector() {
    return new AddressCollector(userProfileProvider.get());
  }

  /**
   * Like the other three ad use cases, it receives a separate AdRepositoryRxImpl.
   */
  private FetchFirstScreenAdUseCase fetchFirstScreenAdUseCase() {
    return new FetchFirstScreenAdUseCase(adRepositoryRxImpl());
  }

  /**
   * Injected only into LockScreenProvider. No data source or repository here uses it.
   */
  private UnlockHttpClient unlockHttpClient() {
    return NetworkModule_ProvideUnlockHttpClientFactory.provideUnlockHttpClient(retrofitProvider.get());
  }

  /**
   * Unlike adDataSourceRxRetrofit() it takes no session cache, only settings cache and params. It
   * lives inside CampaignRepositoryImpl.
   */
  private AdsDataSourceV3Retrofit adsDataSourceV3Retrofit() {
    return new AdsDataSourceV3Retrofit(campaignHttpClient(), settingsCachePreferenceStore(), paramsBuilder());
  }

  /**
   * Receives its own AdRepositoryRxImpl.
   */
  private FetchRollingScreenAdUseCase fetchRollingScreenAdUseCase() {
    return new FetchRollingScreenAdUseCase(adRepositoryRxImpl());
  }

  /**
   * Built anew per LockScreenProvider injection, along with its repository and data source.
   */
  private UpdateInstalledAppsUseCase updateInstalledAppsUseCase() {
    return new UpdateInstalledAppsUseCase(installedAppRepositoryImpl());
  }

  /**
   * Entry point for building the component. The returned factory's create() needs a non-null
   * context, app id, unit id and key, in that order.
   */
  public static BuzzScreenComponent.Factory factory() {
    return new ComponentFactory();
  }

  /**
   * Only CampaignPool receives this.
   */
  private AllocationUseCase allocationUseCase() {
    return new AllocationUseCase(allocationV1RepositoryImpl());
  }

  /**
   * Backed by the shared UserProfile, like the sex collector that sits near the end of the sets.
   */
  private GenderCollector genderCollector() {
    return new GenderCollector(userProfileProvider.get());
  }

  /**
   * Reads the user id from the shared UserProfile.
   */
  private UserIdCollector userIdCollector() {
    return new UserIdCollector(userProfileProvider.get());
  }

  /**
   * Allocation requests carry the full collector-set parameters through the ParamsBuilder built
   * here.
   */
  private AllocationV1DataSourceRetrofit allocationV1DataSourceRetrofit() {
    return new AllocationV1DataSourceRetrofit(allocationV1HttpClient(), paramsBuilder());
  }

  /**
   * Delegates to configRepositoryImpl(). Only LockScreenProvider receives this.
   */
  private GetConfigsUseCase getConfigsUseCase() {
    return new GetConfigsUseCase(configRepositoryImpl());
  }

  /**
   * Both sub-mappers are created inline and take no arguments.
   */
  private UserMapper userMapper() {
    return new UserMapper(new DeviceUserMapper(), new RewardConfigMapper());
  }

  /**
   * Built from the shared Retrofit for each allocation data source.
   */
  private AllocationV1HttpClient allocationV1HttpClient() {
    return NetworkModule_ProvideAllocationV1HttpClientFactory.provideAllocationV1HttpClient(retrofitProvider.get());
  }

  /**
   * Built independently of postUserReferralUseCase(), so LockScreenProvider holds two
   * UserReferralRepositoryImpl instances.
   */
  private GetUserUseCase getUserUseCase() {
    return new GetUserUseCase(userReferralRepositoryImpl());
  }

  /**
   * Like the content v1, device v3 and category sources, it takes no ParamsBuilder, so building it
   * creates no collector set.
   */
  private UserReferralDataSourceRetrofit userReferralDataSourceRetrofit() {
    return new UserReferralDataSourceRetrofit(userReferralHttpClient());
  }

  /**
   * AllocationParamsMapper is created inline.
   */
  private AllocationV1RepositoryImpl allocationV1RepositoryImpl() {
    return new AllocationV1RepositoryImpl(allocationV1DataSourceRetrofit(), new AllocationParamsMapper());
  }

  /**
   * Gets a new OverlayPermissionHelper from the context on each call, unlike the
   * PreferenceStore-based overlay helper given to LockScreenProvider.
   */
  private HasOverlayPermissionCollector hasOverlayPermissionCollector() {
    return new HasOverlayPermissionCollector(overlayPermissionHelper());
  }

  /**
   * Built once per user referral data source.
   */
  private UserReferralHttpClient userReferralHttpClient() {
    return NetworkModule_ProvideUserReferralHttpClientFactory.provideUserReferralHttpClient(retrofitProvider.get());
  }

  /**
   * Wraps the stored appId string.
   */
  private AppIdCollector appIdCollector() {
    return new AppIdCollector(appId);
  }

  /**
   * Sits on the v1 device path, while setDeviceConfigUseCase() sits on the v3 path.
   */
  private InitializeDeviceUseCase initializeDeviceUseCase() {
    return new InitializeDeviceUseCase(deviceV1RepositoryImpl());
  }

  /**
   * Combines the remote source with userMapper(). Each call gives a new repository.
   */
  private UserReferralRepositoryImpl userReferralRepositoryImpl() {
    return new UserReferralRepositoryImpl(userReferralDataSourceRetrofit(), userMapper());
  }

  /**
   * Reads the host app's version code through the context.
   */
  private AppVersionCodeCollector appVersionCodeCollector() {
    return new AppVersionCodeCollector(context);
  }

  /**
   * LockScreenProvider, Feed and Arcade each receive a separate use case with its own session
   * repository.
   */
  private InitializeSessionUsecase initializeSessionUsecase() {
    return new InitializeSessionUsecase(feedSessionRepository());
  }

  /**
   * Backed by the shared UserProfile.
   */
  private YearOfBirthCollector yearOfBirthCollector() {
    return new YearOfBirthCollector(userProfileProvider.get());
  }

  /**
   * Reads the host app's version name through the context.
   */
  private AppVersionNameCollector appVersionNameCollector() {
    return new AppVersionNameCollector(context);
  }

  /**
   * Installed-app uploads carry the collector-set parameters.
   */
  private InstalledAppDataSourceRetrofit installedAppDataSourceRetrofit() {
    return new InstalledAppDataSourceRetrofit(installedAppHttpClient(), paramsBuilder());
  }

  /**
   * Generic client used by requestByUrlUseCase().
   */
  private BuzzScreenHttpClient buzzScreenHttpClient() {
    return NetworkModule_ProvideBuzzScreenHttpClientFactory.provideBuzzScreenHttpClient(retrofitProvider.get());
  }

  /**
   * Comes from the NetworkModule factory named for installed apps (plural).
   */
  private InstalledAppHttpClient installedAppHttpClient() {
    return NetworkModule_ProvideInstalledAppsHttpClientFactory.provideInstalledAppsHttpClient(retrofitProvider.get());
  }

  /**
   * The same client type feeds the contents, ad v3 and ad Rx data sources and a LockScreenProvider
   * member. Each of these gets its own instance.
   */
  private CampaignHttpClient campaignHttpClient() {
    return NetworkModule_ProvideCampaignHttpClientFactory.provideCampaignHttpClient(retrofitProvider.get());
  }

  /**
   * Receives the shared PreferenceStore directly, not through a cache wrapper.
   */
  private InstalledAppRepositoryImpl installedAppRepositoryImpl() {
    return new InstalledAppRepositoryImpl(installedAppDataSourceRetrofit(), preferenceStoreProvider.get());
  }

  /**
   * Lock screen variant. The waterfall loader, the parallel loader and CampaignPool each get a
   * separate instance.
   */
  private CampaignLoaderImpl<Campaign> campaignLoaderImpl() {
    return new CampaignLoaderImpl<Campaign>(context);
  }

  /**
   * Context-based check, rebuilt with each collector set.
   */
  private IsBackgroundRestrictedCollector isBackgroundRestrictedCollector() {
    return new IsBackgroundRestrictedCollector(context);
  }

  /**
   * Same loader class typed to the feed domain Campaign. Only CampaignRepositoryImpl uses it.
   */
  private CampaignLoaderImpl<com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign> feedCampaignLoaderImpl() {
    return new CampaignLoaderImpl<com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign>(context);
  }

  /**
   * Shares AdvertisingIdManager with adIdCollector().
   */
  private IsIfaLimitAdTrackingEnabledCollector isIfaLimitAdTrackingEnabledCollector() {
    return new IsIfaLimitAdTrackingEnabledCollector(advertisingIdManagerProvider.get());
  }

  /**
   * Built through the factory's static newInstance, not a provider, with a new loader and the
   * shared filter.
   */
  private CampaignLoaderParallel<Campaign> campaignLoaderParallel() {
    return CampaignLoaderParallel_Factory.newInstance(campaignLoaderImpl(), campaignFilterProvider.get());
  }

  /**
   * Context-based check, rebuilt with each collector set.
   */
  private IsInBatteryOptimizationsCollector isInBatteryOptimizationsCollector() {
    return new IsInBatteryOptimizationsCollector(context);
  }

  /**
   * Same inputs as the parallel loader: a new CampaignLoaderImpl and the shared CampaignFilter.
   */
  private CampaignLoaderWaterfall<Campaign> campaignLoaderWaterfall() {
    return CampaignLoaderWaterfall_Factory.newInstance(campaignLoaderImpl(), campaignFilterProvider.get());
  }

  /**
   * Constructs LockScreenProvider from the context and then fills its 36 members before returning
   * it. The caller therefore never sees a half-injected provider.
   */
  private LockScreenProvider lockScreenProvider() {
    return injectLockScreenProvider(LockScreenProvider_Factory.newInstance(context));
  }

  /**
   * The feed repository takes nine inputs. Note that its last argument is the feed-package
   * ReportCampaignParamsMapper, written out in full because a report-package class with the same
   * simple name is imported. It also builds its own report data source and channel cache.
   */
  private CampaignRepositoryImpl campaignRepositoryImpl() {
    return new CampaignRepositoryImpl(context, adsDataSourceV3Retrofit(), contentsDataSourceRetrofit(), categoryDataSourceRetrofit(), channelDataSourceCache(), new AdDataMapper(), feedCampaignLoaderImpl(), reportDataSourceRetrofit(), new com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.ReportCampaignParamsMapper());
  }

  /**
   * Context-based, rebuilt with each collector set.
   */
  private MccMncCollector mccMncCollector() {
    return new MccMncCollector(context);
  }

  /**
   * Context-based, rebuilt with each collector set.
   */
  private CarrierCollector carrierCollector() {
    return new CarrierCollector(context);
  }

  /**
   * Context-based, rebuilt with each collector set.
   */
  private NetworkTypeCollector networkTypeCollector() {
    return new NetworkTypeCollector(context);
  }

  /**
   * Takes no ParamsBuilder.
   */
  private CategoryDataSourceRetrofit categoryDataSourceRetrofit() {
    return new CategoryDataSourceRetrofit(categoryHttpClient());
  }

  /**
   * Created anew for each HasOverlayPermissionCollector built through the private route.
   */
  private OverlayPermissionHelper overlayPermissionHelper() {
    return new OverlayPermissionHelper(context);
  }

  /**
   * Built from the shared Retrofit on each call.
   */
  private CategoryHttpClient categoryHttpClient() {
    return NetworkModule_ProvideCategoryHttpClientFactory.provideCategoryHttpClient(retrofitProvider.get());
  }

  /**
   * Combines the shared PreferenceStore with a new ConfigPreferenceStore wrapper.
   */
  private OverlayPermissionPreferenceHelper overlayPermissionPreferenceHelper() {
    return new OverlayPermissionPreferenceHelper(preferenceStoreProvider.get(), configPreferenceStore());
  }

  /**
   * The only consumer of the Gson singleton, presumably for turning cached channel data to and
   * from JSON.
   */
  private ChannelCachePreferenceStore channelCachePreferenceStore() {
    return new ChannelCachePreferenceStore(preferenceStoreProvider.get(), gsonProvider.get());
  }

  /**
   * Context-based, rebuilt with each collector set.
   */
  private PackageCollector packageCollector() {
    return new PackageCollector(context);
  }

  /**
   * Each call gives a new cache source with its own ChannelCachePreferenceStore.
   */
  private ChannelDataSourceCache channelDataSourceCache() {
    return new ChannelDataSourceCache(channelCachePreferenceStore());
  }

  /**
   * Each call chains to paramsInjector() and buildCollectorSet(). One paramsBuilder() call
   * therefore creates 38 collectors plus helpers such as an OverlayPermissionHelper, and a single
   * LockScreenProvider injection repeats this for every ParamsBuilder-based source it needs.
   */
  private ParamsBuilder paramsBuilder() {
    return new ParamsBuilder(paramsInjector());
  }

  /**
   * Builds its own ParamsBuilder, like other ParamsBuilder-based sources.
   */
  private ChannelDataSourceRetrofit channelDataSourceRetrofit() {
    return new ChannelDataSourceRetrofit(channelHttpClient(), paramsBuilder());
  }

  /**
   * LockScreenProvider is injected with both a ParamsInjector and a ParamsBuilder. Each builds its
   * own collector set, so the injector it holds is not the one inside its builder.
   */
  private ParamsInjector paramsInjector() {
    return new ParamsInjector(buildCollectorSet());
  }

  /**
   * Delegates to injectBuzzScreen(), which fills BuzzScreen's members.
   */
  @Override
  public void inject(final BuzzScreen buzzScreen) {
    injectBuzzScreen(buzzScreen);
  }

  /**
   * Always returns the single cached PrivacyManager, building it on the first call.
   */
  @Override
  public PrivacyManager privacyManager() {
    return privacyManagerProvider.get();
  }

  /**
   * Private, so ComponentFactory.create is the way in. The parameters are context, appId, unitId,
   * key; the three identifiers are all Strings, so swapping two of them still compiles but sends
   * the wrong ids.
   */
  private DaggerBuzzScreenComponent(Context contextParam, String appIdParam,
      String unitIdParam, String sdkKey) {

    this.context = contextParam;
    this.unitId = unitIdParam;
    this.appId = appIdParam;
    // Must run inside the constructor. The provider fields are not final and stay null until
    // initialize() assigns them, so any builder method reached before this call would fail on a
    // null provider.
    initialize(contextParam, appIdParam, unitIdParam, sdkKey);

  }

  /**
   * Assigns providers in dependency order. Each factory's create() is handed the current value of
   * the fields it names, so a provider must be assigned before any line that passes it on; moving
   * a line above its inputs would give that factory a null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Context contextParam, final String appIdParam,
      final String unitIdParam, final String sdkKey) {
    // Assigned first because almost every other provider depends on it.
    this.contextProvider = InstanceFactory.create(contextParam);
    // DoubleCheck runs the wrapped factory at most once and caches the result, so every get()
    // returns the same PreferenceStore.
    this.preferenceStoreProvider = DoubleCheck.provider(PreferenceStore_Factory.create(contextProvider));
    // Assigned after the preference store because its factory takes that provider.
    this.advertisingIdManagerProvider = DoubleCheck.provider(AdvertisingIdManager_Factory.create(contextProvider, preferenceStoreProvider));
    // Must be assigned before the Retrofit provider, which takes it as input.
    this.privacyPreferenceStoreProvider = PrivacyPreferenceStore_Factory.create(preferenceStoreProvider);
    // Wrapped in DoubleCheck, so the Retrofit is built on first demand and then shared by every
    // HTTP client method and LockScreenProvider.
    this.retrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(contextProvider, privacyPreferenceStoreProvider));
    // Depends on the Retrofit provider just set.
    this.privacyHttpClientProvider = NetworkModule_ProvidePrivacyHttpClientFactory.create(retrofitProvider);
    // Wraps the unitId parameter so that the unit id collector factory can take it as a Provider.
    this.unitIdProvider = InstanceFactory.create(unitIdParam);
    this.unitIdCollectorProvider = UnitIdCollector_Factory.create(unitIdProvider);
    this.adIdCollectorProvider = AdIdCollector_Factory.create(advertisingIdManagerProvider);
    this.isIfaLimitAdTrackingEnabledCollectorProvider = IsIfaLimitAdTrackingEnabledCollector_Factory.create(advertisingIdManagerProvider);
    // Assigned after the preference store it takes, and before the nine collector providers that
    // wrap it.
    this.userProfileProvider = DoubleCheck.provider(UserProfile_Factory.create(contextProvider, preferenceStoreProvider));
    this.customTarget1CollectorProvider = CustomTarget1Collector_Factory.create(userProfileProvider);
    this.customTarget2CollectorProvider = CustomTarget2Collector_Factory.create(userProfileProvider);
    this.customTarget3CollectorProvider = CustomTarget3Collector_Factory.create(userProfileProvider);
    this.deviceIdCollectorProvider = DeviceIdCollector_Factory.create(userProfileProvider);
    this.genderCollectorProvider = GenderCollector_Factory.create(userProfileProvider);
    this.mccMncCollectorProvider = MccMncCollector_Factory.create(contextProvider);
    this.networkTypeCollectorProvider = NetworkTypeCollector_Factory.create(contextProvider);
    this.packageCollectorProvider = PackageCollector_Factory.create(contextProvider);
    this.sessionKeyCollectorProvider = SessionKeyCollector_Factory.create(preferenceStoreProvider);
    // Wraps the appId parameter for the app id collector factory.
    this.appIdProvider = InstanceFactory.create(appIdParam);
    this.appIdCollectorProvider = AppIdCollector_Factory.create(appIdProvider);
    this.userIdCollectorProvider = UserIdCollector_Factory.create(userProfileProvider);
    this.resolutionCollectorProvider = ResolutionCollector_Factory.create(contextProvider);
    this.appVersionCodeCollectorProvider = AppVersionCodeCollector_Factory.create(contextProvider);
    this.appVersionNameCollectorProvider = AppVersionNameCollector_Factory.create(contextProvider);
    this.carrierCollectorProvider = CarrierCollector_Factory.create(contextProvider);
    this.isBackgroundRestrictedCollectorProvider = IsBackgroundRestrictedCollector_Factory.create(contextProvider);
    this.isInBatteryOptimizationsCollectorProvider = IsInBatteryOptimizationsCollector_Factory.create(contextProvider);
    // Must precede the overlay permission collector provider, which takes it.
    this.overlayPermissionHelperProvider = OverlayPermissionHelper_Factory.create(contextProvider);
    this.hasOverlayPermissionCollectorProvider = HasOverlayPermissionCollector_Factory.create(overlayPermissionHelperProvider);
    this.sexCollectorProvider = SexCollector_Factory.create(userProfileProvider);
    this.yearOfBirthCollectorProvider = YearOfBirthCollector_Factory.create(userProfileProvider);
    this.addressCollectorProvider = AddressCollector_Factory.create(userProfileProvider);
    this.regionCollectorProvider = RegionCollector_Factory.create(userProfileProvider);
    this.clientUnitDeviceTokenCollectorProvider = ClientUnitDeviceTokenCollector_Factory.create(userProfileProvider);
    // Set provider with 38 individual providers and 0 collection providers. Each get() on it calls
    // get() on every listed provider, so the unscoped collectors are rebuilt each time. Collectors
    // with no inputs use their factories' create() with no arguments. The order and count must
    // stay matched with buildCollectorSet().
    this.collectorSetProvider = SetFactory.<Collector>builder(38, 0).addProvider(PlaceTypeCollector_Factory.create()).addProvider(unitIdCollectorProvider).addProvider(adIdCollectorProvider).addProvider(isIfaLimitAdTrackingEnabledCollectorProvider).addProvider(customTarget1CollectorProvider).addProvider(customTarget2CollectorProvider).addProvider(customTarget3CollectorProvider).addProvider(DeviceNameCollector_Factory.create()).addProvider(deviceIdCollectorProvider).addProvider(genderCollectorProvider).addProvider(LocaleCollector_Factory.create()).addProvider(mccMncCollectorProvider).addProvider(networkTypeCollectorProvider).addProvider(OsVersionCollector_Factory.create()).addProvider(packageCollectorProvider).addProvider(SdkVersionCollector_Factory.create()).addProvider(sessionKeyCollectorProvider).addProvider(UserAgentCollector_Factory.create()).addProvider(TimezoneCollector_Factory.create()).addProvider(appIdCollectorProvider).addProvider(userIdCollectorProvider).addProvider(resolutionCollectorProvider).addProvider(appVersionCodeCollectorProvider).addProvider(appVersionNameCollectorProvider).addProvider(carrierCollectorProvider).addProvider(DeviceTimeStampCollector_Factory.create()).addProvider(isBackgroundRestrictedCollectorProvider).addProvider(isInBatteryOptimizationsCollectorProvider).addProvider(ManufacturerCollector_Factory.create()).addProvider(hasOverlayPermissionCollectorProvider).addProvider(IfaCollector_Factory.create()).addProvider(UnitDeviceTokenCollector_Factory.create()).addProvider(sexCollectorProvider).addProvider(yearOfBirthCollectorProvider).addProvider(addressCollectorProvider).addProvider(DeviceOsCollector_Factory.create()).addProvider(regionCollectorProvider).addProvider(clientUnitDeviceTokenCollectorProvider).build();
    // Wraps the collector set, so each injector get() triggers a fresh collector set.
    this.paramsInjectorProvider = ParamsInjector_Factory.create(collectorSetProvider);
    this.paramsBuilderProvider = ParamsBuilder_Factory.create(paramsInjectorProvider);
    this.privacyDataSourceRetrofitProvider = PrivacyDataSourceRetrofit_Factory.create(privacyHttpClientProvider, paramsBuilderProvider);
    // The translation mapper factory is created inline because nothing else uses it.
    this.privacyPolicyMapperProvider = PrivacyPolicyMapper_Factory.create(PrivacyPolicyTranslationMapper_Factory.create());
    this.privacyRepositoryImplProvider = PrivacyRepositoryImpl_Factory.create(privacyDataSourceRetrofitProvider, privacyPolicyMapperProvider);
    // Passes privacyRepositoryImplProvider as a raw Provider; this raw use is why the method
    // carries the unchecked-warning suppression.
    this.fetchPrivacyPolicyUseCaseProvider = FetchPrivacyPolicyUseCase_Factory.create((Provider) privacyRepositoryImplProvider);
    // The last link of the privacy chain. DoubleCheck ensures that the whole chain above,
    // including a collector set, is built only once for the manager.
    this.privacyManagerProvider = DoubleCheck.provider(BuzzScreenModule_ProvidePrivacyManagerFactory.create(contextProvider, privacyPreferenceStoreProvider, fetchPrivacyPolicyUseCaseProvider));
    // The three schedulers take no inputs and are cached, so one instance each serves every
    // LockScreenProvider.
    this.periodicSchedulerProvider = DoubleCheck.provider(PeriodicScheduler_Factory.create());
    this.restartPeriodicSchedulerProvider = DoubleCheck.provider(RestartPeriodicScheduler_Factory.create());
    this.configPeriodicSchedulerProvider = DoubleCheck.provider(ConfigPeriodicScheduler_Factory.create());
    // Cached and built from the context. Every lock screen component that takes a CampaignFilter
    // shares this one.
    this.campaignFilterProvider = DoubleCheck.provider(CampaignFilter_Factory.create(contextProvider));
    // Cached, with no inputs.
    this.campaignSettingsProvider = DoubleCheck.provider(CampaignSettings_Factory.create());
    // Gson comes from the BuzzScreenModule factory and is cached, so the channel cache stores
    // share one instance.
    this.gsonProvider = DoubleCheck.provider(BuzzScreenModule_ProvideGsonFactory.create());
  }

  /**
   * Each call builds a complete new LockScreenProvider graph through lockScreenProvider(); only
   * the singletons are reused between calls.
   */
  @Override
  public void inject(final BuzzLocker buzzLocker) {
    injectBuzzLocker(buzzLocker);
  }

  /**
   * Feed gets a session use case and a privacy preference store, both new per call.
   */
  @Override
  public void inject(final Feed feed) {
    injectFeed(feed);
  }

  @Override
  public void inject(final Arcade arcade) {
    injectArcade(arcade);
  }

  @Override
  public void inject(final CoreLockerActivity coreLockerActivity) {
    injectCoreLockerActivity(coreLockerActivity);
  }

  /**
   * VideoPlayerActivity gets a request-by-URL use case, new per call.
   */
  @Override
  public void inject(final VideoPlayerActivity videoPlayerActivity) {
    injectVideoPlayerActivity(videoPlayerActivity);
  }

  @Override
  public void inject(final FeedCategoriesListView feedCategoriesListView) {
    injectFeedCategoriesListView(feedCategoriesListView);
  }

  @Override
  public void inject(final FeedChannelsListView feedChannelsListView) {
    injectFeedChannelsListView(feedChannelsListView);
  }

  @Override
  public void inject(final ExploreView exploreView) {
    injectExploreView(exploreView);
  }

  @Override
  public void inject(final FollowingView followingView) {
    injectFollowingView(followingView);
  }

  @Override
  public void inject(final FeedChannelPageView feedChannelPageView) {
    injectFeedChannelPageView(feedChannelPageView);
  }

  @Override
  public void inject(final FeedLandingView feedLandingView) {
    injectFeedLandingView(feedLandingView);
  }

  @Override
  public void inject(final BookmarkView bookmarkView) {
    injectBookmarkView(bookmarkView);
  }

  @Override
  public void inject(final ForYouView forYouView) {
    injectForYouView(forYouView);
  }

  @Override
  public void inject(final VideosView videosView) {
    injectVideosView(videosView);
  }

  @Override
  public void inject(final LockerService lockerService) {
    injectLockerService(lockerService);
  }

  @Override
  public void inject(final FeedFragment feedFragment) {
    injectFeedFragment(feedFragment);
  }

  @Override
  public void inject(final AdDialogFragment adDialogFragment) {
    injectAdDialogFragment(adDialogFragment);
  }

  @Override
  public void inject(final ArcadeActivity arcadeActivity) {
    injectArcadeActivity(arcadeActivity);
  }

  @Override
  public void inject(final PrivacyRevokeConsentDialog privacyRevokeConsentDialog) {
    injectPrivacyRevokeConsentDialog(privacyRevokeConsentDialog);
  }

  @Override
  public void inject(final PrivacyGrantConsentDialog privacyGrantConsentDialog) {
    injectPrivacyGrantConsentDialog(privacyGrantConsentDialog);
  }

  /**
   * CampaignPool gets a new allocation use case and a new loader on each injection.
   */
  @Override
  public void inject(final CampaignPool campaignPool) {
    injectCampaignPool(campaignPool);
  }

  /**
   * Hands BuzzScreen four singletons plus a new PrivacyPreferenceStore. The PreferenceStore it
   * receives directly is the same object that its privacy store wraps.
   */
  private BuzzScreen injectBuzzScreen(BuzzScreen instance) {
    BuzzScreen_MembersInjector.injectAdvertisingIdManager(instance, advertisingIdManagerProvider.get());
    BuzzScreen_MembersInjector.injectPrivacyManager(instance, privacyManagerProvider.get());
    BuzzScreen_MembersInjector.injectPrivacyPreferenceStore(instance, privacyPreferenceStore());
    BuzzScreen_MembersInjector.injectUserProfile(instance, userProfileProvider.get());
    BuzzScreen_MembersInjector.injectPreferenceStore(instance, preferenceStoreProvider.get());
    return instance;
  }

  /**
   * Fills all 36 LockScreenProvider members in a fixed order, each built fresh unless it is a
   * singleton. The singletons handed over here are Retrofit, PreferenceStore, the three
   * schedulers, CampaignSettings and CampaignFilter, the same objects other targets see.
   */
  private LockScreenProvider injectLockScreenProvider(LockScreenProvider instance) {
    // The raw Retrofit is injected next to the HTTP clients built from it, so the provider can
    // create further services from the same instance.
    LockScreenProvider_MembersInjector.injectRetrofit(instance, retrofitProvider.get());
    LockScreenProvider_MembersInjector.injectCampaignHttpClient(instance, campaignHttpClient());
    LockScreenProvider_MembersInjector.injectDeviceV3HttpClient(instance, deviceV3HttpClient());
    LockScreenProvider_MembersInjector.injectConfigHttpClient(instance, configHttpClient());
    LockScreenProvider_MembersInjector.injectUnlockHttpClient(instance, unlockHttpClient());
    LockScreenProvider_MembersInjector.injectPreferenceStore(instance, preferenceStoreProvider.get());
    LockScreenProvider_MembersInjector.injectSessionCache(instance, sessionCachePreferenceStore());
    LockScreenProvider_MembersInjector.injectSettingsCache(instance, settingsCachePreferenceStore());
    LockScreenProvider_MembersInjector.injectConfigPreferenceStore(instance, configPreferenceStore());
    LockScreenProvider_MembersInjector.injectOverlayPermissionPreferenceHelper(instance, overlayPermissionPreferenceHelper());
    // This ParamsInjector and the one inside the next line's ParamsBuilder come from separate
    // buildCollectorSet() calls.
    LockScreenProvider_MembersInjector.injectParamsInjector(instance, paramsInjector());
    LockScreenProvider_MembersInjector.injectParamsBuilder(instance, paramsBuilder());
    LockScreenProvider_MembersInjector.injectInitializeSessionUsecase(instance, initializeSessionUsecase());
    LockScreenProvider_MembersInjector.injectInitializeDeviceUseCase(instance, initializeDeviceUseCase());
    LockScreenProvider_MembersInjector.injectPeriodicScheduler(instance, periodicSchedulerProvider.get());
    LockScreenProvider_MembersInjector.injectRestartPeriodicScheduler(instance, restartPeriodicSchedulerProvider.get());
    LockScreenProvider_MembersInjector.injectConfigPeriodicScheduler(instance, configPeriodicSchedulerProvider.get());
    LockScreenProvider_MembersInjector.injectSendSimpleEventUseCase(instance, sendSimpleEventUseCase());
    LockScreenProvider_MembersInjector.injectSetDeviceConfigUsecase(instance, setDeviceConfigUseCase());
    LockScreenProvider_MembersInjector.injectUpdateInstalledAppUseCase(instance, updateInstalledAppsUseCase());
    LockScreenProvider_MembersInjector.injectReportCampaignUsecase(instance, reportCampaignUseCase());
    LockScreenProvider_MembersInjector.injectPostRewardUseCase(instance, postRewardUseCase());
    LockScreenProvider_MembersInjector.injectPostRewardBuilder(instance, postRewardParamsBuilder());
    // A new ContentPool whose CampaignFilter is the same object injected on the last filter line
    // below.
    LockScreenProvider_MembersInjector.injectContentPool(instance, contentPool());
    // These loaders are separate from the loaders built inside each AdRepositoryRxImpl for the ad
    // use cases below.
    LockScreenProvider_MembersInjector.injectCampaignLoaderWaterfall(instance, campaignLoaderWaterfall());
    LockScreenProvider_MembersInjector.injectCampaignLoaderParallel(instance, campaignLoaderParallel());
    // Each of the next four use cases calls adRepositoryRxImpl() separately, giving four
    // independent repositories.
    LockScreenProvider_MembersInjector.injectFetchFirstScreenAdUseCase(instance, fetchFirstScreenAdUseCase());
    LockScreenProvider_MembersInjector.injectFetchRollingScreenAdUseCase(instance, fetchRollingScreenAdUseCase());
    LockScreenProvider_MembersInjector.injectPullFirstScreenAdUseCase(instance, pullFirstScreenAdUseCase());
    LockScreenProvider_MembersInjector.injectPullRollingScreenAdsUseCase(instance, pullRollingScreenAdsUseCase());
    // Receives the shared CampaignSettings, the only place it is handed out.
    LockScreenProvider_MembersInjector.injectCampaignSettings(instance, campaignSettingsProvider.get());
    LockScreenProvider_MembersInjector.injectGetConfigsUseCase(instance, getConfigsUseCase());
    LockScreenProvider_MembersInjector.injectCampaignFilter(instance, campaignFilterProvider.get());
    LockScreenProvider_MembersInjector.injectGetUserUserCase(instance, getUserUseCase());
    LockScreenProvider_MembersInjector.injectPostUserReferralUseCase(instance, postUserReferralUseCase());
    LockScreenProvider_MembersInjector.injectFetchContentChannelsUseCase(instance, fetchContentChannelsUseCase());
    return instance;
  }

  /**
   * BuzzLocker's single member is a fully injected LockScreenProvider built for this call.
   */
  private BuzzLocker injectBuzzLocker(BuzzLocker instance) {
    BuzzLocker_MembersInjector.injectLockScreenProvider(instance, lockScreenProvider());
    return instance;
  }

  /**
   * Both values are new objects; the privacy store wraps the shared PreferenceStore.
   */
  private Feed injectFeed(Feed instance) {
    Feed_MembersInjector.injectInitializeSessionUsecase(instance, initializeSessionUsecase());
    Feed_MembersInjector.injectPrivacyPreferenceStore(instance, privacyPreferenceStore());
    return instance;
  }

  /**
   * Arcade receives only a session use case; ArcadeActivity is injected separately.
   */
  private Arcade injectArcade(Arcade instance) {
    Arcade_MembersInjector.injectInitializeSessionUsecase(instance, initializeSessionUsecase());
    return instance;
  }

  /**
   * Receives the shared PrivacyManager and its own privacy store wrapper.
   */
  private CoreLockerActivity injectCoreLockerActivity(CoreLockerActivity instance) {
    CoreLockerActivity_MembersInjector.injectPrivacyManager(instance, privacyManagerProvider.get());
    CoreLockerActivity_MembersInjector.injectPrivacyPreferenceStore(instance, privacyPreferenceStore());
    return instance;
  }

  /**
   * The use case wraps a new generic HTTP client from the shared Retrofit.
   */
  private VideoPlayerActivity injectVideoPlayerActivity(VideoPlayerActivity instance) {
    VideoPlayerActivity_MembersInjector.injectRequestByUrlUseCase(instance, requestByUrlUseCase());
    return instance;
  }

  /**
   * FeedCategoriesListView and ExploreView get the same kind of use case, each over its own
   * CampaignRepositoryImpl.
   */
  private FeedCategoriesListView injectFeedCategoriesListView(FeedCategoriesListView instance) {
    FeedCategoriesListView_MembersInjector.injectFetchCategoriesUseCase(instance, fetchCategoriesUseCase());
    return instance;
  }

  /**
   * Channel use case over a new FeedChannelRepository; FollowingView gets a separate one.
   */
  private FeedChannelsListView injectFeedChannelsListView(FeedChannelsListView instance) {
    FeedChannelsListView_MembersInjector.injectFetchChannelsUseCase(instance, fetchChannelsUseCase());
    return instance;
  }

  /**
   * Same wiring as FeedCategoriesListView, with a separate repository instance.
   */
  private ExploreView injectExploreView(ExploreView instance) {
    ExploreView_MembersInjector.injectFetchCategoriesUseCase(instance, fetchCategoriesUseCase());
    return instance;
  }

  /**
   * Same wiring as FeedChannelsListView, with a separate repository.
   */
  private FollowingView injectFollowingView(FollowingView instance) {
    FollowingView_MembersInjector.injectFetchChannelsUseCase(instance, fetchChannelsUseCase());
    return instance;
  }

  /**
   * This view, FeedLandingView, BookmarkView, ForYouView and VideosView each receive
   * FetchContentsUseCase over their own CampaignRepositoryImpl.
   */
  private FeedChannelPageView injectFeedChannelPageView(FeedChannelPageView instance) {
    FeedChannelPageView_MembersInjector.injectFetchContentsUseCase(instance, fetchContentsUseCase());
    return instance;
  }

  private FeedLandingView injectFeedLandingView(FeedLandingView instance) {
    FeedLandingView_MembersInjector.injectFetchContentsUseCase(instance, fetchContentsUseCase());
    return instance;
  }

  private BookmarkView injectBookmarkView(BookmarkView instance) {
    BookmarkView_MembersInjector.injectFetchContentsUseCase(instance, fetchContentsUseCase());
    return instance;
  }

  private ForYouView injectForYouView(ForYouView instance) {
    ForYouView_MembersInjector.injectFetchContentsUseCase(instance, fetchContentsUseCase());
    return instance;
  }

  private VideosView injectVideosView(VideosView instance) {
    VideosView_MembersInjector.injectFetchContentsUseCase(instance, fetchContentsUseCase());
    return instance;
  }

  /**
   * Like CoreLockerActivity, it gets the shared PrivacyManager and a new privacy store wrapper.
   */
  private LockerService injectLockerService(LockerService instance) {
    LockerService_MembersInjector.injectPrivacyManager(instance, privacyManagerProvider.get());
    LockerService_MembersInjector.injectPrivacyPreferenceStore(instance, privacyPreferenceStore());
    return instance;
  }

  /**
   * These three targets only need a privacy store and each get a new wrapper.
   */
  private FeedFragment injectFeedFragment(FeedFragment instance) {
    FeedFragment_MembersInjector.injectPrivacyPreferenceStore(instance, privacyPreferenceStore());
    return instance;
  }

  private AdDialogFragment injectAdDialogFragment(AdDialogFragment instance) {
    AdDialogFragment_MembersInjector.injectPrivacyPreferenceStore(instance, privacyPreferenceStore());
    return instance;
  }

  private ArcadeActivity injectArcadeActivity(ArcadeActivity instance) {
    ArcadeActivity_MembersInjector.injectPrivacyPreferenceStore(instance, privacyPreferenceStore());
    return instance;
  }

  /**
   * Combines the shared PrivacyManager with a post use case whose repository is separate from the
   * manager's own.
   */
  private PrivacyRevokeConsentDialog injectPrivacyRevokeConsentDialog(
      PrivacyRevokeConsentDialog instance) {
    PrivacyRevokeConsentDialog_MembersInjector.injectPrivacyManager(instance, privacyManagerProvider.get());
    PrivacyRevokeConsentDialog_MembersInjector.injectPostPrivacyPolicyUseCase(instance, postPrivacyPolicyUseCase());
    return instance;
  }

  /**
   * Gets the post use case and the shared UserProfile; the PrivacyManager is not injected here.
   */
  private PrivacyGrantConsentDialog injectPrivacyGrantConsentDialog(
      PrivacyGrantConsentDialog instance) {
    PrivacyGrantConsentDialog_MembersInjector.injectPostPrivacyPolicyUseCase(instance, postPrivacyPolicyUseCase());
    PrivacyGrantConsentDialog_MembersInjector.injectUserProfile(instance, userProfileProvider.get());
    return instance;
  }

  /**
   * Receives appId as a plain string, three singletons, a new allocation use case and a new lock
   * screen CampaignLoaderImpl. That loader is separate from the loaders under LockScreenProvider.
   */
  private CampaignPool injectCampaignPool(CampaignPool instance) {
    CampaignPool_MembersInjector.injectAppId(instance, appId);
    CampaignPool_MembersInjector.injectUserProfile(instance, userProfileProvider.get());
    CampaignPool_MembersInjector.injectPreferenceStore(instance, preferenceStoreProvider.get());
    CampaignPool_MembersInjector.injectAllocationUseCase(instance, allocationUseCase());
    CampaignPool_MembersInjector.injectAdvertisingIdManager(instance, advertisingIdManagerProvider.get());
    CampaignPool_MembersInjector.injectCampaignLoader(instance, campaignLoaderImpl());
    return instance;
  }

  /**
   * Returned by factory(). It holds no state, so one instance can build any number of components.
   */
  private static final class ComponentFactory implements BuzzScreenComponent.Factory {
    @Override
    public BuzzScreenComponent create(Context context, String appId, String unitId,
        String sdkKey) {
      // Dagger's checkNotNull throws NullPointerException on a null argument, so a null input
      // fails here, before any object is built, instead of later inside a collector or request.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(appId);
      Preconditions.checkNotNull(unitId);
      Preconditions.checkNotNull(sdkKey);
      // Arguments go on in the same order: context, app id, unit id, key.
      return new DaggerBuzzScreenComponent(context, appId, unitId, sdkKey);
    }
  }
}
