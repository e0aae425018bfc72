package com.zenvitec.buzzad.benefit.extauth.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthServiceApi
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.CacheExternalAuthSessionUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthSessionUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase
import com.zenvitec.lib.rxbus.RxBus
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
object ExtauthModule {
    private const val SESSION_HEADER = "X-Extauth-Session"

    @Provides
    fun provideExternalAuthDataStore(context: Context): DataStore =
        PreferenceStore(context, "buzzad.benefit.extauth")

    /**
     * Requests carry the ext-auth session; a session the server answers is kept, and a 401 drops
     * the kept one. The host is a setting whose default is the SDK's base URL.
     */
    @Provides
    fun provideExternalAuthServiceApi(
        resetSessionUseCase: ResetExternalAuthSessionUseCase,
        cacheSessionUseCase: CacheExternalAuthSessionUseCase,
        loadSessionUseCase: LoadExternalAuthSessionUseCase
    ): ExternalAuthServiceApi {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val builder = chain.request().newBuilder()
            loadSessionUseCase.execute()?.let { builder.header(SESSION_HEADER, it) }
            BuzzAdBenefitBase.instance?.core?.authManager?.authToken?.let { builder.header("Authorization", "Token $it") }
            val response = chain.proceed(builder.build())
            response.header(SESSION_HEADER)?.let { cacheSessionUseCase.execute(it) }
            if (response.code() == 401) resetSessionUseCase.execute()
            response
        }.build()
        return Retrofit.Builder()
            .baseUrl(System.getProperty("com.zenvitec.buzzad.benefit.extauth.host", BuzzAdBenefitCore.getBaseUrl()))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ExternalAuthServiceApi::class.java)
    }

    @Provides
    fun provideRxBus(): RxBus = RxBus

    @Provides
    fun provideSetPointInfoUseCase(): SetPointInfoUsecase =
        BuzzAdBenefitBase.getInstance().core.setPointInfoUsecase
}
