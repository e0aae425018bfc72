/*
 * Declares the Dagger wiring for the SDK's shared objects. The object supplies concrete instances
 * through @Provides methods, while the nested abstract BindModule maps each domain interface
 * (caches, repositories, data sources, loaders, pool) to the implementation that injection sites
 * receive. Including NetworkModule and ParamModule pulls their bindings into any component that
 * installs this module, so the implementations bound here can depend on them. Where two
 * implementations share one interface, the @Remote/@Local and @Waterfall/@Parallel qualifiers keep
 * the bindings apart; without them Dagger would reject the graph as a duplicate binding.
 */
package com.zenvitec.buzzscreen.sdk.di

import android.content.Context

import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.buzzscreen.sdk.allocation.data.datasource.AllocationV1DataSource
import com.zenvitec.buzzscreen.sdk.allocation.data.datasource.AllocationV1DataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.allocation.data.repository.AllocationV1RepositoryImpl
import com.zenvitec.buzzscreen.sdk.allocation.domain.AllocationV1Repository
import com.zenvitec.buzzscreen.sdk.config.data.ConfigDataSource
import com.zenvitec.buzzscreen.sdk.config.data.ConfigDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.config.data.ConfigRepositoryImpl
import com.zenvitec.buzzscreen.sdk.config.domain.ConfigRepository
import com.zenvitec.buzzscreen.sdk.content.data.repository.ContentV1RepositoryImpl
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentV1DataSource
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentV1DataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentsDataSource
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentsDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.content.domain.ContentV1Repository
import com.zenvitec.buzzscreen.sdk.device.data.datasource.DeviceV1DataSource
import com.zenvitec.buzzscreen.sdk.device.data.datasource.DeviceV1DataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.device.data.datasource.DeviceV3DataSource
import com.zenvitec.buzzscreen.sdk.device.data.datasource.DeviceV3DataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.device.data.repository.DeviceV1RepositoryImpl
import com.zenvitec.buzzscreen.sdk.device.data.repository.DeviceV3RepositoryImpl
import com.zenvitec.buzzscreen.sdk.device.domain.DeviceV1Repository
import com.zenvitec.buzzscreen.sdk.device.domain.DeviceV3Repository
import com.zenvitec.buzzscreen.sdk.feed.data.cache.ChannelCache
import com.zenvitec.buzzscreen.sdk.feed.data.cache.ChannelCachePreferenceStore
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCache
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCachePreferenceStore
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCache
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCachePreferenceStore
import com.zenvitec.buzzscreen.sdk.feed.data.repository.CampaignRepositoryImpl
import com.zenvitec.buzzscreen.sdk.feed.data.repository.FeedChannelRepository
import com.zenvitec.buzzscreen.sdk.feed.data.repository.FeedSessionRepository
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.AdsDataSource
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.AdsDataSourceV3Retrofit
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.CategoryDataSource
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.CategoryDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSource
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSourceCache
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.SessionDataSource
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.SessionDataSourceCache
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.SessionDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.CampaignRepository
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ChannelRepository
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.SessionRepository
import com.zenvitec.buzzscreen.sdk.loader.CampaignLoaderImpl
import com.zenvitec.buzzscreen.sdk.lockscreen.data.loader.CampaignLoaderParallel
import com.zenvitec.buzzscreen.sdk.lockscreen.data.loader.CampaignLoaderWaterfall
import com.zenvitec.buzzscreen.sdk.lockscreen.data.pool.CampaignPool
import com.zenvitec.buzzscreen.sdk.lockscreen.data.pool.ContentPool
import com.zenvitec.buzzscreen.sdk.lockscreen.data.repository.AdRepositoryRxImpl
import com.zenvitec.buzzscreen.sdk.lockscreen.data.repository.InstalledAppRepositoryImpl
import com.zenvitec.buzzscreen.sdk.lockscreen.data.source.AdDataSourceRx
import com.zenvitec.buzzscreen.sdk.lockscreen.data.source.AdDataSourceRxRetrofit
import com.zenvitec.buzzscreen.sdk.lockscreen.data.source.InstalledAppDataSource
import com.zenvitec.buzzscreen.sdk.lockscreen.data.source.InstalledAppDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.AdRepositoryRx
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.InstalledAppRepository
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManagerNew
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore
import com.zenvitec.buzzscreen.sdk.privacy.data.datasource.PrivacyDataSource
import com.zenvitec.buzzscreen.sdk.privacy.data.datasource.PrivacyDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.privacy.data.repository.PrivacyRepositoryImpl
import com.zenvitec.buzzscreen.sdk.privacy.domain.FetchPrivacyPolicyUseCase
import com.zenvitec.buzzscreen.sdk.privacy.domain.PrivacyRepository
import com.zenvitec.buzzscreen.sdk.report.data.datasource.ReportDataSource
import com.zenvitec.buzzscreen.sdk.report.data.datasource.ReportDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.report.data.repository.ReportRepositoryImpl
import com.zenvitec.buzzscreen.sdk.report.domain.ReportRepository
import com.zenvitec.buzzscreen.sdk.reward.data.datasource.RewardDataSource
import com.zenvitec.buzzscreen.sdk.reward.data.datasource.RewardDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.reward.data.repository.RewardRepositoryImpl
import com.zenvitec.buzzscreen.sdk.reward.domain.RewardRepository
import com.zenvitec.buzzscreen.sdk.tracker.data.datasource.EventDataSource
import com.zenvitec.buzzscreen.sdk.tracker.data.datasource.EventDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.tracker.data.repository.EventRepositoryImpl
import com.zenvitec.buzzscreen.sdk.tracker.domain.EventRepository
import com.zenvitec.buzzscreen.sdk.userreferral.data.datasource.UserReferralDataSource
import com.zenvitec.buzzscreen.sdk.userreferral.data.datasource.UserReferralDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.userreferral.data.repository.UserReferralRepositoryImpl
import com.zenvitec.buzzscreen.sdk.userreferral.domain.UserReferralRepository
import com.zenvitec.dagger.base.qualifier.Local
import com.zenvitec.dagger.base.qualifier.Parallel
import com.zenvitec.dagger.base.qualifier.Remote
import com.zenvitec.dagger.base.qualifier.Waterfall
import com.google.gson.Gson

