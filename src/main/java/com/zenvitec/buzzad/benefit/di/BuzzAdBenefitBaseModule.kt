/*
 * Supplies the Dagger bindings for the base benefit component. The @Provides functions adapt
 * objects from BuzzAdBenefitCore, UserContextModule, the bound Retrofit and the bound Context into
 * the types the graph asks for, and the nested NetworkModule binds each data-source and repository
 * interface to one implementation. Among the providers here, only Gson carries the component
 * scope, so the others are rebuilt on each injection; for providesPointManager this means the auth
 * token is read afresh each time. The SDK name, version and version code are written out twice,
 * once for the point params and once for the header builder.
 */
package com.zenvitec.buzzad.benefit.di

import android.content.Context
import android.content.SharedPreferences
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.ad.data.repository.AdRepositoryImpl
import com.zenvitec.buzzad.benefit.core.ad.data.repository.CpsCategoryRepositoryImpl
import com.zenvitec.buzzad.benefit.core.ad.data.repository.EventUrlRepositoryImpl
import com.zenvitec.buzzad.benefit.core.ad.data.repository.RewardRepositoryImpl
import com.zenvitec.buzzad.benefit.core.ad.data.source.AdDataSource
import com.zenvitec.buzzad.benefit.core.ad.data.source.CpsCategoryDataSource
import com.zenvitec.buzzad.benefit.core.ad.data.source.EventUrlDataSource
import com.zenvitec.buzzad.benefit.core.ad.data.source.RewardDataSource
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.AdRemoteDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.CpsCategoryRemoteDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.EventUrlDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.RewardDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.AdRepository
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.CpsCategoryRepository
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.EventUrlRepository
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository
import com.zenvitec.buzzad.benefit.core.article.data.repository.ArticleRepositoryImpl
import com.zenvitec.buzzad.benefit.core.article.data.source.ArticleDataSource
import com.zenvitec.buzzad.benefit.core.article.data.source.ArticleRemoteDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.article.domain.repository.ArticleRepository
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.auth.LoadAdIdUseCase
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi
import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi
import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.core.reward.data.repository.BaseRewardRepositoryImpl
import com.zenvitec.buzzad.benefit.core.reward.data.source.BaseRewardDataSource
import com.zenvitec.buzzad.benefit.core.reward.data.source.remote.BaseRewardDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.reward.domain.repository.BaseRewardRepository
import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoPlayTimeRepositoryImpl
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoPostbackRepositoryImpl
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoRepositoryImpl
import com.zenvitec.buzzad.benefit.core.video.data.source.VideoDataSource
import com.zenvitec.buzzad.benefit.core.video.data.source.VideoPlayTimeDataSource
import com.zenvitec.buzzad.benefit.core.video.data.source.VideoPostbackDataSource
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPlayTimeDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPostbackDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPlayTimeRepository
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPostbackRepository
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoRepository
import com.zenvitec.buzzad.benefit.privacy.data.repository.PrivacyPolicyRepositoryImpl
import com.zenvitec.buzzad.benefit.privacy.data.source.PrivacyPolicyDataSource
import com.zenvitec.buzzad.benefit.privacy.data.source.PrivacyPolicyLocalDataSource
import com.zenvitec.buzzad.benefit.privacy.domain.repository.PrivacyPolicyRepository
import com.zenvitec.dagger.base.qualifier.AppId
import com.zenvitec.lib.apiclient.ApiClientModule
import com.zenvitec.lib.header.HeaderBuilder
import com.zenvitec.lib.point.PointModules
import com.zenvitec.lib.point.PointParams
import com.zenvitec.lib.session.SessionModule
import com.zenvitec.lib.unit.UnitModule
import com.google.gson.Gson
import dagger.Binds
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module(
    includes = [
        ApiClientModule::class,
        SessionModule::class,
        UnitModule::class,
        BuzzAdBenefitBaseModule.NetworkModule::class
    ]
)
object BuzzAdBenefitBaseModule {
    /**
     * Exposes core.authManager as the session repository, so no new object is built here.
     */
    @Provides
    fun provideBuzzAdSessionRepository(core: BuzzAdBenefitCore): BuzzAdSessionRepository = core.authManager

