package com.zenvitec.buzzad.benefit.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.interactor.BuzzRouletteInteractor
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.navigation.NavigateToFeedCommand
import com.zenvitec.buzzad.benefit.presentation.navigation.NavigateCommand
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@Module
object BuzzAdBenefitModule {
    /**
     * Builds the base component and makes it the one BuzzAdBenefitBase serves.
     */
    @BuzzAdBenefitScope
    @Provides
    fun provideBaseComponent(
        context: Context,
        applicationId: String,
        config: BuzzAdBenefitConfig,
        retrofit: Retrofit
    ): BuzzAdBenefitBaseComponent {
        val component = DaggerBuzzAdBenefitBaseComponent.factory()
            .create(context, applicationId, config, retrofit)
        BuzzAdBenefitBase.init(component)
        return component
    }

    /**
     * Requests go to BuzzAdBenefitCore.getBaseUrl(); all but the ones marked
     * "isAuthTokenRequired: false" carry the session's auth token.
     */
    @BuzzAdBenefitScope
    @Provides
    fun provideRetrofit(): Retrofit {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                val builder = request.newBuilder().removeHeader(AUTH_REQUIRED_HEADER)
                if (request.header(AUTH_REQUIRED_HEADER) != "false") {
                    BuzzAdBenefitBase.instance?.core?.authManager?.authToken?.let {
                        builder.header("Authorization", "Token $it")
                    }
                }
                chain.proceed(builder.build())
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(BuzzAdBenefitCore.getBaseUrl())
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Provides
    fun provideCore(): BuzzAdBenefitCore = BuzzAdBenefitBase.getInstance().core

    @Provides
    fun provideDataStore(context: Context, name: String): DataStore =
        PreferenceStore(context, BuzzAdBenefitBaseModule.generateDataStoreKey(name))

    @Provides
    @FeedUnitId
    fun provideFeedUnitId(config: BuzzAdBenefitConfig): String? =
        config.getUnitConfig(FeedConfig::class.java)?.unitId

    @Provides
    fun provideNavigateToFeedCommand(config: BuzzAdBenefitConfig): NavigateCommand? =
        provideFeedUnitId(config)?.let { NavigateToFeedCommand(it) }

    /**
     * Null unless the pop module is integrated and configured.
     */
    @Provides
    fun provideOptInAndShowPopCommand(
        config: BuzzAdBenefitConfig,
        dataStore: DataStore,
        context: Context
    ): OptInAndShowCommand? = null

    @Provides
    fun providesAuthManager(core: BuzzAdBenefitCore): AuthManager = core.authManager

    @Provides
    fun providesBaseRewardUseCase(component: BuzzAdBenefitBaseComponent): BaseRewardUseCase =
        component.baseRewardUseCase()

    @Provides
    fun providesFetchCpsCategoryUseCase(component: BuzzAdBenefitBaseComponent): FetchCpsCategoryUseCase =
        component.fetchCpsCategoryUseCase()

    @Provides
    fun providesPointManager(component: BuzzAdBenefitBaseComponent): PointManager? =
        component.pointManager()

    @Provides
    fun providesBuzzRoulette(): SdkFeedGame = BuzzRouletteInteractor.getBuzzRoulette()

    @Provides
    fun provideBaseRewardHttpClient(retrofit: Retrofit): BaseRewardServiceApi =
        retrofit.create(BaseRewardServiceApi::class.java)

    private const val AUTH_REQUIRED_HEADER = "isAuthTokenRequired"
}