import dagger.Binds
import dagger.Module
import dagger.Provides

/**
 * Module to provide common classes
 */
@Module(includes = [NetworkModule::class, ParamModule::class, BuzzScreenModule.BindModule::class])
object BuzzScreenModule {
    /**
     * Scoped to BuzzScreenScope, so a component carrying that scope builds one Gson and hands the
     * same instance to every consumer instead of creating a new one per injection.
     */
    @BuzzScreenScope
    @Provides
    fun provideGson(): Gson = Gson()

    @BuzzScreenScope
    @Provides
    fun providePrivacyManager(context: Context, privacyPreferenceStore: PrivacyPreferenceStore, fetchPrivacyPolicyUseCase: FetchPrivacyPolicyUseCase): PrivacyManager {
        // This is the only PrivacyManager binding in this module, so changing the class built here
        // changes it for every injection of PrivacyManager.
        return PrivacyManagerNew(context, privacyPreferenceStore, fetchPrivacyPolicyUseCase)
    }

    @Module
    abstract class BindModule {
        // SharedPreference Cache
        @Binds
        abstract fun bindSettingsCache(settingsCachePreferenceStore: SettingsCachePreferenceStore): SettingsCache

        /**
         * Like the settings cache above, this interface is served by a preference-backed store.
         */
        @Binds
        abstract fun bindSessionCache(sessionCachePreferenceStore: SessionCachePreferenceStore): SessionCache

        /**
         * Any class that asks for ChannelCache gets ChannelCachePreferenceStore, so swapping the
         * store only requires changing this line.
         */
        @Binds
        abstract fun bindChannelCache(channelCachePreferenceStore: ChannelCachePreferenceStore): ChannelCache