    /**
     * Delegates to UserContextModule.provideGetPointInfoUsecase, whose result is returned as
     * GetUserContextUsecase.
     */
    @Provides
    fun provideGetUserContextUseCase(userContextModule: UserContextModule): GetUserContextUsecase =
        userContextModule.provideGetPointInfoUsecase()

    /**
     * Like its neighbours, this forwards to UserContextModule unchanged, with no scope or wrapping
     * added.
     */
    @Provides
    fun provideSetPointInfoUseCase(userContextModule: UserContextModule): SetPointInfoUsecase =
        userContextModule.provideSetPointInfoUsecase()

    @Provides
    fun provideClearUserContextUseCase(userContextModule: UserContextModule): ClearUserContextUsecase =
        userContextModule.provideClearUserContextUsecase()

    /**
     * LoadAdIdUseCase is a Kotlin object, so every injection receives that one instance even
     * though this provider is unscoped.
     */
    @Provides
    fun provideLoadAdIdUseCase(): LoadAdIdUseCase = LoadAdIdUseCase

    /**
     * The store is named by generateDataStoreKey, so appId "abc" gives "buzzad.benefit.abc".
     * provideSharedPreferences opens a file under that same name, so a change to the key format
     * affects both.
     */
    @Provides
    fun provideDataStore(context: Context, @AppId appId: String): DataStore =
        PreferenceStore(context, generateDataStoreKey(appId))

    /**
     * Opens the app-private preferences file for this appId. Android returns the same
     * SharedPreferences instance for a given name within a process, so repeated unscoped calls see
     * the same data.
     */
    @Provides
    fun provideSharedPreferences(context: Context, @AppId appId: String): SharedPreferences =
        context
            .getSharedPreferences(generateDataStoreKey(appId), Context.MODE_PRIVATE)

    // api client
    @BuzzAdBenefitScope
    @Provides
    fun provideGson(): Gson = Gson()

    /**
     * Each retrofit.create call builds a fresh proxy for the interface. Because the provider is
     * unscoped, each injection gets its own proxy, and all of them share the bound Retrofit's base
     * URL and converters.
     */
    @Provides
    fun provideBaseRewardHttpClient(retrofit: Retrofit): BaseRewardServiceApi =
        retrofit.create(BaseRewardServiceApi::class.java)

    @Provides
    fun provideVideoEventHttpClient(retrofit: Retrofit): VideoEventServiceApi =
        retrofit.create(VideoEventServiceApi::class.java)

    @Provides
    fun provideCampaignEventHttpClient(retrofit: Retrofit): CampaignEventServiceApi =
        retrofit.create(CampaignEventServiceApi::class.java)

    // Returns null when there is no auth token yet
    @Provides
    fun providesPointManager(context: Context, core: BuzzAdBenefitCore): PointManager? {
        // The token is read when the binding is provided. Because the provider is unscoped, a
        // request made before a token exists yields null, and a later request made once the token
        // is set yields a PointManager.
        val token = core.authManager.authToken
        if (token != null) {
            val appId = core.appId
            // Builds the point library's parameters from the core's appId and this token, then
            // asks the library module for a PointUseCase; every non-null call creates a new
            // PointModules and a new use case.
            val params = createPointParams(appId,token)
            val pum = PointModules(context, params)
            val puc = pum.providesPointUseCase()
            return PointManager(puc)
        }
        // Callers of pointManager() must handle this null, which is why the component declares the
        // return type as PointManager?.
        return null
    }

    /**
     * Plain helper, not a provider: it adds the "buzzad.benefit." prefix to the appId to name both
     * the DataStore and the SharedPreferences file.
     */
    fun generateDataStoreKey(@AppId appId: String): String = "buzzad.benefit.$appId"

    /**
     * The point service URL is read from BuzzAdBenefitCore.getPointServiceUrl() each time params
     * are built. The name, version and version code are the same literals as in
     * provideHeaderBuilder, so a version bump has to edit both places.
     */
    private fun createPointParams(appId: String, token: String): PointParams {
        return PointParams.Builder(appId, BuzzAdBenefitCore.getPointServiceUrl())
            .sdkName("BuzzAdBenefit")
            .sdkVersion("2.31.0")
            .sdkVersionCode(34007)
            .authToken(token)
            .build()
    }

