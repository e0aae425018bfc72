/*
 * Assembles the lock screen's collaborators: Dagger fills the injected fields when it builds the
 * instance through its injected constructor, and init then builds the rest by hand from those
 * fields. init first creates a separate unit component from the injected Retrofit to obtain the
 * lock screen unit use cases. It then layers content data sources, repositories and use cases over
 * the shared campaign pool and filter, and creates the rolling session manager, the reward
 * settings and managers, and the overlay permission objects. The hand-built fields are lateinit,
 * so they are usable only after init has run, and init in turn reads injected fields that must
 * already be set. Calling init again replaces each hand-built lateinit field with new instances.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation

import android.content.Context

import com.zenvitec.buzzcore.model.CampaignFilter
import com.zenvitec.buzzcore.utils.params.ParamsBuilder
import com.zenvitec.buzzcore.utils.params.ParamsInjector
import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.buzzscreen.sdk.PreferenceStore
import com.zenvitec.buzzscreen.sdk.config.ConfigPeriodicScheduler
import com.zenvitec.buzzscreen.sdk.config.ConfigPreferenceStore
import com.zenvitec.buzzscreen.sdk.config.domain.GetConfigsUseCase
import com.zenvitec.buzzscreen.sdk.content.data.ContentRepositoryImpl
import com.zenvitec.buzzscreen.sdk.content.data.ContentRepositoryRxImpl
import com.zenvitec.buzzscreen.sdk.content.data.mapper.ContentMapper
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentDataSourceRx
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentDataSourceRxRetrofit
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentsDataSource
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentsDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.content.domain.ContentRepository
import com.zenvitec.buzzscreen.sdk.content.domain.ContentRepositoryRx
import com.zenvitec.buzzscreen.sdk.content.domain.usecase.FetchContentAllUseCase
import com.zenvitec.buzzscreen.sdk.content.domain.usecase.FetchContentChannelsUseCase
import com.zenvitec.buzzscreen.sdk.content.domain.usecase.FetchContentUseCase
import com.zenvitec.buzzscreen.sdk.content.domain.usecase.PullContentsUseCase
import com.zenvitec.buzzscreen.sdk.device.domain.InitializeDeviceUseCase
import com.zenvitec.buzzscreen.sdk.device.domain.SetDeviceConfigUseCase
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCache
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCache
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.InitializeSessionUsecase
import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient
import com.zenvitec.buzzscreen.sdk.feed.network.ConfigHttpClient
import com.zenvitec.buzzscreen.sdk.feed.network.DeviceV3HttpClient
import com.zenvitec.buzzscreen.sdk.lockscreen.data.loader.CampaignLoader
import com.zenvitec.buzzscreen.sdk.lockscreen.data.mapper.CampaignMapper
import com.zenvitec.buzzscreen.sdk.lockscreen.data.mapper.LandingTypeMapper
import com.zenvitec.buzzscreen.sdk.lockscreen.data.pool.CampaignPool
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.FetchFirstScreenAdUseCase
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.FetchRollingScreenAdUseCase
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.PullFirstScreenAdUseCase
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.PullRollingScreenAdsUseCase
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.UpdateInstalledAppsUseCase
import com.zenvitec.buzzscreen.sdk.lockscreen.network.UnlockHttpClient
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler.PeriodicScheduler
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler.RestartPeriodicScheduler
import com.zenvitec.buzzscreen.sdk.model.session.RollingSessionManager
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionGuideManager
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionHelper
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionPreferenceHelper
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionSettingsMonitor
import com.zenvitec.buzzscreen.sdk.report.domain.ReportCampaignUseCase
import com.zenvitec.buzzscreen.sdk.reward.AutoRewardManager
import com.zenvitec.buzzscreen.sdk.reward.PostRewardParamsBuilder
import com.zenvitec.buzzscreen.sdk.reward.RewardInternalManager
import com.zenvitec.buzzscreen.sdk.reward.domain.PostRewardUseCase
import com.zenvitec.buzzscreen.sdk.reward.settings.RewardSettings
import com.zenvitec.buzzscreen.sdk.reward.settings.RewardSettingsProxy
import com.zenvitec.buzzscreen.sdk.reward.settings.RewardSettingsV1
import com.zenvitec.buzzscreen.sdk.reward.settings.RewardSettingsV3
import com.zenvitec.buzzscreen.sdk.tracker.domain.SendSimpleEventUseCase
import com.zenvitec.buzzscreen.sdk.unit.LockScreenSettingsMapper
import com.zenvitec.buzzscreen.sdk.userreferral.domain.GetUserUseCase
import com.zenvitec.buzzscreen.sdk.userreferral.domain.PostUserReferralUseCase
import com.zenvitec.dagger.base.qualifier.Parallel
import com.zenvitec.dagger.base.qualifier.Waterfall
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.apiclient.ApiClientModule
import com.zenvitec.lib.apiclient.DaggerApiClientComponent
import com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitorManager
import com.zenvitec.lib.unit.DaggerUnitComponent
import com.zenvitec.lib.unit.UnitModule
import com.zenvitec.lib.unit.domain.FetchLockScreenUnitUseCase
import com.zenvitec.lib.unit.domain.GetLockScreenUnitUseCase
import com.zenvitec.locker.CampaignSettings
import com.zenvitec.locker.UnlockRequestManager
import com.google.gson.Gson

import javax.inject.Inject

import retrofit2.Retrofit

class LockScreenProvider @Inject constructor(
    private val context: Context,
) {
    @Inject lateinit var paramsBuilder: ParamsBuilder
    @Inject lateinit var paramsInjector: ParamsInjector

    @Inject lateinit var preferenceStore: PreferenceStore
    @Inject lateinit var configPreferenceStore: ConfigPreferenceStore

    @Inject lateinit var retrofit: Retrofit
    @Inject lateinit var campaignHttpClient: CampaignHttpClient
    @Inject lateinit var configHttpClient: ConfigHttpClient
    @Inject lateinit var unlockHttpClient: UnlockHttpClient
    @Inject lateinit var deviceV3HttpClient: DeviceV3HttpClient

    @Inject lateinit var setDeviceConfigUsecase: SetDeviceConfigUseCase

    @Inject lateinit var sendSimpleEventUseCase: SendSimpleEventUseCase

    @Inject lateinit var pullFirstScreenAdUseCase: PullFirstScreenAdUseCase

    @Inject lateinit var fetchFirstScreenAdUseCase: FetchFirstScreenAdUseCase

    @Inject lateinit var pullRollingScreenAdsUseCase: PullRollingScreenAdsUseCase

    @Inject lateinit var fetchRollingScreenAdUseCase: FetchRollingScreenAdUseCase

    @Inject lateinit var fetchContentChannelsUseCase: FetchContentChannelsUseCase

    @Inject lateinit var getConfigsUseCase: GetConfigsUseCase

    @Inject lateinit var postUserReferralUseCase: PostUserReferralUseCase
    @Inject lateinit var getUserUserCase: GetUserUseCase

    @Inject lateinit var postRewardUseCase: PostRewardUseCase
    @Inject lateinit var postRewardBuilder: PostRewardParamsBuilder

    /**
     * The Waterfall and Parallel qualifiers separate two bindings of the same
     * CampaignLoader<Campaign> type, which Dagger could not otherwise tell apart.
     */
    @Inject @Waterfall lateinit var campaignLoaderWaterfall: CampaignLoader<Campaign>
    @Inject @Parallel lateinit var campaignLoaderParallel: CampaignLoader<Campaign>

    @Inject lateinit var reportCampaignUsecase: ReportCampaignUseCase

    @Inject lateinit var sessionCache: SessionCache
    @Inject lateinit var settingsCache: SettingsCache

    @Inject lateinit var initializeSessionUsecase: InitializeSessionUsecase

    @Inject lateinit var contentPool: CampaignPool<Campaign>

    @Inject lateinit var campaignSettings: CampaignSettings

    @Inject lateinit var configPeriodicScheduler: ConfigPeriodicScheduler

    @Inject lateinit var overlayPermissionPreferenceHelper: OverlayPermissionPreferenceHelper

    @Inject lateinit var updateInstalledAppUseCase: UpdateInstalledAppsUseCase
    @Inject lateinit var initializeDeviceUseCase: InitializeDeviceUseCase

    @Inject lateinit var campaignFilter: CampaignFilter

    @Inject lateinit var restartPeriodicScheduler: RestartPeriodicScheduler
    @Inject lateinit var periodicScheduler: PeriodicScheduler

    /**
     * These instances are created eagerly with each provider and are not touched by init, so they
     * keep the same objects across repeated init calls.
     */
    var unlockRequestManager: UnlockRequestManager = UnlockRequestManager()

    lateinit var overlayPermissionHelper: OverlayPermissionHelper


    lateinit var autoRewardManager: AutoRewardManager
    lateinit var rewardInternalManager: RewardInternalManager
    lateinit var rewardSettings: RewardSettings

    /**
     * Each mapper gets its own LandingTypeMapper; campaignMapper feeds the plain content
     * repository and contentMapper feeds the Rx one.
     */
    var campaignMapper: CampaignMapper = CampaignMapper(LandingTypeMapper())
    var contentMapper: ContentMapper = ContentMapper(LandingTypeMapper())

    lateinit var lockScreenSettingsMapper: LockScreenSettingsMapper
    lateinit var getLockScreenUnitUseCase: GetLockScreenUnitUseCase
    lateinit var fetchLockScreenUnitUseCase: FetchLockScreenUnitUseCase

    lateinit var contentsDataSource: ContentsDataSource
    lateinit var contentDataSourceRx: ContentDataSourceRx
    lateinit var contentRepository: ContentRepository
    lateinit var contentRepositoryRx: ContentRepositoryRx
    lateinit var fetchContentAllUseCase: FetchContentAllUseCase
    lateinit var fetchContentUseCase: FetchContentUseCase
    lateinit var pullContentsUseCase: PullContentsUseCase


    /**
     * Builds a second Dagger graph: an ApiClientComponent over the injected Retrofit and a new
     * Gson, then a UnitComponent that depends on it. Both components are local and dropped after
     * the two unit use cases are pulled out, so every call produces fresh use case instances.
     */
    private fun initLockScreenUnits(retrofit: Retrofit) {
        val apiClientComponent = DaggerApiClientComponent.builder()
            .apiClientModule(
                ApiClientModule()
            )
            .retrofit(retrofit)
            .gson(Gson())
            .build()

        val unitComponent = DaggerUnitComponent.builder()
            .apiClientComponent(apiClientComponent)
            .unitModule(UnitModule())
            .build()

        // These assignments must happen before init builds the reward objects, which read
        // getLockScreenUnitUseCase.
        fetchLockScreenUnitUseCase = unitComponent.fetchLockScreenUnitUseCase()
        getLockScreenUnitUseCase = unitComponent.getLockScreenUnitUseCase()
    }

    /**
     * Bound in init to the unitId passed there, so it follows whichever unit was last initialized.
     */
    lateinit var rollingSessionManager: RollingSessionManager

    /**
     * The monitor and guide manager are created together in init, and the guide manager holds a
     * reference to the monitor.
     */
    lateinit var overlayPermissionSettingsMonitor: OverlayPermissionSettingsMonitor
    lateinit var overlayPermissionGuideManager: OverlayPermissionGuideManager

    /**
     * Builds the content, reward and overlay permission components. The injected members must be
     * set before this is called.
     */
    fun init(unitId: String) {
        // Reading these lateinit properties in the string templates makes init throw
        // UninitializedPropertyAccessException at its very start if member injection has not run,
        // before any component is built.
        BuzzLog.d("LockScreenProvider", "init: sessionCache: $sessionCache")
        BuzzLog.d("LockScreenProvider", "init: settingsCache: $settingsCache")
        BuzzLog.d("LockScreenProvider", "init: configPreferenceStore: $configPreferenceStore")
        BuzzLog.d("LockScreenProvider", "init: overlayPermissionPreferenceHelper: $overlayPermissionPreferenceHelper")

        // This must run before the reward settings step below, because RewardSettingsV3 and
        // RewardInternalManager read getLockScreenUnitUseCase, which is lateinit and assigned only
        // here.
        initLockScreenUnits(retrofit)
        lockScreenSettingsMapper = LockScreenSettingsMapper()

        // The plain and Rx data sources share the same HTTP client, params builder and session
        // cache, so both build requests against the same session state.
        contentsDataSource = ContentsDataSourceRetrofit(
            campaignHttpClient,
            paramsBuilder,
            sessionCache
        )

        contentDataSourceRx = ContentDataSourceRxRetrofit(
            campaignHttpClient,
            paramsBuilder,
            sessionCache
        )

        // Both repositories share the injected contentPool and campaignFilter, so campaigns stored
        // or filtered through one are seen by the other; they differ only in mapper and data
        // source.
        contentRepository = ContentRepositoryImpl(
            contentPool,
            campaignMapper,
            contentsDataSource,
            campaignFilter,
        )

        contentRepositoryRx = ContentRepositoryRxImpl(
            contentPool,
            contentMapper,
            contentDataSourceRx,
            campaignFilter,
        )

        // FetchContentAllUseCase runs on the plain repository, while FetchContentUseCase and
        // PullContentsUseCase run on the Rx repository.
        fetchContentAllUseCase = FetchContentAllUseCase(
            contentRepository
        )

        fetchContentUseCase = FetchContentUseCase(
            contentRepositoryRx
        )

        pullContentsUseCase = PullContentsUseCase(
            contentRepositoryRx
        )

        // The device id is read once, with 0 passed as the fallback, and handed over as an Int; a
        // later change to the stored value is seen only after init runs again.
        rollingSessionManager = RollingSessionManager(
            unitId,
            preferenceStore.getInt("user_device_id", 0)
        )

        // Reward Settings
        val rewardV1 = RewardSettingsV1(campaignSettings)
        // The proxy combines the V1 settings, backed by campaignSettings, with the V3 settings,
        // backed by the unit use case.
        val rewardV3 = RewardSettingsV3(getLockScreenUnitUseCase)
        val rewardSettingsProxy = RewardSettingsProxy(
            rewardSettingsV1 = rewardV1,
            rewardSettingsV3 = rewardV3
        )
        // The same proxy object is exposed as rewardSettings and given to AutoRewardManager, so
        // both see the same settings.
        rewardSettings = rewardSettingsProxy

        // RewardInternalManager receives this exact AutoRewardManager, so the two share one auto
        // reward state rather than building separate ones.
        autoRewardManager = AutoRewardManager(rewardSettingsProxy)
        rewardInternalManager = RewardInternalManager(
            context,
            autoRewardManager,
            getLockScreenUnitUseCase,
        )

        // The helper and monitor are created first because the guide manager takes both; the
        // monitor gets a new SettingsMonitorManager on each init call.
        overlayPermissionHelper = OverlayPermissionHelper(context = context)
        val settingsMonitorManager = SettingsMonitorManager()
        overlayPermissionSettingsMonitor =
            OverlayPermissionSettingsMonitor(settingsMonitorManager = settingsMonitorManager)
        // The guide manager combines the config use case and config preferences with the monitor
        // and helper built just above.
        overlayPermissionGuideManager = OverlayPermissionGuideManager(
            getConfigsUseCase = getConfigsUseCase,
            configPreferenceStore = configPreferenceStore,
            overlayPermissionSettingsMonitor = overlayPermissionSettingsMonitor,
            overlayPermissionHelper = overlayPermissionHelper
        )
    }

    companion object
}