        // Repositories
        @Binds
        abstract fun bindSessionRepository(feedSessionRepository: FeedSessionRepository): SessionRepository

        /**
         * FeedChannelRepository is a concrete class exposed under the ChannelRepository interface.
         * Callers that depend on the interface keep this line as the single switch point.
         */
        @Binds
        abstract fun bindFeedChannelRepository(feedChannelRepository: FeedChannelRepository): ChannelRepository

        /**
         * Installed-app lookups go through InstalledAppRepositoryImpl; its data source is bound
         * separately below to InstalledAppDataSourceRetrofit.
         */
        @Binds
        abstract fun bindInstalledAppRepository(installedAppRepositoryImpl: InstalledAppRepositoryImpl): InstalledAppRepository

        /**
         * Pairs with bindEventDataSource further down, which supplies the data source for this
         * repository's interface.
         */
        @Binds
        abstract fun bindEventRepository(eventRepositoryImpl: EventRepositoryImpl): EventRepository

        @Binds
        abstract fun bindCampaignRepository(campaignRepositoryImpl: CampaignRepositoryImpl): CampaignRepository

        /**
         * Binds the Rx ad repository. Its data source interface, AdDataSourceRx, is mapped below
         * to AdDataSourceRxRetrofit.
         */
        @Binds
        abstract fun bindAdDataRepository(adRepositoryRxImpl: AdRepositoryRxImpl): AdRepositoryRx

        /**
         * Pairs with bindConfigDataSource below.
         */
        @Binds
        abstract fun bindConfigRepository(configRepositoryImpl: ConfigRepositoryImpl): ConfigRepository

        /**
         * The V1 and V3 device repositories are distinct interfaces, so both can be bound side by
         * side without qualifiers. Each one pairs with its own data source binding below.
         */
        @Binds
        abstract fun bindDeviceV1Repository(deviceV1RepositoryImpl: DeviceV1RepositoryImpl): DeviceV1Repository

        @Binds
        abstract fun bindDeviceV3Repository(deviceV3RepositoryImpl: DeviceV3RepositoryImpl): DeviceV3Repository

        /**
         * Pairs with bindContentV1DataSource. ContentsDataSource below is a separate interface
         * with its own binding.
         */
        @Binds
        abstract fun bindContentV1Repository(contentV1RepositoryImpl: ContentV1RepositoryImpl): ContentV1Repository

        @Binds
        abstract fun bindAllocationV1Repository(allocationV1RepositoryImpl: AllocationV1RepositoryImpl): AllocationV1Repository

        /**
         * The privacy, report, reward and user-referral repositories each have a matching data
         * source binding in the section below.
         */
        @Binds
        abstract fun bindPrivacyRepository(privacyRepositoryImpl: PrivacyRepositoryImpl): PrivacyRepository

        @Binds
        abstract fun bindReportRepository(reportRepositoryImpl: ReportRepositoryImpl): ReportRepository

        @Binds
        abstract fun bindRewardRepository(rewardRepositoryImpl: RewardRepositoryImpl): RewardRepository

        @Binds
        abstract fun bindUserReferralRepository(userReferralRepositoryImpl: UserReferralRepositoryImpl): UserReferralRepository

        // Data sources
        @Binds
        abstract fun bindInstalledAppDataSource(installedAppDataSourceRetrofit: InstalledAppDataSourceRetrofit): InstalledAppDataSource

        @Binds
        abstract fun bindEventDataSource(eventDataSourceRetrofit: EventDataSourceRetrofit): EventDataSource

        @Binds
        abstract fun bindContentsDataSource(contentsDataSourceRetrofit: ContentsDataSourceRetrofit): ContentsDataSource

        @Binds
        abstract fun bindAdDataSource(adDataSourceRxRetrofit: AdDataSourceRxRetrofit): AdDataSourceRx