    /**
     * Unscoped, so each injection gets a new HeaderBuilder, built from the component's bound appId
     * and these fixed SDK values.
     */
    @Provides
    fun provideHeaderBuilder(@AppId appId: String): HeaderBuilder = HeaderBuilder(
        appId,
        "BuzzAdBenefit",
        "2.31.0",
        34007
    )

    @Module
    abstract class NetworkModule {
        // Changing the parameter type here changes which AdDataSource the whole graph receives.
        @Binds
        abstract fun bindAdDataSource(adRemoteDataSourceRetrofit: AdRemoteDataSourceRetrofit): AdDataSource

        @Binds
        abstract fun bindEventUrlDataSource(eventUrlDataSourceRetrofit: EventUrlDataSourceRetrofit): EventUrlDataSource

        @Binds
        abstract fun bindArticleDataSource(dataSource: ArticleRemoteDataSourceRetrofit): ArticleDataSource

        @Binds
        abstract fun bindCpsCategoryDataSource(cpsCategoryRemoteDataSourceRetrofit: CpsCategoryRemoteDataSourceRetrofit): CpsCategoryDataSource

        @Binds
        abstract fun bindRewardDataSource(rewardDataSourceRetrofit: RewardDataSourceRetrofit): RewardDataSource

        @Binds
        abstract fun bindBaseRewardDataSource(baseRewardDataSourceRetrofit: BaseRewardDataSourceRetrofit): BaseRewardDataSource

        @Binds
        abstract fun bindVideoDataSource(videoDataSourceRetrofit: VideoDataSourceRetrofit): VideoDataSource

        @Binds
        abstract fun bindVideoPostbackDataSource(videoPostbackDataSourceRetrofit: VideoPostbackDataSourceRetrofit): VideoPostbackDataSource

        @Binds
        abstract fun bindVideoPlayTimeDataSource(videoPlayTimeDataSourceRetrofit: VideoPlayTimeDataSourceRetrofit): VideoPlayTimeDataSource

        // Unlike the other data sources, privacy policy data is bound to a local source, not a
        // Retrofit one.
        @Binds
        abstract fun bindPrivacyPolicyDataSource(privacyPolicyLocalDataSource: PrivacyPolicyLocalDataSource): PrivacyPolicyDataSource

        //repository
        @Binds
        abstract fun bindAdRepository(adRepositoryImpl: AdRepositoryImpl): AdRepository

        // Repository bindings follow the same pattern, and each Impl is created anew per injection
        // unless its own class carries a scope annotation.
        @Binds
        abstract fun bindEventUrlRepository(eventUrlRepositoryImpl: EventUrlRepositoryImpl): EventUrlRepository

        @Binds
        abstract fun bindArticleRepository(articleRepositoryImpl: ArticleRepositoryImpl): ArticleRepository

        @Binds
        abstract fun bindCpsCategoryRepository(cpsCategoryRepositoryImpl: CpsCategoryRepositoryImpl): CpsCategoryRepository

        @Binds
        abstract fun bindRewardRepository(rewardRepositoryImpl: RewardRepositoryImpl): RewardRepository

        @Binds
        abstract fun bindBaseRewardRepository(baseRewardRepositoryImpl: BaseRewardRepositoryImpl): BaseRewardRepository

        // Video, postback and play time each have their own repository binding, matching the three
        // separate data sources bound above.
        @Binds
        abstract fun bindVideoRepository(videoRepositoryImpl: VideoRepositoryImpl): VideoRepository

        @Binds
        abstract fun bindVideoPostbackRepository(videoPostbackRepositoryImpl: VideoPostbackRepositoryImpl): VideoPostbackRepository

        @Binds
        abstract fun bindVideoPlayTimeRepository(videoPlayTimeRepositoryImpl: VideoPlayTimeRepositoryImpl): VideoPlayTimeRepository

        @Binds
        abstract fun bindPrivacyPolicyRepository(privacyPolicyRepositoryImpl: PrivacyPolicyRepositoryImpl): PrivacyPolicyRepository
    }
}