        /**
         * AdsDataSource is a different interface from AdDataSourceRx above, and it is bound to the
         * V3 implementation.
         */
        @Binds
        abstract fun bindAdsDataSource(adsDataSourceV3Retrofit: AdsDataSourceV3Retrofit): AdsDataSource

        @Remote
        @Binds
        abstract fun bindChannelDataSourceRemote(channelDataSourceRetrofit: ChannelDataSourceRetrofit): ChannelDataSource

        @Local
        @Binds
        abstract fun bindChannelDataSourceLocal(channelDataSourceCache: ChannelDataSourceCache): ChannelDataSource

        @Remote
        @Binds
        abstract fun bindSessionDataSourceRemote(sessionDataSourceRetrofit: SessionDataSourceRetrofit): SessionDataSource

        /**
         * Swapping the qualifiers on this pair would silently route cache requests to the Retrofit
         * source and network requests to the cache.
         */
        @Local
        @Binds
        abstract fun bindSessionDataSourceLocal(sessionDataSourceCache: SessionDataSourceCache): SessionDataSource

        @Binds
        abstract fun bindCategoryDataSource(categoryDataSourceRetrofit: CategoryDataSourceRetrofit): CategoryDataSource

        @Binds
        abstract fun bindConfigDataSource(configDataSourceRetrofit: ConfigDataSourceRetrofit): ConfigDataSource

        @Binds
        abstract fun bindDeviceV1DataSource(deviceV1DataSourceRetrofit: DeviceV1DataSourceRetrofit): DeviceV1DataSource

        @Binds
        abstract fun bindDeviceV3DataSource(deviceV3DataSourceRetrofit: DeviceV3DataSourceRetrofit): DeviceV3DataSource

        @Binds
        abstract fun bindContentV1DataSource(contentV1DataSourceRetrofit: ContentV1DataSourceRetrofit): ContentV1DataSource

        /**
         * Pairs with bindAllocationV1Repository above.
         */
        @Binds
        abstract fun bindAllocationV1DataSource(allocationV1DataSourceRetrofit: AllocationV1DataSourceRetrofit): AllocationV1DataSource

        @Binds
        abstract fun bindPrivacyDataSource(privacyDataSourceRetrofit: PrivacyDataSourceRetrofit): PrivacyDataSource

        @Binds
        abstract fun bindReportDataSource(reportDataSourceRetrofit: ReportDataSourceRetrofit): ReportDataSource

        @Binds
        abstract fun bindRewardDataSource(rewardDataSourceRetrofit: RewardDataSourceRetrofit): RewardDataSource

        @Binds
        abstract fun bindUserReferralDataSource(userReferralDataSourceRetrofit: UserReferralDataSourceRetrofit): UserReferralDataSource

        // Loaders

        @Binds
        abstract fun bindFeedCampaignLoader(campaignLoader: CampaignLoaderImpl<com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign>): com.zenvitec.buzzscreen.sdk.loader.CampaignLoader<com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign>

        /**
         * Dagger keys include type arguments, so CampaignLoader<Campaign> here and the feed-model
         * CampaignLoader binding just above are separate keys, even though both come from
         * CampaignLoaderImpl. A request using any other type argument matches neither of them.
         */
        @Binds
        abstract fun bindLockscreenCampaignLoader(campaignLoader: CampaignLoaderImpl<Campaign>): com.zenvitec.buzzscreen.sdk.loader.CampaignLoader<Campaign>

        @Waterfall
        @Binds
        abstract fun bindCampaignLoaderWaterfall(campaignLoader: CampaignLoaderWaterfall<Campaign>): com.zenvitec.buzzscreen.sdk.lockscreen.data.loader.CampaignLoader<Campaign>

        @Parallel
        @Binds
        abstract fun bindCampaignLoaderParallel(campaignLoader: CampaignLoaderParallel<Campaign>): com.zenvitec.buzzscreen.sdk.lockscreen.data.loader.CampaignLoader<Campaign>

        // Pools
        @Binds
        abstract fun bindContentPool(contentPool: ContentPool<Campaign>): CampaignPool<Campaign>

    }
}
